package com.selnolin.xjg.socket;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes the game server's pushes to the screens. A push is the JSON text {"type":KEY,"data":PAYLOAD};
 * the adapter registered under KEY gets PAYLOAD as the type it declares for Adapter&lt;T&gt;: a String
 * adapter gets the raw text, any other T is parsed from the JSON. One adapter per key: a later register
 * replaces the earlier one. Everything runs on the main thread, where NimManager receives the pushes.
 */
public class SocketFactory {

    private static final Map<String, Adapter<?>> ADAPTERS = new HashMap<>();

    public static void register(String key, Adapter<?> adapter) {
        ADAPTERS.put(key, adapter);
    }

    public static void unregister(String key) {
        ADAPTERS.remove(key);
    }

    /**
     * Hands one push to its adapter; a key nobody listens to is dropped.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void dispatch(String push) {
        JSONObject message = JSON.parseObject(push);
        Adapter adapter = ADAPTERS.get(message.getString("type"));
        if (adapter == null) {
            return;
        }
        Type type = dataType(adapter.getClass());
        // getString gives a string payload as it is and an object or array as its JSON text.
        adapter.adapter(type == String.class ? message.getString("data") : message.getObject("data", type));
    }

    /**
     * The T an adapter class (or one of its superclasses) gives Adapter&lt;T&gt;.
     */
    private static Type dataType(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Type face : c.getGenericInterfaces()) {
                if (face instanceof ParameterizedType && ((ParameterizedType) face).getRawType() == Adapter.class) {
                    return ((ParameterizedType) face).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }

    public interface Adapter<T> {
        void adapter(T t);
    }
}
