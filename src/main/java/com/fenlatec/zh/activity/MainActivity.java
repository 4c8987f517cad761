package com.fenlatec.zh.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.app.TickManager;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.mine.ConsumeResult;
import com.fenlatec.zh.chat.ui.CallInvitedListener;
import com.fenlatec.zh.helper.HeadLinesManager;
import com.fenlatec.zh.chat.ui.MessageTabFragment;
import com.fenlatec.zh.live.ui.CreateLiveRoomFragment;
import com.fenlatec.zh.live.ui.ListLiveRoomFragment;
import com.fenlatec.zh.mjb.R;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.thirdpush.OfflineMessageDispatcher;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen of a logged-in user: a bottom tab bar over the tab fragments. On opening it
 * redirects an offline push ("OfflineMessage"), starts the keep-alive tick and loads the
 * recharge rules and the gift list.
 */
public class MainActivity extends BaseActivity {
    /** The tab fragments and their entries in the bar, in bar order. */
    private final List<Fragment> tabs = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();

    @Override
    protected int onCreate() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // One tab per fragment:
        addTab("直播", new ListLiveRoomFragment());
        addTab("开播", new CreateLiveRoomFragment());
        addTab("消息", new MessageTabFragment());
    }

    private void addTab(String title, Fragment fragment) {
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        int index = tabs.size();
        tab.setOnClickListener(v -> select(index));
        ((LinearLayout) findViewById(R.id.main_tabs)).addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tabs.add(fragment);
        tabViews.add(tab);
    }

    @Override
    protected void initData() {
        OfflineMessageBean bean = (OfflineMessageBean) getIntent().getSerializableExtra("OfflineMessage");
        if (bean != null) {
            OfflineMessageDispatcher.redirect(bean);
        }
        TickManager.get().startTick();
        CallInvitedListener.register(this);
        getCoinRules();
        // The gift panel reads the gift list that is loaded here.
        HeadLinesManager.get().getGiftList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fragment views exist from here on, so the first tab is shown now (once: it stays added).
        if (!tabs.get(0).isAdded()) {
            select(0);
        }
    }

    /** Shows the tab and, as a pager would, tells each fragment whether it is the visible one. */
    private void select(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            Fragment f = tabs.get(i);
            if (i == index) {
                if (!f.isAdded()) {
                    ft.add(R.id.main_container, f);
                }
                ft.show(f);
            } else if (f.isAdded()) {
                ft.hide(f);
            }
            tabViews.get(i).setTextColor(i == index ? getResources().getColor(R.color.colorPrimary) : Color.GRAY);
        }
        ft.commitNow();
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).isAdded()) {
                tabs.get(i).setUserVisibleHint(i == index);
            }
        }
    }

    private void getCoinRules() {
        JSONObject body = new JSONObject();
        body.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getRechargeRule(IdeaApi.getRequestBody(body.toJSONString()))
                .compose(RxUtil.<ConsumeResult.Res>rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<ConsumeResult.Res>() {
                    @Override
                    public void onSuccess(String message, ConsumeResult.Res data) {
                        UserManager.get().setCoinRules(data.getCharge());
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
    }

    @Override
    protected boolean onSwipeBackEnable() {
        return false;
    }
}
