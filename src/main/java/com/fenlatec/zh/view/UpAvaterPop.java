package com.fenlatec.zh.view;

import android.content.Context;

/**
 * Asks for a profile photo: 去上传 reports onUpLoadAvater.
 */
public class UpAvaterPop extends CommonTipPopup {
    public UpAvaterPop(Context context, UpLoadAvaterListener listener) {
        super(context, "上传头像", "上传真实头像，更容易获得关注", "去上传", () -> listener.onUpLoadAvater());
    }

    public interface UpLoadAvaterListener {
        void onUpLoadAvater();
    }
}
