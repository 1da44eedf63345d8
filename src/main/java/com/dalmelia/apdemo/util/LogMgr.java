/*
 * Writes debug messages to logcat under one fixed tag.
 */
package com.dalmelia.apdemo.util;

import android.util.Log;

public class LogMgr {

    public static void d(String msg) {

        Log.d("apdemo", msg);
    }
}
