/*
 * Callback that reports whether every requested permission was granted.
 */
package com.fenlatec.zh.chat.util;

public interface RxPermissionCallback {
    void onPermissionCallback(boolean success);
}
