/*
 * Callback for replies whose info JSON is an array, parsed into a List of the element class named
 * by the subclass's generic argument.
 */
package com.selnolin.xjg.http;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class HttpArrayCallback<T> extends HttpCallback<List<T>> {

    @Override protected List<T> jsonToObject(String json) {
        return JSONArray.parseArray(json, getTypeClass());
    }

    /**
     * Requires the runtime class to extend HttpArrayCallback directly with a concrete type, e.g.
     * new HttpArrayCallback<Ranker>(){}, otherwise the ParameterizedType cast fails.
     */
    private Class<T> getTypeClass() {
        Type genType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();

        return (Class<T>) TypeUtils.getClass(params[0]);
    }
}
