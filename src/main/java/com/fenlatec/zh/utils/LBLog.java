/*
 * Thin wrappers that pass info and error messages straight to android.util.Log.
 */
package com.fenlatec.zh.utils;

import android.util.Log;

public class LBLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
