package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Tells that live streaming unlocks after the face verification.
 */
public class LiveUnLockPopup extends CenterPopupView {
    public LiveUnLockPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_common_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText("解锁直播");
        ((TextView) findViewById(R.id.tv_content)).setText("完成真人认证后即可开启直播");
        ((TextView) findViewById(R.id.tv_sure)).setText("我知道了");
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        findViewById(R.id.tv_sure).setOnClickListener(v -> dismiss());
    }
}
