package com.jalnebex.posapi.impl;

import android.util.AndroidRuntimeException;

/**
 * Exception related to POS API execution
 */
public class PosApiException
        extends AndroidRuntimeException {

    public PosApiException() {
        super();
    }

    /**
     * Exception with detailed report
     */
    public PosApiException(String name) {
        super(name);
    }

    /**
     * Exception with detailed report and a causing throwable
     */
    public PosApiException(String detailMessage, Throwable throwable) {

        super(detailMessage, throwable);
    }

    /**
     * Exception with a causing exception
     */
    public PosApiException(Exception e) {
        super(e);
    }
}
