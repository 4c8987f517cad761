package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Tells a woman who is not verified yet to do the real-name and the face verification.
 */
public class CertificationReminderPop extends CenterPopupView {
    public CertificationReminderPop(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_common_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText("认证提醒");
        ((TextView) findViewById(R.id.tv_content)).setText("请先完成实名认证和真人认证，认证后才能使用该功能");
        ((TextView) findViewById(R.id.tv_sure)).setText("我知道了");
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        findViewById(R.id.tv_sure).setOnClickListener(v -> dismiss());
    }
}
