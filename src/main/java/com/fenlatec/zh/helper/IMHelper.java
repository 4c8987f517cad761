package com.fenlatec.zh.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenlatec.zh.chat.ui.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * Opens the one-to-one chat screen.
 */
public class IMHelper {

    public static void toChat(Context context, String title, String id, String avatarUrl) {
        ChatInfo info = new ChatInfo();
        info.setType(1);
        info.setId(id);
        info.setChatName(title);
        info.setLogo(avatarUrl);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatInfo", info);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A user's icon as the server gives it (a path on the file host, or a URL). */
    public static String toUrl(String icon) {
        return icon == null || icon.startsWith("http") ? icon : "http://files.example" + icon;
    }
}
