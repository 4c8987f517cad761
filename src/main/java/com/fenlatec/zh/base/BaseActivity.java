/*
 * Base for the app's screens. Its onCreate runs a fixed setup sequence and calls subclass hooks
 * for the layout, the views and the data. It also supplies a loading dialog, image compression,
 * and two requests that refresh the signed-in user held by UserManager. Each created activity is
 * registered with ActivityUtil and removed in onDestroy, which is what lets logout close them all.
 * A single static IM listener, added from every onCreate, turns forced-offline and
 * expired-signature events into logout, which stops the tick, clears the user and hands over to
 * one-key login or the login page.
 */
package com.fenlatec.zh.base;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.app.LBApplication;
import com.fenlatec.zh.app.TickManager;
import com.fenlatec.zh.bean.mine.UserValueResult;
import com.fenlatec.zh.login.LoginActivity;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.ActivityUtil;
import com.fenlatec.zh.utils.FileUtil;
import com.fenlatec.zh.utils.LBLog;
import com.fenlatec.zh.utils.OneKeyLoginManager;
import com.fenlatec.zh.utils.Utils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.fenlatec.zh.view.LoadingDialog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

public abstract class BaseActivity extends SwipeBackActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();
    // 裁剪请求码
    public static final int REQUEST_CODE_CROP = 113;
    /**
     * Set to this in onCreate and null before that, so showDialog cannot be used earlier.
     */
    protected Context context;
    /**
     * Kept only while shown: dismissDialog sets it back to null, and showDialog reuses it only
     * while it is still showing.
     */
    public LoadingDialog loadingDialog;
    /**
     * ButterKnife binding made in onCreate and released in onDestroy; it stays null if onCreate
     * never reached the bind.
     */
    Unbinder unbind;

    // 退出登录
    public static void logout(Context context) {
        // The tick stops and the stored user is cleared before any login screen opens, so nothing
        // started afterwards sees the old account.
        TickManager.get().stopTick();
        UserManager.get().cleanUser();
        OneKeyLoginManager.getInstance().oneKeyLogin(context, true, new OneKeyLoginManager.OnOneKeyLoginResult() {
            @Override
            public void onOneLoginSuccess() {

            }

            @Override
            public void onVerifyActivityStart() {
                // Closes the registered activities only once the verification page has started, so
                // there is still a screen to land on.
                ActivityUtil.getInstance().finishAllActivity();
            }

            @Override
            public void onError(int code, String msg) {
                // The user is cleared, so every code falls back to the normal login page; codes
                // other than CODE_UNAVAILABLE show their message too. NEW_TASK is required because
                // the context may be the application, not an activity.
                if (code != OneKeyLoginManager.CODE_UNAVAILABLE) {
                    ToastUtil.toastShortMessage(msg);
                }
                Intent intent = new Intent(context, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                ActivityUtil.getInstance().finishAllActivity();
            }
        });
    }

    /**
     * Compresses the images with Luban into FileUtil.LB_DIR, synchronously on the calling thread;
     * ignoreBy(100) leaves files under 100 KB uncompressed. Any exception is printed and an empty
     * list is returned, so callers cannot tell a failure from empty input.
     */
    public List<File> compress(List<String> paths) {
        try {
            return Luban.with(this)
                    .load(paths)
                    .ignoreBy(100)
                    .setTargetDir(FileUtil.LB_DIR)
                    .setFocusAlpha(false)
                    .setRenameListener(filePath -> {
                        // The new name is the current millis, an underscore, 10 random characters
                        // and the last four characters of the source path, e.g. photo.jpg at time
                        // 1234 gives 1234_ plus 10 characters plus .jpg.
                        long time = System.currentTimeMillis();
                        return time + "_" + Utils.getRandomString(10) + filePath.substring(filePath.length() - 4);
                    }).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LBLog.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The hook runs after super.onCreate but before the window flag and content view are set,
        // so a subclass can prepare the window first.
        onPreOnCreateView();
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            // Opening any screen of the app clears all of its notifications.
            mNotificationManager.cancelAll();
        }
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        context = this;
        // Registering here lets ActivityUtil.finishAllActivity close this screen on logout.
        ActivityUtil.getInstance().addActivity(this);
        // The subclass's onCreate() returns the layout resource id. It must be set before
        // ButterKnife.bind, which looks up views in it.
        setContentView(onCreate());
        StatusBarUtil.setLightStatusBar(this, true, true);
        unbind = ButterKnife.bind(this);
        // Swipe-back setup runs before initView and initData, so overrides of onSwipeBackEnable
        // and onSwipeBackEdgeFlags cannot rely on state that those methods set.
        initSwipeBack();
        initView();
        initData();
        // The same static listener is added from every created activity.
        TUIKit.addIMEventListener(mIMEventListener);
    }

    protected void onPreOnCreateView() {
    }

    protected abstract int onCreate();

    protected abstract void initData();

    protected abstract void initView();

    /**
     * If the dialog is showing, only its text changes; otherwise a new dialog is built on context
     * and shown.
     */
    protected void showDialog(String content) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setLoadingMsg(content);
        } else {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setLoadingMsg(content);
            loadingDialog.show();
        }
    }

    /**
     * Same as showDialog(String) with an empty message.
     */
    protected void showDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setLoadingMsg("");
        } else {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setLoadingMsg("");
            loadingDialog.show();
        }
    }

    /**
     * Posts the current user id, then copies birthday, first-pay, identification, invitation code
     * and real-name status from the reply into the held User. setUser then persists it and rereads
     * the per-user flags. Failures are ignored.
     */
    public void requestUserCommonData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getOtherUserInfo(IdeaApi.getRequestBody(jsonObject.toJSONString())).compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserInfo>() {
                    @Override
                    public void onSuccess(String message, UserInfo data) {
                        User user = UserManager.get().getUser();
                        user.setBirthday(data.getBirthday());
                        user.setFirstPay(data.isFirstPay());
                        user.setIdentification(data.getIdentification());
                        user.setInvitationCode(data.getInvitationCode());
                        user.setIsRealName(data.getIsRealName());
                        UserManager.get().setUser(user);
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
    }


    /**
     * Fetches cowry and coin, stores them (coin as gold) and then calls onSynDate so a subclass
     * can refresh. On error the message is toasted and onSynDate is not called.
     */
    public void requestUserData(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().onSynData(IdeaApi.getRequestBody(jsonObject.toJSONString())).compose(RxUtil.rxSchedulerHelper(this,false, ""))
                .subscribe(new ResponseObserver<UserValueResult.UserValue>() {
                    @Override
                    public void onSuccess(String message, UserValueResult.UserValue data) {
                        UserManager.get().setCowry(data.getCowry());
                        UserManager.get().setGold(data.getCoin());
                        BaseActivity.this.onSynDate();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    /**
     * Empty hook, called only after requestUserData succeeds.
     */
    protected void onSynDate(){

    }

    /**
     * Nulling the field after dismiss makes the next showDialog build a fresh dialog.
     */
    protected void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps finishAllActivity from touching a destroyed screen.
        ActivityUtil.getInstance().removeActivity(this);
        if (unbind != null) {
            unbind.unbind();
        }
    }

    private void initSwipeBack() {
        // A swipe may start within a third of the screen width from the edge, e.g. 360 px on a
        // screen 1080 px wide.
        getSwipeBackLayout().setEdgeSize(ScreenUtil.getScreenWidth(this) / 3);
        setSwipeBackEdgeFlags(onSwipeBackEdgeFlags());
        setSwipeBackEnable(onSwipeBackEnable());
    }

    protected void setSwipeBackEdgeFlags(int edgeFlags) {
        getSwipeBackLayout().setEdgeTrackingEnabled(edgeFlags);
    }

    protected boolean onSwipeBackEnable() {
        return true;
    }

    // 默认只允许左边缘滑动返回
    protected int onSwipeBackEdgeFlags() {
        return SwipeBackLayout.EDGE_LEFT;
    }

    /**
     * Declared in a static context, so it holds no activity; logout is therefore given the
     * application context.
     */
    private static IMEventListener mIMEventListener = new IMEventListener() {
        @Override
        public void onForceOffline() {
            ToastUtil.toastLongMessage("您的帐号已在其它终端登录");
            logout(LBApplication.instance());
        }

        /**
         * 用户票据过期
         */
        @Override
        public void onUserSigExpired() {
            ToastUtil.toastLongMessage("账号已过期，请重新登录");
            logout(LBApplication.instance());
        }

    };

}
