package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 警告 (warning) after a breach of the rules; only its own button closes it.
 */
public class StrikePopView extends CenterPopupView {
    public StrikePopView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_common_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText("警告");
        ((TextView) findViewById(R.id.tv_content)).setText("您的账号因违规被警告，请文明交友，多次违规将被封号");
        ((TextView) findViewById(R.id.tv_sure)).setText("我知道了");
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        findViewById(R.id.tv_sure).setOnClickListener(v -> dismiss());
    }
}
