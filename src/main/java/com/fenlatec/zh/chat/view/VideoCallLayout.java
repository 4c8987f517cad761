/*
 * Wraps a TXCloudVideoView that fills the frame. While moveable is set, touches drag the whole
 * frame by changing its translation, not its layout position.
 */
package com.fenlatec.zh.chat.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * One user's picture in a video call: the video view, draggable while moveable.
 */
public class VideoCallLayout extends FrameLayout {
    private final TXCloudVideoView mVideoView;
    private boolean mMoveable;
    private float mLastX;
    private float mLastY;

    public VideoCallLayout(Context context) {
        super(context);
        mVideoView = new TXCloudVideoView(context);
        addView(mVideoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public TXCloudVideoView getVideoView() {
        return mVideoView;
    }

    public void setMoveable(boolean moveable) {
        mMoveable = moveable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mMoveable) {
            return super.onTouchEvent(event);
        }
        // Moves by the raw screen delta since the last event. Raw coordinates are used because the
        // view's own coordinates shift as it is translated.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setTranslationX(getTranslationX() + event.getRawX() - mLastX);
            setTranslationY(getTranslationY() + event.getRawY() - mLastY);
        }
        // Recorded on every action, ACTION_DOWN included, so the first move is measured from where
        // the finger touched.
        mLastX = event.getRawX();
        mLastY = event.getRawY();
        return true;
    }
}
