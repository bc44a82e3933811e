package com.common.common.utils;

/** An SDK error that callers need not declare. */
public class AppRuntimeException extends RuntimeException {

    public AppRuntimeException(String message) {
        super(message);
    }
}
