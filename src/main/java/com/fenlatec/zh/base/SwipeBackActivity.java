package com.fenlatec.zh.base;

import android.view.MotionEvent;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Screen that closes when the user swipes right from its left edge. The edge size and the
 * tracked edges are set through getSwipeBackLayout().
 */
public class SwipeBackActivity extends RxAppCompatActivity {
    private final SwipeBackLayout mSwipeBackLayout = new SwipeBackLayout();
    private boolean mEnable = true;
    private float mDownX = -1;
    private float mDownY;

    public static class SwipeBackLayout {
        public static final int EDGE_LEFT = 1;
        int edgeSize = 48;
        int edgeFlags = EDGE_LEFT;

        public void setEdgeSize(int size) {
            edgeSize = size;
        }

        public void setEdgeTrackingEnabled(int edgeFlags) {
            this.edgeFlags = edgeFlags;
        }
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        mEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mEnable && (mSwipeBackLayout.edgeFlags & SwipeBackLayout.EDGE_LEFT) != 0) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownX = ev.getX() <= mSwipeBackLayout.edgeSize ? ev.getX() : -1;
                mDownY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDownX >= 0) {
                float dx = ev.getX() - mDownX;
                // A mostly horizontal swipe over a third of the screen closes it.
                if (dx > getWindow().getDecorView().getWidth() / 3f && dx > Math.abs(ev.getY() - mDownY)) {
                    mDownX = -1;
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
