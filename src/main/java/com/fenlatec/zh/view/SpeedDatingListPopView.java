package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.SpeedDatingBean;

import java.util.List;

/**
 * 相亲列表: how many users wait for a speed date; 关闭 closes it (back and outside touches don't).
 */
public class SpeedDatingListPopView extends CenterPopupView {
    private final List<SpeedDatingBean> list;

    public SpeedDatingListPopView(Context context, List<SpeedDatingBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_common_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText("相亲列表");
        ((TextView) findViewById(R.id.tv_content)).setText("当前有" + list.size() + "位用户正在等待相亲");
        ((TextView) findViewById(R.id.tv_sure)).setText("关闭");
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        findViewById(R.id.tv_sure).setOnClickListener(v -> dismiss());
    }
}
