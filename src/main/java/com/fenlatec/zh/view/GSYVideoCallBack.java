package com.fenlatec.zh.view;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/** A VideoAllCallBack that ignores every event; override the ones needed. */
public class GSYVideoCallBack implements VideoAllCallBack {
    @Override
    public void onPrepared(String url, Object... objects) {
    }
}
