/*
 * One-method callback that reports only success and carries no data.
 */
package com.fenlatec.zh.view;

public interface CommonCallBack {
    void onSuccess();
}
