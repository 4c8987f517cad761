package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Explains the points earned in calls.
 */
public class PointsTipPopView extends CenterPopupView {
    public PointsTipPopView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_common_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText("积分说明");
        ((TextView) findViewById(R.id.tv_content)).setText("通话中获得的积分会实时计入您的账户，可在我的积分中查看");
        ((TextView) findViewById(R.id.tv_sure)).setText("我知道了");
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        findViewById(R.id.tv_sure).setOnClickListener(v -> dismiss());
    }
}
