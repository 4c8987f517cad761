/*
 * Video player built on GSY's StandardGSYVideoPlayer that uses a cover layout, shows a thumbnail
 * while idle, and turns off double-tap pause, swipe seeking, swipe volume, swipe brightness and
 * audio-focus handling. Playback, full-window return and release all go through a CustomManager
 * chosen by getKey, so each player with its own position and tag uses its own manager.
 * mPlayPosition and mPlayTag should be set before any of these calls, because getKey only logs an
 * error when they are not. loadCoverImage stores its arguments so a fullscreen copy can show the
 * same cover.
 */
package com.fenlatec.zh.live.utils;

import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenlatec.zh.R;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

/**
 * 自定义的显示控制
 */

public class LiveVideoControlVideo extends StandardGSYVideoPlayer {

    /**
     * Saved by loadCoverImage and read back in startWindowFullscreen; null and 0 until
     * loadCoverImage is called.
     */
    String mCoverOriginUrl;
    int mDefaultRes;
    ImageView mCoverImage;

    private static final String TAG = "MultiSampleVideo";

    public LiveVideoControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveVideoControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LiveVideoControlVideo(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mCoverImage = findViewById(R.id.thumbImage);
        // Shows the thumbnail only before playback starts (-1 or normal) or after an error, so a
        // player re-created mid-playback keeps it hidden.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        //忽略音频焦点变化
        onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    @Override
    protected void touchDoubleUp(MotionEvent e) {
        //不需要双击暂停
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The base method runs first to pick a gesture mode; clearing all three flags afterwards
        // means no full-screen swipe acts.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }

    @Override
    protected int getFullId() {
        return R.id.custom_full_id;
    }

    @Override
    protected int getSmallId() {
        return R.id.custom_small_id;
    }


    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        // 每次获取时用应用上下文初始化对应的管理器
        CustomManager.getCustomManager(getKey()).initContext(getContext().getApplicationContext());
        // getKey is evaluated twice here, so its unset-value errors are logged twice per call.
        return CustomManager.getCustomManager(getKey());
    }

    @Override
    protected boolean backFromFull(Context context) {
        // Passes this player's key so only its own manager's full window is closed.
        return CustomManager.backFromWindowFull(context, getKey());
    }

    @Override
    protected void releaseVideos() {
        CustomManager.releaseAllVideos(getKey());
    }

    public void loadCoverImage(String url, int res) {
        mCoverOriginUrl = url;
        mDefaultRes = res;
        // Glide's frame option is in microseconds, so 1000000 takes the frame at one second when
        // the url is a video; res serves as both placeholder and error image.
        Glide.with(getContext().getApplicationContext())
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .frame(1000000)
                                .centerCrop()
                                .error(res)
                                .placeholder(res))
                .load(url)
                .into(mCoverImage);
    }


    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The base class builds a new player for the full window; the cast relies on it being this
        // class, and the cover is reloaded on it from the saved url and resource.
        LiveVideoControlVideo customGSYVideoPlayer = (LiveVideoControlVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        customGSYVideoPlayer.loadCoverImage(mCoverOriginUrl, mDefaultRes);
        return customGSYVideoPlayer;
    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        LiveVideoControlVideo smallPlayer = (LiveVideoControlVideo) super.showSmallVideo(size, actionBar, statusBar);
        // The floating small window shows no start button.
        smallPlayer.mStartButton.setVisibility(GONE);
        smallPlayer.mStartButton = null;
        return smallPlayer;
    }


    public String getKey() {
        // -22 marks a position that was never set.
        if (mPlayPosition == -22) {
            Debuger.printfError(getClass().getSimpleName() + " used getKey() ******* PlayPosition never set. ********");
        }
        if (TextUtils.isEmpty(mPlayTag)) {
            Debuger.printfError(getClass().getSimpleName() + " used getKey() ******* PlayTag never set. ********");
        }
        // Example: position 3 and tag "feed" give "MultiSampleVideo3feed".
        return TAG + mPlayPosition + mPlayTag;
    }

}
