/*
 * Runs the login screen: phone plus SMS code login, one-key login and a WeChat authorization
 * button. An SMS login goes through doLogin, and if the returned user's sex is -1 it opens
 * RegisterUserInfoActivity; otherwise onLogin calls onTickLogin, loginTIM signs in to the chat
 * SDK, onSyncIM pushes the profile and startMainAty opens MainActivity. The shared loading dialog
 * stays up across this whole asynchronous chain. It must be created in onCreate before any login
 * starts. mCountDownTimer is non-null only while the get-code cooldown is running.
 */
package com.fenlatec.zh.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.MainActivity;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserConfigManager;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.OneKeyLoginManager;
import com.fenlatec.zh.utils.Utils;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.fenlatec.zh.view.LoadingDialog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends RxAppCompatActivity {

    /**
     * Spacer view whose height is set in onCreate to the status bar height, so the layout starts
     * below the transparent status bar.
     */
    @BindView(R.id.view_statusbar)
    View          view_statusbar;
    @BindView(R.id.et_mobile)
    EditText      etMobile;
    @BindView(R.id.et_code)
    EditText      etCode;
    @BindView(R.id.tv_get_code)
    TextView      tvGetCode;
    @BindView(R.id.login_btn)
    Button        loginBtn;
    private Unbinder       mUnbinder;
    /**
     * Holds the running get-code cooldown; it is cleared in onFinish and in onDestroy.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mUnbinder = ButterKnife.bind(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        // The params are LinearLayout.LayoutParams, so the spacer's parent is expected to be a
        // LinearLayout.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this)));
        // Created here and shared by loginAction, onLogin, loginTIM and startMainAty, so none of
        // those may run before onCreate.
        dialog = new LoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Cancelling here stops onTick and onFinish from writing to tvGetCode after the views have
        // been unbound.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        UMShareAPI.get(this).release();
    }


    private void startCountDown() {
        // Blocks repeat code requests until onFinish makes the label clickable again.
        tvGetCode.setClickable(false);
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the seconds: with 59,500 ms left the label shows 59
                // followed by the suffix string, and with 900 ms it shows 0.
                String countdownText = millisUntilFinished / 1000 + getResources().getString(R.string.second1);
                tvGetCode.setText(countdownText);
            }

            @Override
            public void onFinish() {
                tvGetCode.setClickable(true);
                tvGetCode.setText(R.string.get_code_text);

                // Nulls the field so the finished timer is not kept and onDestroy skips it.
                if (null != mCountDownTimer) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
            }
        }.start();
    }

    private void getCodeAction() {
        String mobileStr = etMobile.getText().toString();
        // Rejects a malformed number before any request is made, so no cooldown starts.
        if (!RegexUtils.isMobileExact(mobileStr)) {
            ToastUtil.toastShortMessage("请输入正确的手机号");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", mobileStr);
        jsonObject.put("resType", "1");
        RetrofitHelper.getApiService()
                .getSMS(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        // The cooldown starts only after the server accepts the request, so a
                        // failed send leaves the label clickable for an immediate retry.
                        startCountDown();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.toastShortMessage(errorMsg);
                    }
                });
    }

    /**
     * Loading dialog shown while a phone login is in progress.
     */
    LoadingDialog dialog;

    private void loginAction() {
        String mobileStr = etMobile.getText().toString();
        if (!RegexUtils.isMobileExact(mobileStr)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        String codeStr = etCode.getText().toString();
        // Only emptiness is checked here; the code's length and format are left to the server.
        if (StringUtils.isEmpty(codeStr)) {
            ToastUtils.showLong("验证码不能为空");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", mobileStr);
        jsonObject.put("smsCode", codeStr);
        jsonObject.put("deviceNum", Utils.getDeviceId(this));
        // Every error path and the registration branch dismiss this dialog. On full success
        // startMainAty dismisses it as it finishes the activity.
        dialog.show();
        RetrofitHelper.getApiService()
                .doLogin(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<User>() {
                    @Override
                    public void onSuccess(String msg, User user) {
                        // A sex of -1 sends the user to RegisterUserInfoActivity instead of the
                        // main screen. The user is stored first so that screen can read it, and
                        // the IM login and profile sync steps are skipped.
                        if (user.getSex() == -1) {
                            dialog.dismiss();
                            UserManager.get().setUser(user);
                            MobclickAgent.onEvent(LoginActivity.this, "event_10002");
                            Intent intent = new Intent(LoginActivity.this, RegisterUserInfoActivity.class);
                            startActivity(intent);
                            finish();
                        }else  {
                            // 完善了基本信息
                            onLogin(user);
                        }

                    }

                    @Override
                    public void onError(String errorMsg) {
                        dialog.dismiss();
                        ToastUtil.toastShortMessage(errorMsg);
                    }
                });
    }

    private void onLogin(User user) {
        JSONObject jsonObject = new JSONObject();
        // Only userId is always sent. The location fields are added only when city info has been
        // loaded.
        jsonObject.put("userId", user.getId());
        if (UserConfigManager.get().getmCityInfo() != null) {
            jsonObject.put("province", UserConfigManager.get().getmCityInfo().getProvince());
            jsonObject.put("city", UserConfigManager.get().getmCityInfo().getCity());
            jsonObject.put("organization", UserConfigManager.get().getmCityInfo().getOrganization());
            jsonObject.put("ip", UserConfigManager.get().getmCityInfo().getIp());
        }
        RetrofitHelper.getApiService()
                .onTickLogin(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<User>() {
                    @Override
                    public void onSuccess(String msg, User data) {
                        // The User returned by this call, not the one from doLogin, supplies the
                        // id and userSig for the chat login.
                        loginTIM(data);
                    }
                    @Override
                    public void onError(String errorMsg) {
                        dialog.dismiss();
                        ToastUtil.toastShortMessage(errorMsg);
                    }
                });
    }

    private void loginTIM(User user) {
        TUIKit.login(String.valueOf(user.getId()), user.getUserSig(), new IUIKitCallBack() {
            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                // The dialog and the toast are touched through runOnUiThread, so they run on the
                // main thread.
                LoginActivity.this.runOnUiThread(() -> {
                    dialog.dismiss();
                    ToastUtil.toastLongMessage("登录失败, errCode = " + errCode + ", errInfo = " + errMsg);
                });
            }
            @Override
            public void onSuccess(Object data) {
                // The auto-login flag is set before the user is stored, so the saved copy carries
                // it.
                user.setAutoLogin(true);
                UserManager.get().setUser(user);
                onSyncIM(user);
            }
        });
    }

    @OnClick({R.id.tv_one_key, R.id.iv_wx_login, R.id.tv_get_code, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_one_key:
                startLogin();
                break;
            case R.id.iv_wx_login:
                // If WeChat is not installed, only a toast is shown and no authorization is
                // started.
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.toastShortMessage("请先安装微信");
                } else {
                    UMShareConfig config = new UMShareConfig();
                    // Asks the share SDK to run the authorization step when it fetches the user's
                    // profile.
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(this).setShareConfig(config);
                    // Each of these callbacks only writes a log entry; the returned profile map is
                    // not used here.
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            Log.d("微信登录", "onStart");
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                            Log.d("微信登录", "onComplete");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                            Log.d("微信登录", "onError");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {
                            Log.d("微信登录", "onCancel");
                        }
                    });
                }
                break;
            case R.id.tv_get_code:
                // The code field gets focus and the keyboard is shown before the phone number is
                // validated, so this also happens when the number turns out to be invalid.
                etCode.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(etCode, InputMethodManager.SHOW_IMPLICIT);
                getCodeAction();
                break;
            case R.id.login_btn:
                loginAction();
                break;
        }
    }

    private void startLogin() {
        OneKeyLoginManager.getInstance().oneKeyLogin(this, new OneKeyLoginManager.OnOneKeyLoginResult() {
            @Override
            public void onOneLoginSuccess() {

            }

            @Override
            public void onVerifyActivityStart() {
                // The login screen closes as soon as the one-key verification screen opens, so any
                // later result is handled outside this activity.
                finish();
            }
            @Override
            public void onError(int code, String errorMsg) {
                // CODE_UNAVAILABLE gets a fixed message. Any other code shows the text passed with
                // the error.
                if (code == OneKeyLoginManager.CODE_UNAVAILABLE) {
                    ToastUtil.toastShortMessage("一键登录授权失败");
                } else {
                    ToastUtil.toastShortMessage(errorMsg);
                }
            }
        });
    }



    public void onSyncIM(User curUser) {
        V2TIMUserFullInfo userInfo = new V2TIMUserFullInfo();
        userInfo.setFaceUrl(curUser.getIcon());
        // Only sex 0 maps to female; any other value, such as 1, is sent as male.
        userInfo.setGender(curUser.getSex() == 0 ? V2TIMUserFullInfo.V2TIM_GENDER_FEMALE : V2TIMUserFullInfo.V2TIM_GENDER_MALE);
        // The nickname goes through Utils.getNickName before it is sent to the chat SDK.
        userInfo.setNickname(Utils.getNickName(curUser.getNickName()));
        V2TIMManager.getInstance().setSelfInfo(userInfo, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                // A failed profile sync still opens the main screen, so the login is not blocked
                // by the chat profile update.
                startMainAty();
            }

            @Override
            public void onSuccess() {
                startMainAty();
            }
        });
    }

    private void startMainAty() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // The dialog is dismissed here, before finish, to close the last step of the login chain
        // that began in loginAction.
        dialog.dismiss();
        finish();
    }
}
