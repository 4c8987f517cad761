package com.fenlatec.zh.thirdpush;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.zh.app.LBApplication;
import com.fenlatec.zh.helper.IMHelper;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;

/**
 * An IM offline push opens the app with the message's payload in the intent extra "ext"
 * (OfflineMessageContainerBean as JSON); redirect opens the chat with its sender.
 */
public class OfflineMessageDispatcher {

    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        String ext = intent == null ? null : intent.getStringExtra("ext");
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        try {
            OfflineMessageContainerBean container = GsonUtils.fromJson(ext, OfflineMessageContainerBean.class);
            return container == null || container.entity == null || TextUtils.isEmpty(container.entity.sender) ? null : container.entity;
        } catch (Exception e) {
            return null;
        }
    }

    public static void redirect(OfflineMessageBean bean) {
        IMHelper.toChat(LBApplication.instance(), bean.nickname, bean.sender, IMHelper.toUrl(bean.faceUrl));
    }
}
