package com.tofu.mvp.gain.exception;

/**
 * Holds the hook through which an app sees request errors before its callbacks do.
 */
public class ExceptionHandler {

    public interface OnExceptionCallback {

        /**
         * @return true when the error is handled here, so the request's callback is not told
         */
        boolean handlerException(Throwable throwable);
    }
}
