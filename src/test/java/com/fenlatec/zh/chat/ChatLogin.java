package com.fenlatec.zh.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.RetrofitHelper;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The chat tests' start: a new user of the server stand-in logged in to the IM stand-in. */
public class ChatLogin {

    public static JSONObject login(StubServer server, int sex) {
        JSONObject me = server.accounts.newUser(sex, "me");
        logon(me.getString("id"));
        UserManager.get().setUser(me.toJavaObject(User.class));
        TUIKit.login(me.getString("id"), me.getString("userSig"), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        shadowOf(getMainLooper()).idle();
        return me;
    }

    /** The user's ticket login (user/logon) on the server stand-in, as the app sends it. */
    public static void logon(String id) {
        RetrofitHelper.getApiService().onTickLogin(IdeaApi.getRequestBody("{\"userId\":" + id + "}")).blockingFirst();
    }

    /** The texts of the shown TextViews under the view. */
    public static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            list.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }
}
