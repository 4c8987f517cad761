// Stand-in for the XPopup library (com.lxj:xpopup, not served by any registry): written from the app's calls.
// A popup is a full-window FrameLayout holding its getImplLayoutId() layout, shown in a Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.enums.PopupType;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    /** The inflated getImplLayoutId() layout. */
    protected View contentView;
    private Dialog dialog;
    private boolean showing;
    private boolean destroyed;

    // Host ON_DESTROY destroys the popup; a popup still showing then loses its window.
    private final LifecycleEventObserver hostObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            destroy();
            if (showing) {
                showing = false;
                dialog.dismiss();
            }
        }
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    public void onDestroy() {
    }

    public BasePopupView show() {
        if (showing || destroyed) {
            return this;
        }
        if (dialog == null) {
            createOnce();
        }
        if (popupInfo.autoOpenSoftInput) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            contentView.requestFocus();
        }
        showing = true;
        dialog.show();
        return this;
    }

    private void createOnce() {
        contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        PopupType type = popupInfo.popupType;
        if (type == null) {
            type = this instanceof BottomPopupView ? PopupType.Bottom
                    : this instanceof AttachPopupView ? PopupType.AttachView : PopupType.Center;
        }
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.gravity = type == PopupType.Bottom ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
                : type == PopupType.AttachView ? Gravity.TOP | Gravity.START : Gravity.CENTER;
        addView(contentView, lp);
        if (popupInfo.hasShadowBg) {
            setBackgroundColor(Color.parseColor("#7F000000"));
        }
        onCreate();
        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                if (popupInfo.dismissOnBackPressed) {
                    BasePopupView.this.dismiss();
                }
            }
        };
        dialog.setCancelable(false);
        dialog.setContentView(this);
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().addObserver(hostObserver);
        }
    }

    public boolean isShow() {
        return showing;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        dialog.dismiss();
        // onDismiss runs at once here, since this stub has no exit animation; XPopup calls it only
        // after its dismiss animation ends.
        onDismiss();
        if (popupInfo.isDestroyOnDismiss) {
            destroy();
        }
    }

    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().removeObserver(hostObserver);
        }
        onDestroy();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView != null && popupInfo.maxHeight > 0 && contentView.getMeasuredHeight() > popupInfo.maxHeight) {
            contentView.measure(MeasureSpec.makeMeasureSpec(contentView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(popupInfo.maxHeight, MeasureSpec.EXACTLY));
        }
    }

    /** A touch that ends outside the content dismisses the popup when dismissOnTouchOutside is set. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside && contentView != null) {
            float x = event.getX() - contentView.getX();
            float y = event.getY() - contentView.getY();
            if (x < 0 || y < 0 || x > contentView.getWidth() || y > contentView.getHeight()) {
                dismiss();
            }
        }
        return true;
    }
}
