/*
 * Stops the test server and sends a login request through the app's Retrofit service, composed
 * with RxUtil's scheduler helper and bound to a bare RxAppCompatActivity. The observer writes into
 * fields that the test reads after waitFor: onError must fill result with a message and onSuccess
 * must never have set user.
 */
package com.fenlatec.zh.net;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.ServerTest;
import com.fenlatec.zh.base.User;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A code accepted or refused reaches onSuccess/onError in LoginActivityTest; here the network fails. */
public class NetTest extends ServerTest {
    /**
     * An empty RxAppCompatActivity subclass gives the scheduler helper a lifecycle owner to bind
     * to.
     */
    public static class Host extends RxAppCompatActivity {
    }

    /**
     * Stays null until one of the observer's callbacks runs; waitFor polls it.
     */
    private final String[] result = new String[1];
    private User user;

    @Test
    public void networkFailureReachesOnError() {
        // With the server stopped the request cannot connect, so only onError can run.
        server.stop();
        RxAppCompatActivity activity = Robolectric.buildActivity(Host.class).setup().get();
        JSONObject body = new JSONObject();
        body.put("phone", "13800000000");
        body.put("smsCode", "123456");
        RetrofitHelper.getApiService().doLogin(IdeaApi.getRequestBody(body.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(activity, false, ""))
                .subscribe(new ResponseObserver<User>() {
                    @Override
                    public void onSuccess(String message, User data) {
                        user = data;
                        result[0] = "ok";
                    }

                    @Override
                    public void onError(String message) {
                        result[0] = message;
                    }
                });
        waitFor(() -> result[0] != null);
        assertNotNull(result[0]);
        assertEquals(null, user);
    }
}
