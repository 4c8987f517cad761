/*
 * Lists live rooms once the server grants the user permission to see them. initView sets up the
 * list and then calls getConfig, which sends the user id, gender and any known location. The reply
 * is stored in livelihoodBean and decides whether the list or a no-permission text is shown. The
 * list reloads on pull-to-refresh, on resume when the stored flag is 1, and 100 ms after the
 * fragment becomes visible. Tapping a room queries the streamer's current state: an ended show
 * goes through getNextLive to EndLiveActivity, and a live one needs 300 gold before
 * LiveAudiencePlayActivity opens.
 */
package com.fenlatec.zh.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.base.UserConfigManager;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.live.LiveListBean;
import com.fenlatec.zh.bean.live.LivelihoodBean;
import com.fenlatec.zh.bean.mine.ConsumeResult;
import com.fenlatec.zh.chat.view.CallCoinCallback;
import com.fenlatec.zh.chat.view.CallCoinRechargePopView;
import com.fenlatec.zh.live.adapter.LiveRoomAdapter;
import com.fenlatec.zh.live.bean.LiveModel;
import com.fenlatec.zh.live.bean.Room;
import com.fenlatec.zh.live.utils.CustomManager;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupType;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播列表
 */
public class ListLiveRoomFragment extends BaseFragment implements LiveRoomAdapter.OnItemClick {

    private RecyclerView mRecyclerView;
    private LiveRoomAdapter mAdapter;

