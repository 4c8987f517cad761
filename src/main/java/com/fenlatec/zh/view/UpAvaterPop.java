package com.fenlatec.zh.view;

import android.content.Context;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Asks for a profile photo: 去上传 reports onUpLoadAvater.
 */
public class UpAvaterPop extends CenterPopupView {
    private final UpLoadAvaterListener listener;

    public UpAvaterPop(Context context, UpLoadAvaterListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_common_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText("上传头像");
        ((TextView) findViewById(R.id.tv_content)).setText("上传真实头像，更容易获得关注");
        ((TextView) findViewById(R.id.tv_sure)).setText("去上传");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            listener.onUpLoadAvater();
        });
    }

    public interface UpLoadAvaterListener {
        void onUpLoadAvater();
    }
}
