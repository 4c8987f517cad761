/*
 * Runs the app's launch flow and ends by handing off to another screen. onCreate first checks
 * whether the task was only brought to the front; if so, it forwards any offline push message and
 * stops. Otherwise it logs deep-link install data, shows a first-run notice popup, then calls
 * requestPermission. After the phone-state permission step, getMyCity stores the city info in
 * UserConfigManager and calls handleData. handleData either opens PreLoginActivity or chains the
 * server login, IM login and IM profile sync. A failure at any step of that chain falls back to
 * PreLoginActivity, and full success opens MainActivity.
 */
package com.fenlatec.zh.mjb.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.activity.MainActivity;
import com.fenlatec.zh.app.TickManager;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserConfigManager;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.CityInfo;
import com.fenlatec.zh.bean.live.LivelihoodBean;
import com.fenlatec.zh.login.RegisterUserInfoActivity;
import com.fenlatec.zh.mjb.R;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.thirdpush.OfflineMessageDispatcher;
import com.fenlatec.zh.utils.LBLog;
import com.fenlatec.zh.utils.Utils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.fenlatec.zh.view.UserNoticePopup;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme has to run before setContentView so that the layout inflates with this theme.
        setTheme(R.style.AppTheme);//设置之前的主题
        setContentView(R.layout.activity_splash_mjb);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this,true, true);

        // When an existing task is only brought to the front, the launch flow is skipped: any
        // offline push message in the intent is dispatched, and this screen closes without logging
        // in again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            OfflineMessageBean bean = OfflineMessageDispatcher.parseOfflineMessage(getIntent());
            if (bean != null) {
                OfflineMessageDispatcher.redirect(bean);
            }
            finish();
            return;
        }

        // Install parameters and deep-link results from both calls are only written to the log;
        // nothing in the launch flow depends on them.
        MobclickLink.getInstallParams(this, new UMLinkListener() {
            @Override
            public void onLink(String path, HashMap<String, String> params) {
                LBLog.e("onLink", params.toString());
            }

            @Override
            public void onInstall(HashMap<String, String> params, Uri data) {
                LBLog.e("onInstall", params.toString());
            }

            @Override
            public void onError(String msg) {
                LBLog.e("onError", msg);
            }
        });

        MobclickLink.handleUMLinkURI(this, getIntent().getData(), new UMLinkListener() {
            @Override
            public void onLink(String path, HashMap<String, String> params) {
                LBLog.e("onLink", params.toString());
            }

            @Override
            public void onInstall(HashMap<String, String> params, Uri data) {
                LBLog.e("onInstall", params.toString());
            }

            @Override
            public void onError(String msg) {
                LBLog.e("onError", msg);
            }
        });

        // While isFrist is true, the notice popup cannot be closed by back or an outside touch, so
        // the user has to choose. Agreeing clears the flag and goes on to the permission step;
        // declining finishes this activity with no further step.
        if (UserManager.get().isFrist()) {
            new XPopup.Builder(this)
                    .dismissOnBackPressed(false).hasNavigationBar(false)
                    .dismissOnTouchOutside(false).isDestroyOnDismiss(true)
                    .asCustom(new UserNoticePopup(this, isAgree -> {
                        if (isAgree) {
                            UserManager.get().setFrist(false);
                            requestPermission();
                        } else {
                            finish();
                        }
                    }))
                    .show();
        } else {
            requestPermission();
        }

    }

    /**
     * Called once the city lookup has either stored a CityInfo or failed. Only a user marked for
     * auto login goes on to onLogin; every other user is sent to PreLoginActivity.
     */
    private void handleData() {
        if (UserManager.get().isAutoLogin()) {
            onLogin();
        }else {
            startActivity(new Intent(SplashActivity.this, PreLoginActivity.class));
            finish();
        }
    }

    private void onLogin() {
        // A sex value of -1 sends the user to finish registration instead of logging in.
        if (UserManager.get().getSex() == -1){
            /*临时用户*/
            startActivity(new Intent(SplashActivity.this, RegisterUserInfoActivity.class));
            finish();
        }else {
            // The login body always has userId; the province, city, organization and ip fields are
            // added only when a CityInfo is stored, and otherwise left out.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", UserManager.get().getId());
            if (UserConfigManager.get().getmCityInfo() != null) {
                jsonObject.put("province", UserConfigManager.get().getmCityInfo().getProvince());
                jsonObject.put("city", UserConfigManager.get().getmCityInfo().getCity());
                jsonObject.put("organization", UserConfigManager.get().getmCityInfo().getOrganization());
                jsonObject.put("ip", UserConfigManager.get().getmCityInfo().getIp());
            }
            // A successful response carries the User used for the IM login; any error sends the
            // user back to PreLoginActivity.
            RetrofitHelper.getApiService().onTickLogin(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new ResponseObserver<User>() {
                        @Override
                        public void onSuccess(String message, User user) {
                            Log.d("随机获取封禁城市", "" + user.getIsBlockedArea());
                            onLoginIM(user);
                        }

                        @Override
                        public void onError(String error) {
                            startActivity(new Intent(SplashActivity.this, PreLoginActivity.class));
                            finish();
                        }
                    });
        }
    }

    /*登录IM*/
    private void onLoginIM(final User user) {
        // The IM login uses the server user id as a string, plus the userSig from the login
        // response.
        TUIKit.login(String.valueOf(user.getId()), user.getUserSig(), new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Screen changes from this callback are posted to the UI thread, because the code
                // does not assume the callback arrives on it.
                runOnUiThread(() ->{
                    startActivity(new Intent(SplashActivity.this, PreLoginActivity.class));
                    finish();
                });
            }

            @Override
            public void onSuccess(Object data) {
                // The user is marked for auto login and stored in UserManager only after the IM
                // login succeeds.
                user.setAutoLogin(true);
                UserManager.get().setUser(user);
                onSyncIM(user);
            }
        });
    }

    /**
     * IM同步个人信息
     */
    public void onSyncIM(User user) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setFaceUrl(user.getIcon());
        // Sex 0 maps to female. Sex 1, or any other value, maps to male.
        info.setGender(user.getSex() == 0 ? V2TIMUserFullInfo.V2TIM_GENDER_FEMALE : V2TIMUserFullInfo.V2TIM_GENDER_MALE);
        info.setNickname(Utils.getNickName(user.getNickName()));
        // The launch flow goes on to MainActivity only if the profile update succeeds; an error
        // returns the user to PreLoginActivity.
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                runOnUiThread(() ->{
                    startActivity(new Intent(SplashActivity.this,PreLoginActivity.class));
                    finish();
                });
            }
            @Override
            public void onSuccess() {
                startMainAty();
            }
        });
    }

    private void getConfig() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.get().getId());
        params.put("gender", UserManager.get().getSex());
        if (UserConfigManager.get().getmCityInfo() != null) {
            params.put("province", UserConfigManager.get().getmCityInfo().getProvince());
            params.put("city", UserConfigManager.get().getmCityInfo().getCity());
            params.put("organization", UserConfigManager.get().getmCityInfo().getOrganization());
            params.put("ip", UserConfigManager.get().getmCityInfo().getIp());
        }
        //获取用户民生权限
        RetrofitHelper.getApiService("http://live.host.example/")
                .requestUserLivePermission(params)
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<LivelihoodBean>() {
                    @Override public void onSuccess(String message, LivelihoodBean mLivelihoodBean) {
                    }

                    @Override public void onError(String error) {

                    }
                });
    }

    private void startMainAty() {
        // The launch intent is parsed again so that an offline push message that started the app
        // is passed on to MainActivity under "OfflineMessage"; with no message, no extra is added.
        OfflineMessageBean bean = OfflineMessageDispatcher.parseOfflineMessage(getIntent());
        Intent intent = new Intent(this, MainActivity.class);
        if (bean != null) {
            intent.putExtra("OfflineMessage", bean);
        }
        startActivity(intent);
        // Finishing means back from MainActivity does not return to the splash screen.
        finish();
    }

    private void requestPermission(){
        //激活TICK
        if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // The flow pauses here until onRequestPermissionsResult, which checks for request code
            // 10000.
            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 10000);
        } else {
            getMyCity();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceNum", Utils.getDeviceId(SplashActivity.this));
            // Both paths send the same activation call: type 1 with a JSON body holding the device
            // id under "deviceNum".
            TickManager.get().onActiviation(1,jsonObject.toJSONString());
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 10000 it runs the same city lookup and activation whatever the user
        // chose, so the flow goes on even if the permission is refused.
        if (requestCode == 10000){
            getMyCity();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceNum", Utils.getDeviceId(SplashActivity.this));
            TickManager.get().onActiviation(1,jsonObject.toJSONString());
        }
    }

    private void getMyCity(){
            // The start time is kept only to log how long the lookup took; for example, a reply
            // after 350 ms logs 350.
            long startTime = System.currentTimeMillis();
            RetrofitHelper.getApiService("https://iploc.lookup.example/")
                    .getCityInfo()
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new Observer<CityInfo>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onNext(CityInfo mCityInfo) {
                            Log.d("接口返回时间测试", "获取位置信息 时间：" + (System.currentTimeMillis() - startTime));
                            // The CityInfo is stored before handleData so that onLogin can add its
                            // location fields to the login body.
                            UserConfigManager.get().setmCityInfo(mCityInfo);
                            handleData();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed lookup still continues the flow, just without storing city
                            // info.
                            handleData();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
    }
}
