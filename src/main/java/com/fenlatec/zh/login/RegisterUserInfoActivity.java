/*
 * Collects sex and nickname for a new user, then runs a chain of asynchronous steps, each started
 * from the previous step's success. The chain is onFirstRegister, then ticket login, then TUIKit
 * login, then IM profile sync, ending in startMainAty. A server error or IM login error stops the
 * chain with a toast and leaves the user on this screen to submit again. Only the profile sync
 * ignores its error. Server calls go through RxUtil with a loading dialog bound to this activity's
 * lifecycle.
 */
package com.fenlatec.zh.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.MainActivity;
import com.fenlatec.zh.bean.CityInfo;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserConfigManager;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.Utils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Registration of a new user (the stored user has sex -1): sex and nickname are sent with
 * onFirstRegister, then the user logs in like a returning one (ticket login, IM login, profile
 * sync) and MainActivity opens.
 */
public class RegisterUserInfoActivity extends RxAppCompatActivity {
    private RadioGroup rgSex;
    private EditText etNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user_info);
        StatusBarUtil.setLightStatusBar(this, true, false);
        rgSex = findViewById(R.id.rg_sex);
        etNickname = findViewById(R.id.et_nickname);
        findViewById(R.id.btn_submit).setOnClickListener(v -> onSubmit());
    }

    private void onSubmit() {
        // getCheckedRadioButtonId returns -1 when no button is checked, so the sex check comes
        // before the nickname check.
        int checked = rgSex.getCheckedRadioButtonId();
        String nickName = etNickname.getText().toString().trim();
        if (checked == -1) {
            ToastUtil.toastShortMessage("请选择性别");
            return;
        }
        if (nickName.isEmpty()) {
            ToastUtil.toastShortMessage("请输入昵称");
            return;
        }
        // Any checked button other than rb_man counts as 0; for example, rb_man gives sex 1.
        int sex = checked == R.id.rb_man ? 1 : 0;
        JSONObject body = new JSONObject();
        body.put("userId", UserManager.get().getId());
        body.put("sex", sex);
        body.put("nickName", nickName);
        RetrofitHelper.getApiService().onFirstRegister(IdeaApi.getRequestBody(body.toJSONString()))
                .compose(RxUtil.<CommonResult.SweetData>rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String message, CommonResult.SweetData data) {
                        // The stored user is updated locally with the values just sent; the
                        // SweetData reply is not used.
                        User user = UserManager.get().getUser();
                        user.setSex(sex);
                        user.setNickName(nickName);
                        UserManager.get().setUser(user);
                        onTickLogin();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    private void onTickLogin() {
        JSONObject body = new JSONObject();
        body.put("userId", UserManager.get().getId());
        // Location fields are sent only when cached city info exists; otherwise the body holds
        // just userId.
        CityInfo city = UserConfigManager.get().getmCityInfo();
        if (city != null) {
            body.put("province", city.getProvince());
            body.put("city", city.getCity());
            body.put("organization", city.getOrganization());
            body.put("ip", city.getIp());
        }
        RetrofitHelper.getApiService().onTickLogin(IdeaApi.getRequestBody(body.toJSONString()))
                .compose(RxUtil.<User>rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver<User>() {
                    @Override
                    public void onSuccess(String message, User user) {
                        // IM login uses the user returned by ticket login: its id as a string and
                        // its user signature.
                        TUIKit.login(String.valueOf(user.getId()), user.getUserSig(), new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                // The returned user is saved, with auto-login on, only after IM
                                // login succeeds.
                                user.setAutoLogin(true);
                                UserManager.get().setUser(user);
                                onSyncIM(user);
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                // The toast is posted to the main thread, because this callback is
                                // not assumed to run there.
                                runOnUiThread(() -> ToastUtil.toastLongMessage("登录失败, errCode = " + errCode + ", errInfo = " + errMsg));
                            }
                        });
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    private void onSyncIM(User user) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setFaceUrl(user.getIcon());
        // Sex 0 maps to female and any other value maps to male.
        info.setGender(user.getSex() == 0 ? V2TIMUserFullInfo.V2TIM_GENDER_FEMALE : V2TIMUserFullInfo.V2TIM_GENDER_MALE);
        info.setNickname(Utils.getNickName(user.getNickName()));
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Both outcomes open the main screen, so a failed profile sync does not keep the
                // user here; each one is posted to the UI thread before starting the activity.
                runOnUiThread(() -> startMainAty());
            }

            @Override
            public void onError(int code, String desc) {
                runOnUiThread(() -> startMainAty());
            }
        });
    }

    private void startMainAty() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes this screen, so Back does not return to registration.
        finish();
    }
}
