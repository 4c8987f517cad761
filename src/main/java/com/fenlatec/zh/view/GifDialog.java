package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 签到成功 (signed in): the days signed in a row and the points won.
 */
public class GifDialog extends CenterPopupView {
    private final int dayCount;
    private final long score;

    public GifDialog(Context context, int dayCount, long score, int type) {
        super(context);
        this.dayCount = dayCount;
        this.score = score;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_common_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText("签到成功");
        ((TextView) findViewById(R.id.tv_content)).setText("已连续签到" + dayCount + "天，获得" + score + "积分");
        ((TextView) findViewById(R.id.tv_sure)).setText("我知道了");
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        findViewById(R.id.tv_sure).setOnClickListener(v -> dismiss());
    }
}
