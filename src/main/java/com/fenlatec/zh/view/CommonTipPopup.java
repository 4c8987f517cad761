package com.fenlatec.zh.view;

import android.content.Context;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * The pop_common_tip popup: title (null keeps the layout's), content and sure text. With an onSure
 * action, cancel closes it and sure closes it then runs onSure; without one, cancel is hidden and sure
 * only closes it.
 */
class CommonTipPopup extends CenterPopupView {
    private final String title;
    private final String content;
    private final String sure;
    private final Runnable onSure;

    CommonTipPopup(Context context, String title, String content, String sure, Runnable onSure) {
        super(context);
        this.title = title;
        this.content = content;
        this.sure = sure;
        this.onSure = onSure;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_common_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (title != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        ((TextView) findViewById(R.id.tv_sure)).setText(sure);
        if (onSure == null) {
            findViewById(R.id.tv_cancel).setVisibility(GONE);
        } else {
            findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        }
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            if (onSure != null) {
                onSure.run();
            }
        });
    }
}
