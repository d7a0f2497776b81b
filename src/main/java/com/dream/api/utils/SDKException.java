/*
 * Unchecked SDK exception whose message always starts with a fixed prefix.
 */
package com.dream.api.utils;

/**
 * SDK内部异常
 */
public class SDKException extends RuntimeException {
    private static final long serialVersionUID = -3957991694388351695L;

    public SDKException(String message) {
        super("DreamSDKException: " + message);
    }
}
