/*
 * Runs the pre-login screen: a list that starts a smooth scroll as soon as it opens, two links to
 * the help center with agreement pages, and a one-key login attempt that starts at once. onCreate
 * sets the layout and status bar, binds views through ButterKnife, then calls initView, which ends
 * by calling startLogin. The login callbacks decide whether the user moves on to LoginActivity,
 * leaves for the verify screen, or stays here. onDestroy releases the view bindings and any dialog
 * still showing.
 */
package com.fenlatec.zh.mjb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlatec.zh.activity.HelpCenterActivity;
import com.fenlatec.zh.adapter.home.PreLoginAdapter;
import com.fenlatec.zh.login.LoginActivity;
import com.fenlatec.zh.mjb.R;
import com.fenlatec.zh.utils.OneKeyLoginManager;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.fenlatec.zh.view.LoadingDialog;
import com.fenlatec.zh.view.ScollLinearLayoutManager;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class PreLoginActivity extends FragmentActivity {

    /**
     * Set by ButterKnife.bind in onCreate and set back to null by unbind in onDestroy, so it is
     * only valid between those two calls.
     */
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    private Unbinder mUnbinder;

    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_login_mjb);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this,true, true);
        // Binding must come after setContentView so that R.id.recycler can be found, and before
        // initView, which uses mRecyclerView right away.
        mUnbinder = ButterKnife.bind(this);
        dialog = new LoadingDialog(this);
        initView();
    }

    protected void initView() {
        mRecyclerView.setAdapter(new PreLoginAdapter());
        mRecyclerView.setLayoutManager(new ScollLinearLayoutManager(this));
        // RecyclerView passes smooth scrolls to its layout manager, so this must follow the line
        // above; the target position is Integer.MAX_VALUE / 2, that is 1073741823.
        mRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE / 2);

        // iv_yhxy opens the help center with the privacy agreement title and page, passed as the
        // "title" and "url" extras.
        findViewById(R.id.iv_yhxy) .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PreLoginActivity.this, HelpCenterActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url",    "https://center.host.example/fjyl/privacy/privacy.html");
                startActivity(intent);
            }
        });

        // iv_ysxy opens the same help center screen with the user agreement title and page.
        findViewById(R.id.iv_ysxy) .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PreLoginActivity.this, HelpCenterActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url",    "https://center.host.example/fjyl/agreement/agreement.html");
                startActivity(intent);
            }
        });

        // Login starts only after the list and both links are set up, so they still work if an
        // error leaves the user on this screen.
        startLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // A dialog still showing at destroy time is dismissed here so it does not outlive the
        // activity's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Routes the one-key login outcome. CODE_UNAVAILABLE falls back to the regular login screen
     * and closes this one. Any other error only shows its message and leaves the user here.
     */
    private void startLogin() {
        OneKeyLoginManager.getInstance().oneKeyLogin(this, new OneKeyLoginManager.OnOneKeyLoginResult() {
            @Override
            public void onError(int code, String msg) {
                if (code == OneKeyLoginManager.CODE_UNAVAILABLE) {
                    Intent intent = new Intent(PreLoginActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.toastShortMessage(msg);
                }
            }

            @Override
            public void onVerifyActivityStart() {
                // Once the one-key verify screen has started, this activity is finished, so going
                // back from that screen does not return here.
                PreLoginActivity.this.finish();
            }

            @Override
            public void onOneLoginSuccess() {

            }

        });
    }
}
