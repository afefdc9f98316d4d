package com.jalnebex.posapi.impl;

import android.util.AndroidRuntimeException;

/**
 *This exception is thrown when an operation sent to POS API does not have a valid Context
 */
 public class ContextNotInitializedException extends AndroidRuntimeException {
    public ContextNotInitializedException() {
        super();
    }

    public ContextNotInitializedException(String name) {
        super(name);
    }

    /**
     * Exception with detailed report and a causing throwable
     */
    public ContextNotInitializedException(String detailMessage, Throwable throwable) {

        super(detailMessage, throwable);
    }

    /**
     * Exception with a causing exception
     */
    public ContextNotInitializedException(Exception e) {
        super(e);
    }

}
