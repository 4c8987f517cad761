/*
 * Centered agreement notice whose two buttons each close the popup and then pass the choice to the
 * listener, true for agree and false for decline.
 */
package com.fenlatec.zh.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenlatec.zh.mjb.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * First-run notice of the user agreement and privacy policy: agree or decline.
 */
public class UserNoticePopup extends CenterPopupView {
    /**
     * Must not be null: both clicks call it without a check.
     */
    private final OnNoticeListener mListener;

    public interface OnNoticeListener {
        void onResult(boolean isAgree);
    }

    public UserNoticePopup(@NonNull Context context, OnNoticeListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_user_notice;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            // On both buttons the popup is dismissed before the result is reported.
            dismiss();
            mListener.onResult(true);
        });
        findViewById(R.id.tv_disagree).setOnClickListener(v -> {
            dismiss();
            mListener.onResult(false);
        });
    }
}
