/*
 * Builds a review request for a text message or an image, posts it, and hands the verdict to the
 * listener. Text requests carry sender, chat partner, type and content. Image requests carry
 * sender and image path.
 */
package com.fenlatec.zh.im;

import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.Review;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Content review before a message goes out (message/inspectContent). The listener hears true when
 * the content passed; a review that cannot be reached lets the content pass.
 */
public class MessageIntercept {

    public static void onTextRevice(String text, String chatId, int type, MessageInterceptListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.get().getId());
        params.put("oppositeId", chatId);
        params.put("type", type);
        params.put("content", text);
        review(params, listener);
    }

    public static void onImageReview(String path, MessageInterceptListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.get().getId());
        params.put("image", path);
        review(params, listener);
    }

    @SuppressWarnings("unchecked")
    private static void review(Map<String, Object> params, MessageInterceptListener listener) {
        RetrofitHelper.getApiService().onContentReview(params).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<Review>() {
                    @Override
                    public void onSuccess(String message, Review data) {
                        // The verdict is the pass flag in the response body, and the response
                        // message goes along with it.
                        listener.onIntercept(data.isPass(), message);
                    }

                    @Override
                    public void onError(String message) {
                        // An error reported through onError counts as passed, and the error
                        // message is still handed on.
                        listener.onIntercept(true, message);
                    }
                });
    }
}
