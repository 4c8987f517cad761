package com.fenlatec.zh.view;

import android.content.Context;

/**
 * Confirms leaving the live room: 确定 reports onSureLeave.
 */
public class LeaveRoomPopup extends CommonTipPopup {
    public LeaveRoomPopup(Context context, OnSureLeaveListener listener) {
        super(context, null, "确定要离开直播间吗？", "确定", () -> listener.onSureLeave());
    }

    public interface OnSureLeaveListener {
        void onSureLeave();
    }
}
