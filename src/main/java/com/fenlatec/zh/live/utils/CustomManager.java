package com.fenlatec.zh.live.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenlatec.zh.R;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * One video manager per key, so several list players (one per card) play side by side instead of
 * sharing the single default manager.
 */
public class CustomManager extends GSYVideoBaseManager {

    private static final Map<String, CustomManager> sMap = new HashMap<>();

    public static synchronized CustomManager getCustomManager(String key) {
        CustomManager manager = sMap.get(key);
        if (manager == null) {
            manager = new CustomManager();
            sMap.put(key, manager);
        }
        return manager;
    }

    public static void onPauseAll() {
        for (CustomManager manager : sMap.values()) {
            if (manager.listener() != null) {
                manager.listener().onVideoPause();
            }
        }
    }

    public static void onResumeAll() {
        for (CustomManager manager : sMap.values()) {
            if (manager.listener() != null) {
                manager.listener().onVideoResume();
            }
        }
    }

    /** Releases every manager's player and forgets the managers. */
    public static void clearAllVideo() {
        for (CustomManager manager : sMap.values()) {
            manager.releaseMediaPlayer();
        }
        sMap.clear();
    }

    /** Closes the fullscreen copy of the key's player, if one is shown. */
    public static boolean backFromWindowFull(Context context, String key) {
        ViewGroup content = CommonUtil.scanForActivity(context).findViewById(android.R.id.content);
        View full = content.findViewById(R.id.custom_full_id);
        if (!(full instanceof LiveVideoControlVideo) || !key.equals(((LiveVideoControlVideo) full).getKey())) {
            return false;
        }
        content.removeView(full);
        return true;
    }

    /** Puts the key's player back to its first state and releases it. */
    public static void releaseAllVideos(String key) {
        CustomManager manager = sMap.get(key);
        if (manager != null) {
            if (manager.listener() != null) {
                manager.listener().onCompletion();
            }
            manager.releaseMediaPlayer();
        }
    }
}
