package com.tofu.mvp.gain.exception;

/**
 * A reply the server answered with an error code: an HTTP status other than 2xx, or a body code other than
 * the configured ok code.
 */
public class UnKnowException extends RuntimeException {

    private final int code;

    public UnKnowException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
