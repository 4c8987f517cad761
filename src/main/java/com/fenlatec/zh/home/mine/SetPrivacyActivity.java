/*
 * Lets the user toggle three privacy switches whose states live in UserManager. initData loads
 * each switch from UserManager and then attaches a listener that writes every change straight
 * back, so the screen keeps no state of its own; the back button closes it.
 */
package com.fenlatec.zh.home.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;

public class SetPrivacyActivity extends BaseActivity {
    @BindView(R.id.view_statusbar)
    View view_statusbar;
    @BindView(R.id.confession_switch)
    Switch confession_switch;
    @BindView(R.id.gift_switch)
    Switch gift_switch;
    @BindView(R.id.guard_switch)
    Switch guard_switch;

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true );
        // Sizes the spacer to the status bar height so the layout starts below the transparent
        // bar.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ScreenUtils.getStatusBarHeight(this)));
    }

    @Override
    protected void initData() {
        // States are set before the listeners are attached, so loading them does not call the
        // setters; attaching first would write each loaded value back to UserManager.
        confession_switch.setChecked(UserManager.get().isConfessionSet());
        gift_switch.setChecked(UserManager.get().ismGiftSet());
        guard_switch.setChecked(UserManager.get().ismGuardSet());
        confession_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change is saved at once; there is no confirm or cancel step.
                UserManager.get().setConfessionSet(isChecked);
            }
        });
        gift_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserManager.get().setmGiftSet(isChecked);
            }
        });
        guard_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserManager.get().setmGuardSet(isChecked);
            }
        });
    }

    @OnClick({
            R.id.back_iv
    })
    public void onViewClick(){
        finish();
    }
    @Override
    protected int onCreate() {
        return R.layout.activity_privacy_set;
    }
}
