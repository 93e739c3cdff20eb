/*
 * Parses JSON text held in string lists into typed objects with fastjson, using org.json only to
 * pull one key's raw value out of an object first. The list-based methods read only the first
 * string, except parseArray(list, cls), which treats every string as one array element. The keyed
 * variants return null when the key is missing or JSON null, or when org.json cannot parse the
 * text.
 */
package com.selnolin.xjg.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public class JSONHelper {
    public static <T> T parseObject(List<String> list, Class<T> cls) {
        if (list == null) return null;
        // Only element 0 is read; an empty list throws instead of returning null.
        String json = list.get(0);
        return JSONObject.parseObject(json, cls);
    }

    public static <T> T parseObject(List<String> list, String key, Class<T> cls) {
        try {
            org.json.JSONObject object = new org.json.JSONObject(list.get(0));
            if (object.isNull(key)) return null;
            return JSONObject.parseObject(object.getString(key), cls);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> List<T> parseArray(List<String> list, Class<T> cls) {
        List<T> result = new ArrayList<>();
        if (list == null) return result;
        // Arrays.toString joins the elements into array text, e.g. the strings {"id":1} and
        // {"id":2} become [{"id":1}, {"id":2}]; an empty list gives "[]" and so an empty result.
        return JSONArray.parseArray(Arrays.toString(list.toArray(new String[list.size()])), cls);
    }

    public static <T> List<T> parseArray(List<String> list, String key, Class<T> cls) {
        try {
            // A null or empty list is not covered by the catch, which handles only JSONException.
            org.json.JSONObject object = new org.json.JSONObject(list.get(0));
            if (object.isNull(key)) return null;
            return JSONArray.parseArray(object.getString(key), cls);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> List<T> parseArray(String json, String key, Class<T> cls) {
        try {
            org.json.JSONObject object = new org.json.JSONObject(json);
            if (object.isNull(key)) return null;
            return JSONArray.parseArray(object.getString(key), cls);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
