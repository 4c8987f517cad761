// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer, not served by any registry): written from the app's
// calls. A video renderer that decodes nothing: it holds the getLayoutId() layout, a cover container
// (setThumbImageView) over it and a start button; startPlayLogic registers it with its manager and moves it to
// the preparing state, where it stays on its cover. The manager's release puts it back to the first state.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.io.File;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements GSYMediaPlayerListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected RelativeLayout mThumbImageViewLayout;
    protected View mStartButton;
    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected int mPlayPosition = -22;
    protected String mPlayTag = "";
    protected String mUrl;
    protected String mTitle;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    /** fullFlag marks the fullscreen or small copy of a player. */
    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        mThumbImageViewLayout = new RelativeLayout(context);
        addView(mThumbImageViewLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView start = new ImageView(context);
        start.setImageResource(android.R.drawable.ic_media_play);
        start.setOnClickListener(v -> startPlayLogic());
        addView(start, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mStartButton = start;
    }

    /** The player's own layout; 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    public abstract GSYVideoViewBridge getGSYVideoManager();

    protected abstract boolean backFromFull(Context context);

    protected abstract void releaseVideos();

    protected abstract int getFullId();

    protected abstract int getSmallId();

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        return setUp(url, cacheWithPlay, title);
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    // No source is ever prepared, so the callbacks are never called. Looping, audio focus and touch
    // gestures only matter while a video plays, which never happens here.
    public void setVideoAllCallBack(VideoAllCallBack callBack) {
    }

    public void setLooping(boolean looping) {
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setIsTouchWigetFull(boolean isTouchWigetFull) {
    }

    /** Becomes the one player its manager serves (the previous one goes back to its first state). */
    public void startPlayLogic() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.listener() != null && manager.listener() != this) {
            manager.listener().onCompletion();
        }
        manager.setListener(this);
        setState(CURRENT_STATE_PREPAREING);
    }

    @Override
    public void onCompletion() {
        setState(CURRENT_STATE_NORMAL);
    }

    // Nothing plays, so there is nothing to pause or resume.
    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoResume() {
    }

    /** The cover stays in every state; the start button shows while the player is not started. */
    private void setState(int state) {
        mCurrentState = state;
        if (mStartButton != null) {
            mStartButton.setVisibility(isInPlayingState() ? GONE : VISIBLE);
        }
    }

    /** Shows a copy of this player over the whole screen. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer copy = copy(context, getFullId());
        ViewGroup content = CommonUtil.scanForActivity(context).findViewById(android.R.id.content);
        content.addView(copy, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return copy;
    }

    /** Shows a copy of this player of the given size in the bottom corner of the screen. */
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer copy = copy(getContext(), getSmallId());
        ViewGroup content = CommonUtil.scanForActivity(getContext()).findViewById(android.R.id.content);
        content.addView(copy, new LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
        return copy;
    }

    private GSYBaseVideoPlayer copy(Context context, int id) {
        try {
            GSYBaseVideoPlayer copy = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
            copy.setId(id);
            copy.mPlayTag = mPlayTag;
            copy.mPlayPosition = mPlayPosition;
            copy.setUp(mUrl, false, mTitle);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
