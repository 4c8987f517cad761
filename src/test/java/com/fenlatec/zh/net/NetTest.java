package com.fenlatec.zh.net;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.ServerTest;
import com.fenlatec.zh.base.User;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class NetTest extends ServerTest {
    public static class Host extends RxAppCompatActivity {
    }

    private final String[] result = new String[1];
    private User user;

    private ResponseObserver<User> loginObserver() {
        return new ResponseObserver<User>() {
            @Override
            public void onSuccess(String message, User data) {
                user = data;
                result[0] = "ok";
            }

            @Override
            public void onError(String message) {
                result[0] = message;
            }
        };
    }

    private void login(RxAppCompatActivity activity, String code) {
        JSONObject body = new JSONObject();
        body.put("phone", "13800000000");
        body.put("smsCode", code);
        result[0] = null;
        RetrofitHelper.getApiService().doLogin(IdeaApi.getRequestBody(body.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(activity, false, ""))
                .subscribe(loginObserver());
        waitFor(() -> result[0] != null);
    }

    @Test
    public void smsCodeLogsInAndWrongCodeReachesOnError() {
        RxAppCompatActivity activity = Robolectric.buildActivity(Host.class).setup().get();
        JSONObject body = new JSONObject();
        body.put("phone", "13800000000");
        body.put("resType", "1");
        RetrofitHelper.getApiService().getSMS(IdeaApi.getRequestBody(body.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        result[0] = "sent";
                    }

                    @Override
                    public void onError(String message) {
                        result[0] = message;
                    }
                });
        waitFor(() -> result[0] != null);
        assertEquals("sent", result[0]);
        String code = server.accounts.codeFor("13800000000");

        login(activity, "000000".equals(code) ? "111111" : "000000");
        assertEquals("验证码错误", result[0]);

        login(activity, code);
        assertEquals("ok", result[0]);
        assertNotNull(user.getUserSig());
        assertEquals(-1, user.getSex());
    }

    @Test
    public void networkFailureReachesOnError() {
        server.stop();
        RxAppCompatActivity activity = Robolectric.buildActivity(Host.class).setup().get();
        login(activity, "123456");
        assertNotNull(result[0]);
        assertEquals(null, user);
    }
}
