package com.fenlatec.zh.view;

import android.content.Context;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * A prompt with the given text: 确定 reports onSure.
 */
public class TipPopView extends CenterPopupView {
    private final String content;
    private final TipListener listener;

    public TipPopView(Context context, String content, TipListener listener) {
        super(context);
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_common_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        ((TextView) findViewById(R.id.tv_sure)).setText("确定");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            listener.onSure();
        });
    }

    public interface TipListener {
        void onSure();
    }
}
