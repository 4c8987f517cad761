/*
 * Hosts the message area as a two-page pager, with conversations in ConversationFragment and a
 * second tab backed by ChumFragment, linked to a tab strip. Above the pager sit a
 * notification-permission banner and a reply banner; their visibility is rechecked on resume and
 * whenever the page becomes visible to the user. A single onClick handles the banner buttons and
 * two images that open web pages in NoTitleWebActivity.
 */
package com.fenlatec.zh.chat.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.NoTitleWebActivity;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.fragment.ChumFragment;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.utils.NotificationUtils;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.view.tab.FragmentParam;
import com.fenlatec.zh.view.tab.FragmentParamBuilder;
import com.fenlatec.zh.view.tab.LabelViewHolder;
import com.fenlatec.zh.view.tab.TabFragmentAdapter;
import com.fenlatec.zh.view.tab.TabPagerLayout;

public class MessageTabFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager mContentVp;
    private TabFragmentAdapter mAdapter;
    private TabPagerLayout tabPagerLayout;
    private LinearLayout layout_reply, layout_notify;
    private ImageView iv_activity;

    @Override
    protected int initLayout() {
        return R.layout.fragment_all_msg_layout;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Sizes the spacer view to the device status-bar height so the content starts below the
        // status bar.
        view.findViewById(R.id.view_statusbar)
                .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils
                        .getStatusBarHeight(getActivity())));
        mContentVp = view.findViewById(R.id.content_vp);
        tabPagerLayout = view.findViewById(R.id.category_rg);
        layout_reply = view.findViewById(R.id.layout_reply);
        layout_notify = view.findViewById(R.id.layout_notify);
        view.findViewById(R.id.iv_banner).setOnClickListener(this);
        iv_activity = view.findViewById(R.id.iv_activity);
        iv_activity.setOnClickListener(this);
        view.findViewById(R.id.btn_open).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.iv_reply).setOnClickListener(this);
        // The activity image is shown only when UserManager reports sex 0, and this is decided
        // once, when the view is created.
        if (UserManager.get().getSex() == 0) {
            iv_activity.setVisibility(View.VISIBLE);
        } else {
            iv_activity.setVisibility(View.GONE);
        }
        // Uses the child fragment manager, so both tab pages are nested inside this fragment and
        // follow its lifecycle.
        mAdapter = new TabFragmentAdapter(getChildFragmentManager(), mContentVp);
        // With only two pages, a limit of 2 keeps both pages alive, so switching tabs never
        // recreates ConversationFragment.
        mContentVp.setOffscreenPageLimit(2);
        mAdapter.init(
                new FragmentParam[]{
                        FragmentParamBuilder.create().withName("消息").withClazz(ConversationFragment.class).withViewHolder(new LabelViewHolder(tabPagerLayout)).build(),
                        FragmentParamBuilder.create().withName("恋人").withClazz(ChumFragment.class).withViewHolder(new LabelViewHolder(tabPagerLayout)).build()
                });
        // Links the tab strip to the pager after the adapter has been given both pages.
        tabPagerLayout.init(mContentVp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume so the banner reflects permission changes made while the
        // fragment was paused.
        if (NotificationUtils.isNotificationEnabled()) {
            layout_notify.setVisibility(View.GONE);
        } else {
            layout_notify.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (NotificationUtils.isNotificationEnabled()) {
                layout_notify.setVisibility(View.GONE);
            } else {
                layout_notify.setVisibility(View.VISIBLE);
            }
            // The isGoneReply flag takes priority and hides the reply banner. Otherwise it is
            // shown when UserInfo reports a sex other than 1, and in any other case its visibility
            // is left as it was.
            if (NotificationUtils.isGoneReply) {
                layout_reply.setVisibility(View.GONE);
            } else if (UserInfo.getUserInfo().getSex() != 1) {
                layout_reply.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open:
                NotificationUtils.gotoSet();
                break;
            case R.id.iv_close:
                layout_notify.setVisibility(View.GONE);
                // The banner is hidden at once, and NotificationUtils is told that it was closed.
                NotificationUtils.closeNotification();
                break;
            case R.id.iv_reply:
                layout_reply.setVisibility(View.GONE);
                NotificationUtils.closeReply();
                break;
            case R.id.iv_banner:
                NoTitleWebActivity.onLauncher(getContext(),
                        "https://portal.example/panpan/predec/predec.html");
                break;
            case R.id.iv_activity:
                // The link carries the user's pass token and id as query parameters, read from
                // UserManager at the time of the click.
                String url = "https://events.example/activity/pages/videoKeepLooking.html?passToken="
                        + UserManager.get().getPassToken() + "&userId=" + UserManager.get().getId();
                NoTitleWebActivity.onLauncher(getActivity(), url);
                break;
        }
    }
}
