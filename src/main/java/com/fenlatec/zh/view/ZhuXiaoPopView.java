/*
 * A confirmation popup for deleting the account, whose confirm button stays disabled for a
 * 30-second countdown. Once the countdown ends, a tap sends the user id to the server's logout
 * endpoint. On success it logs out of the IM kit, stops ticking, clears the local user and starts
 * one-key login, falling back to LoginActivity if that fails. Every path that ends the flow closes
 * the loading dialog and the popup.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.app.TickManager;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.login.LoginActivity;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.ActivityUtil;
import com.fenlatec.zh.utils.OneKeyLoginManager;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ZhuXiaoPopView extends CenterPopupView {

    private Context context;
    private LoadingDialog loadingDialog;
    private TextView tv_ok;

    public ZhuXiaoPopView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_zhuxiao_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        loadingDialog = new LoadingDialog(context);
        tv_ok = findViewById(R.id.tv_ok);
        // The button starts grey with no click listener; the listener is attached only in
        // onFinish, so taps during the countdown do nothing.
        tv_ok.setClickable(false);
        tv_ok.setBackgroundResource(R.drawable.shape_rule_ok_bg_dddddd);
        // tv_ok is assigned before the timer starts because onTick writes to it.
        timer.start();
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                timer.cancel();
                dismiss();
            }
        });
    }

    /**
     * 30 s in 1 s steps; the label shows the whole seconds left, so with 29,400 ms remaining,
     * 29400 / 1000 gives "注销 (29）".
     */
    CountDownTimer timer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_ok.setText("注销 (" + millisUntilFinished / 1000 + "）");
        }

        @Override
        public void onFinish() {
            tv_ok.setText("注销");
            tv_ok.setClickable(true);
            tv_ok.setBackgroundResource(R.drawable.shape_rule_ok_bg);
            tv_ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLogout();
                }
            });
        }
    };

    /**
     * The countdown is cancelled so that onTick and onFinish do not update the button after the
     * popup is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();

    }

    private void onLogout() {
        // Shown for the whole request and closed in the server error branch and in both one-key
        // login outcomes that end the flow.
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().onLogout(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        // The server has already accepted the logout, so local cleanup runs
                        // whether or not the IM kit logout succeeds.
                        TUIKit.logout(new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                doLogout();
                            }

                            @Override
                            public void onError(String module, int code, String desc) {
                                doLogout();
                            }
                        });
                    }

                    @Override
                    public void onError(String msg) {
                        // On server failure the loading dialog closes and a message is shown; no
                        // local state is cleared.
                        loadingDialog.dismiss();
                        ToastUtil.toastShortMessage(msg);

                    }
                });
    }

    /**
     * Stops the tick, uninitialises the IM kit and clears the stored user before starting one-key
     * login, so the login screen opens with no session left.
     */
    private void doLogout() {
        TickManager.get().stopTick();
        TUIKit.unInit();
        UserManager.get().cleanUser();
        OneKeyLoginManager.getInstance().oneKeyLogin(context, true, new OneKeyLoginManager.OnOneKeyLoginResult() {
            @Override
            public void onVerifyActivityStart() {
                // Once the one-key verify screen has started, the dialogs close and all activities
                // finish, leaving that screen as the only one.
                loadingDialog.dismiss();
                dismiss();
                ActivityUtil.getInstance().finishAllActivity();
            }

            @Override
            public void onOneLoginSuccess() {
            }

            @Override
            public void onError(int code, String msg) {
                // The local user is gone, so every error falls back to the regular login screen;
                // errors other than CODE_UNAVAILABLE show their message too.
                if (code != OneKeyLoginManager.CODE_UNAVAILABLE) {
                    ToastUtil.toastShortMessage(msg);
                }
                loadingDialog.dismiss();
                dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                ActivityUtil.getInstance().finishAllActivity();
            }

        });
    }
}
