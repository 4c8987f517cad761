/*
 * Checks WeChat through the WeChat SDK before payment.
 */
package com.fenlatec.zh.utils;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat availability check before a WeChat payment.
 */
public class ShareUtil {

    public static boolean isWxAppInstalledAndSupported(Context context, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // True only when WeChat is installed and its supported API level reaches the SDK's payment
        // minimum; each call creates a new API object.
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }
}
