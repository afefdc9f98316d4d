package com.jalnebex.posapi.impl;

import com.jalnebex.posapi.api.PosApi;

/**
 *
 * Factory class to create instances of the POS API implementation
 */
public class PosApiFactory {
    public static PosApi createInstance() {
        return new PosApiImpl();
    }
}
