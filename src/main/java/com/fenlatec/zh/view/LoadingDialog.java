/*
 * A centered loading dialog, 110 dp square, that runs an animated indicator only while the window
 * is showing. Touches outside the dialog do not close it.
 */
package com.fenlatec.zh.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenlatec.zh.R;
import com.fenlatec.zh.utils.DensityUtil;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingDialog extends Dialog {
    private AVLoadingIndicatorView loadView;

    public void setLoadingMsg(String loadingMsg) {

    }

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false);
        setContentView(contentView);
        loadView = contentView.findViewById(R.id.avi);

        // The window is sized after setContentView so that the layout is attached; dip2px converts
        // the 110 dp side to pixels for the current screen density.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.dip2px(context, 110);
        lp.height = DensityUtil.dip2px(context, 110);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public void show() {
        // The indicator starts before the window appears, and dismiss hides it again, so the
        // animation runs only while the dialog can be seen.
        loadView.show();
        super.show();
    }

    @Override
    public void dismiss() {
        loadView.hide();
        super.dismiss();
    }
}
