package com.tofu.mvp.gain;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tofu.mvp.gain.exception.UnKnowException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Parses reply bodies with fastjson, which turns a JSON array or object met where the bean holds a String
 * into that value's JSON text (Gson refuses it); the app's envelopes carry their payload that way.
 */
final class FastJsonConverterFactory extends Converter.Factory {

    private final Integer okCode;

    FastJsonConverterFactory(Integer okCode) {
        this.okCode = okCode;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> {
            try {
                String text = body.string();
                checkCode(text);
                return JSON.parseObject(text, type);
            } finally {
                body.close();
            }
        };
    }

    /**
     * A body with a top-level integer "code" other than the ok code is an error reply; bodies without one
     * pass unchecked.
     */
    private void checkCode(String text) {
        if (okCode == null) {
            return;
        }
        Object json = JSON.parse(text);
        if (json instanceof JSONObject && ((JSONObject) json).get("code") instanceof Integer) {
            int code = ((JSONObject) json).getIntValue("code");
            if (code != okCode) {
                throw new UnKnowException(code, ((JSONObject) json).getString("msg"));
            }
        }
    }
}
