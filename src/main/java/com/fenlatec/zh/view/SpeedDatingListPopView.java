package com.fenlatec.zh.view;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.SpeedDatingBean;

import java.util.List;

/**
 * 相亲列表: how many users wait for a speed date; 关闭 closes it (back and outside touches don't).
 */
public class SpeedDatingListPopView extends CommonTipPopup {
    public SpeedDatingListPopView(Context context, List<SpeedDatingBean> list) {
        super(context, "相亲列表", "当前有" + list.size() + "位用户正在等待相亲", "关闭", null);
    }
}