    private SmartRefreshLayout mRefreshLayout;
    private TextView           mIvNoAuthority;
    private View               view_statusbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mRecyclerView is null until initView runs, so an early visibility change does nothing.
        // This path does not look at the permission flag.
        if (isVisibleToUser) {
            if (mRecyclerView != null) {
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestLiveRoomList();
                    }
                }, 100);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every player tracked by CustomManager follows this fragment's lifecycle: it is paused in
        // onPause and cleared in onDestroy.
        CustomManager.onResumeAll();
        // The list reloads only after getConfig has answered with flag 1. On the first resume the
        // bean is still null, and getConfig loads the list itself.
        if (livelihoodBean!=null){
            if (livelihoodBean.getEntertainmentFlag()==1){
                requestLiveRoomList();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CustomManager.onPauseAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CustomManager.clearAllVideo();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_live_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        view_statusbar = view.findViewById(R.id.view_statusbar);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(getActivity()));
        view_statusbar.setLayoutParams(lp);
        mIvNoAuthority = view.findViewById(R.id.iv_noauthority);
        mRecyclerView = view.findViewById(R.id.view_pager);
        mRefreshLayout = view.findViewById(R.id.refresh);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        //设置adapter
        mAdapter = new LiveRoomAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);

        // The adapter reports taps on a room to onItemClick below.
        mAdapter.setOnItemChildClick(this);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestLiveRoomList();
            }
        });

        // Called last because its callback changes the visibility of mRefreshLayout and
        // mIvNoAuthority, which must already be assigned.
        getConfig();
    }



    private void requestLiveRoomList() {


        RetrofitHelper.getApiService("http://live.example/")
                .requestLiveRoomList()
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<LiveListBean>() {
                    @Override
                    public void onSuccess(String message, LiveListBean liveListBean) {
                        // The refresh indicator is stopped on both success and error. A null body
                        // or null list leaves the adapter's current items in place.
                        mRefreshLayout.finishRefresh();
                        if (liveListBean!=null&&liveListBean.getList()!=null){
                            mAdapter.setList(liveListBean.getList());
                        }
                    }

                    @Override
                    public void onError(String message) {
                        mRefreshLayout.finishRefresh();
                    }
                });



    }

    /**
     * Stays null until getConfig succeeds. A failed request leaves it null, so onResume never
     * reloads the list.
     */
    private LivelihoodBean livelihoodBean;

    private void getConfig() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserManager.get().getId());
        map.put("gender", UserManager.get().getSex());
        // Location fields are sent only when city info is available. Otherwise the request carries
        // just the user id and gender.
        if (UserConfigManager.get().getmCityInfo() != null) {
            map.put("province", UserConfigManager.get().getmCityInfo().getProvince());
            map.put("city", UserConfigManager.get().getmCityInfo().getCity());
            map.put("organization", UserConfigManager.get().getmCityInfo().getOrganization());
            map.put("ip", UserConfigManager.get().getmCityInfo().getIp());

        }

        RetrofitHelper.getApiService("http://live.example/")
                .requestUserLivePermission(map)
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<LivelihoodBean>() {
                    @Override
                    public void onSuccess(String message, LivelihoodBean bean) {
                        livelihoodBean = bean;
                        // Only a flag of 1 shows the list and loads it. Any other value hides the
                        // list behind the no-permission text.
                        if (bean.getEntertainmentFlag() == 1) {

                            mRefreshLayout.setVisibility(View.VISIBLE);
                            mIvNoAuthority.setVisibility(View.GONE);
                            requestLiveRoomList();
                        } else {
                            mRefreshLayout.setVisibility(View.GONE);
                            mIvNoAuthority.setVisibility(View.VISIBLE);
                        }
                    }

                    // On failure neither view's visibility changes, so the screen keeps its layout
                    // defaults.
                    @Override
                    public void onError(String message) {

                    }
                });
    }

    @Override
    public void onItemClick(LiveListBean.ListBean bean) {
        // When offline the user only sees a toast and no request is made.
        if (NetworkUtils.isConnected()) {
            QueryStartingLiveByUserId(bean);
        } else {
            ToastUtils.showShort("请检查您的网络");
        }
    }

    /**
     * Mirrors EndLiveActivity's popup. Purchased coins are added to the local balance, and the
     * room query is retried once the total reaches 300.
     */
    private void showCoinRechargePop(LiveListBean.ListBean bean) {
        new XPopup.Builder(getActivity()).popupType(PopupType.Bottom)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .asCustom(new CallCoinRechargePopView(getActivity(), UserManager.get().getCoinRules(), new CallCoinCallback() {
                    @Override public void onCallback(ConsumeResult.Charge charge) {
                        if (charge != null) {
                            UserManager.get().setGold(UserManager.get().getGold()+charge.getCoin());
                            if (UserManager.get().getGold()>=300){
                                QueryStartingLiveByUserId(bean);
                            }

                        }
                    }
                }))
                .show();
    }

    private void QueryStartingLiveByUserId(LiveListBean.ListBean bean){

        Map<String, Object> map = new HashMap<>();
        map.put("userId", bean.getUserId());
        RetrofitHelper.getApiService("http://live.example/")
                .queryStartingLiveByUserId(map)
                .compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver<Room>() {
                    @Override
                    public void onSuccess(String message, Room room) {
                        // A play status of 0 does not simply report the end here. getNextLive asks
                        // whether another show is scheduled.
                        if (room.getPlayStatus()==0){
                            getNextLive(bean,room);
                        }else {
                            // Below 300 gold, for example 120, the popup opens instead of the
                            // player, and its callback retries this query after a large enough
                            // top-up.
                            if (UserManager.get().getGold()<300){
                                showCoinRechargePop(bean);
                                return;
                            }
                            // Unlike in EndLiveActivity, this fragment stays in place under the
                            // player.
                            LiveAudiencePlayActivity.onLauncher(getActivity(), room.getRoomId(),"rtmp://"+room.getPullStream(), bean.getUserId(),bean.getHeadImg(),bean.getNickName(),bean.getPlayStartTime()+"~"+bean.getPlayEndTime());
                        }
                    }

                    // Failures are ignored, so a tap that fails shows nothing beyond the loading
                    // handling the rx helper may apply.
                    @Override
                    public void onError(String message) {

                    }
                });

    }

    /**
     * Looks up the ended room by roomId. Only a non-null model with startFlag 1 opens
     * EndLiveActivity, and the extras it puts use the exact keys that activity's initData reads.
     */
    private void getNextLive(LiveListBean.ListBean bean, Room room) {
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", room.getRoomId());
        RetrofitHelper.getApiService("http://live.example/")
                .endLiveSearch(map)
                .compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver<LiveModel>() {
                    @Override
                    public void onSuccess(String message, LiveModel liveModel) {


                        if (null != liveModel&&liveModel.getStartFlag() == 1) {
                            Intent intent = new Intent(getActivity(),EndLiveActivity.class);
                            intent.putExtra("info",liveModel);
                            intent.putExtra("avaterUrl",bean.getHeadImg());
                            intent.putExtra("userName",bean.getNickName());
                            // Built as "start~end"; for a start of 20:00 and an end of 22:00 this
                            // gives "20:00~22:00", the format EndLiveActivity shows as its show
                            // time.
                            intent.putExtra("showTime",bean.getPlayStartTime()+"~"+bean.getPlayEndTime());
                            startActivity(intent);
                        }else {
                            // A null model or any startFlag other than 1 only shows a toast.
                            ToastUtil.toastShortMessage("直播已结束！");
                        }

                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage("未开播！请刷新列表后重试！");
                    }
                });
    }

}
