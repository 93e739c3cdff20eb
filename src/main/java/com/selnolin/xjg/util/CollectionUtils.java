/*
 * Static checks and clears that take a null collection or map without throwing, treating null as
 * empty and clearing it as a no-op.
 */
package com.selnolin.xjg.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe collection checks: a null collection counts as empty.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    /**
     * Unlike isNotEmpty, this returns true for an empty but non-null collection.
     */
    public static boolean isNotNull(Collection<?> collection) {
        return collection != null;
    }

    public static void safeClear(Collection<?> collection) {
        if (collection != null) {
            collection.clear();
        }
    }

    /**
     * Behaves exactly like safeClear, narrowed to lists.
     */
    public static void safeClearNull(List<?> list) {
        safeClear(list);
    }
}
