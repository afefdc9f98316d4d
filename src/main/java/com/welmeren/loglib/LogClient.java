package com.welmeren.loglib;

import android.util.Log;

/**
 * Log client of the SPS libraries. Hands every record on to android.util.Log.
 */
public class LogClient {

    private static final LogClient INSTANCE = new LogClient();

    public static LogClient getInstance() {
        return INSTANCE;
    }

    public void logI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void logE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public void logE(String tag, String msg, Throwable ex) {
        Log.e(tag, msg, ex);
    }
}
