package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 相亲规则 (speed-dating rules): the rules for men (type 1) or women, closed by 我知道了.
 */
public class SpeedRulePopView extends CenterPopupView {
    private final int type;

    public SpeedRulePopView(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_common_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText("相亲规则");
        ((TextView) findViewById(R.id.tv_content)).setText(type == 1 ? "1. 相亲开始后系统为您匹配在线女嘉宾\n2. 通话按分钟扣除金币，余额不足时通话结束\n3. 请文明交友，违规将被封禁"
                : "1. 相亲开始后系统为您匹配在线男嘉宾\n2. 通话按分钟获得积分，可在我的积分中查看\n3. 请文明交友，违规将被封禁");
        ((TextView) findViewById(R.id.tv_sure)).setText("我知道了");
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        findViewById(R.id.tv_sure).setOnClickListener(v -> dismiss());
    }
}
