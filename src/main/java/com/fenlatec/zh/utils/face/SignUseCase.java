/*
 * Posts userId, appId and version as a JSON body to the sign endpoint and reports the answer to an
 * AppHandler as one message. Because AppHandler runs on the main looper, the caller's
 * handleMessage receives the result on the main thread.
 */
package com.fenlatec.zh.utils.face;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;

import lombok.Data;

/**
 * Asks the server for the face-verification sign and nonce (user/getWBFaceVerifyParam) and posts
 * the answer to the handler.
 */
public class SignUseCase {
    private final AppHandler handler;

    public SignUseCase(AppHandler handler) {
        this.handler = handler;
    }

    /**
     * mode is not sent to the server; it only comes back as data_mode in the success bundle.
     */
    public void execute(final String mode, String userId, String appId, String version) {
        JSONObject params = new JSONObject();
        params.put("userId", userId);
        params.put("appId", appId);
        params.put("version", version);
        RetrofitHelper.getApiService()
                .getSign(IdeaApi.getRequestBody(params.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<SignResponce.SignRes>() {
                    @Override
                    public void onSuccess(String message, SignResponce.SignRes data) {
                        Bundle bundle = new Bundle();
                        bundle.putString("data_sign", data.getSign());
                        bundle.putString("data_mode", mode);
                        bundle.putString("data_nonce", data.getNonce());
                        // arg1 1 marks success; the bundle carries the sign, the mode that was
                        // passed in, and the nonce.
                        send(1, bundle);
                    }

                    @Override
                    public void onError(String message) {
                        Bundle bundle = new Bundle();
                        bundle.putString("data_msg", message);
                        // arg1 0 marks failure, with the error message under data_msg.
                        send(0, bundle);
                    }
                });
    }

    private void send(int arg1, Bundle bundle) {
        // obtainMessage(1) sets what to 1 and targets this handler, so success and failure differ
        // only in arg1.
        Message msg = handler.obtainMessage(1);
        msg.arg1 = arg1;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public static class SignResponce {

        @Data
        public static class SignRes {
            private String sign;
            private String nonce;
        }
    }
}
