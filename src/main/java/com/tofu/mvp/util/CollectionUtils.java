/*
 * isEmpty counts a null collection as empty, so callers can test a list without their own null
 * check; isNotEmpty only negates it.
 */
package com.tofu.mvp.util;

import java.util.Collection;

/**
 * Null-safe emptiness checks.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
