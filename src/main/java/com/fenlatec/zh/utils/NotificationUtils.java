package com.fenlatec.zh.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.Utils;

/**
 * Notification permission check and the state of the message tab's two banners. A closed banner
 * stays closed while the app runs.
 */
public class NotificationUtils {
    public static boolean isGoneReply;
    private static boolean isCloseNotification;

    public static boolean isNotificationEnabled() {
        return isCloseNotification || NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled();
    }

    /** Opens the system's notification settings of this app. */
    public static void gotoSet() {
        Context context = Utils.getApp();
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void closeNotification() {
        isCloseNotification = true;
    }

    public static void closeReply() {
        isGoneReply = true;
    }
}
