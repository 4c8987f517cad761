/*
 * Small string helpers: random alphanumeric strings, the device's ANDROID_ID, and URL-decoding of
 * nicknames.
 */
package com.fenlatec.zh.utils;

import android.content.Context;
import android.provider.Settings;

import java.net.URLDecoder;
import java.util.Random;

public class Utils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random RANDOM = new Random();

    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each character is drawn from the 62 letters and digits; a length of 0 or less gives
            // an empty string.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returns an empty string rather than null when the setting is absent.
        return id == null ? "" : id;
    }

    /** Nicknames travel URL-encoded (emoji); this gives the text to show. */
    public static String getNickName(String nickName) {
        return nickName == null ? "" : getDecodeData(nickName);
    }

    public static String getDecodeData(String data) {
        try {
            return URLDecoder.decode(data, "UTF-8");
        } catch (Exception e) {
            return data;
        }
    }
}
