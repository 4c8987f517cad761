/*
 * Sends usage marks to the server. A one-off activation call carries device fields plus a type,
 * and a repeating keep-alive call carries the user id. startTick posts the tick on the main
 * thread; each run sends a request and reposts itself TICK_INTERVAL later, until stopTick removes
 * it and drops the handler. Every request goes through send, which ignores both success and error.
 */
package com.fenlatec.zh.app;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;

import io.reactivex.Observable;

/**
 * Usage marks sent to the server: the activation mark at launch (user/tag) and, while a user is
 * logged in, the keep-alive tick (user/aliveTick) once a minute.
 */
public class TickManager {
    /**
     * 60 * 1000 milliseconds, one minute between keep-alive calls.
     */
    public static final long TICK_INTERVAL = 60 * 1000;
    private static final TickManager mInstance = new TickManager();
    /**
     * Non-null only while a tick chain is running. It is recreated on each startTick.
     */
    private Handler mHandler;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            JSONObject body = new JSONObject();
            body.put("userId", UserManager.get().getId());
            send(RetrofitHelper.getApiService().onTick(IdeaApi.getRequestBody(body.toJSONString())));
            // Reposting itself keeps the chain going. The delay counts from when the request is
            // sent, not from its reply.
            mHandler.postDelayed(this, TICK_INTERVAL);
        }
    };

    public static TickManager get() {
        return mInstance;
    }

    /** type 1: the app was opened on this device; json: the device fields. */
    public void onActiviation(int type, String json) {
        // The JSON must parse to an object. type is added to its fields, replacing any type
        // already present.
        JSONObject body = JSON.parseObject(json);
        body.put("type", type);
        send(RetrofitHelper.getApiService().onTickActivition(IdeaApi.getRequestBody(body.toJSONString())));
    }

    public void startTick() {
        // Stopping first means repeated startTick calls never leave two chains of ticks running.
        stopTick();
        mHandler = new Handler(Looper.getMainLooper());
        // The first tick is posted at once, not after a minute.
        mHandler.post(mTick);
    }

    public void stopTick() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mTick);
            mHandler = null;
        }
    }

    private void send(Observable<?> request) {
        // Results are only subscribed to, so the calls go out, but both outcomes are dropped.
        request.compose(RxUtil.rxSchedulerHelper()).subscribe(new ResponseObserver<Object>() {
            @Override
            public void onSuccess(String message, Object data) {
            }

            @Override
            public void onError(String message) {
            }
        });
    }
}
