/*
 * Exception callback that returns false for every throwable; for UnKnowException it only reads the
 * error code.
 */
package com.selnolin.xjg.http;

import com.tofu.mvp.gain.exception.UnKnowException;

public class ExceptionHandler implements com.tofu.mvp.gain.exception.ExceptionHandler.OnExceptionCallback {

    @Override public boolean handlerException(Throwable throwable) {
        if (throwable instanceof UnKnowException) {
            // 这里可以处理特殊的 response code 错误，在 onError 中拦截错误
            ((UnKnowException) throwable).getCode();
        }

        return false;
    }
}
