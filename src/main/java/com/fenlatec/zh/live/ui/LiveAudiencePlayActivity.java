/*
 * Runs the viewer side of a paid live room: it reads the room and anchor details from the launch
 * intent, enters the room through the shared live room instance, and renders the stream into the
 * video view. Once entry succeeds it starts a once-a-minute billing timer on its own thread,
 * reports the entry to the server, loads the audience list and broadcasts a custom "2" message.
 * Each charge is taken from the locally cached gold first, and then the server reply overwrites
 * that balance. Incoming room messages are dispatched by their numeric cmd to the chat list, the
 * audience avatars or the gift animations. Teardown goes through destore, which the isDestore flag
 * limits to one run.
 */
package com.fenlatec.zh.live.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.TCSimpleUserInfo;
import com.fenlatec.zh.bean.home.Gift;
import com.fenlatec.zh.bean.mine.ConsumeResult;
import com.fenlatec.zh.chat.gift.CustormAnim;
import com.fenlatec.zh.chat.gift.GiftControl;
import com.fenlatec.zh.chat.gift.GiftModel;
import com.fenlatec.zh.chat.util.AnimationUtil;
import com.fenlatec.zh.chat.view.CallCoinCallback;
import com.fenlatec.zh.chat.view.CallCoinRechargePopView;
import com.fenlatec.zh.chat.view.CallCoinTipPopView;
import com.fenlatec.zh.im.MessageIntercept;
import com.fenlatec.zh.im.MessageInterceptListener;
import com.fenlatec.zh.live.adapter.TCChatMsgListAdapter;
import com.fenlatec.zh.live.bean.LiveModel;
import com.fenlatec.zh.live.bean.PayReuslt;
import com.fenlatec.zh.live.bean.PushInfo;
import com.fenlatec.zh.live.bean.WatchBean;
import com.fenlatec.zh.live.bean.msg.TCChatEntity;
import com.fenlatec.zh.live.core.IMLVBLiveRoomListener;
import com.fenlatec.zh.live.core.MLVBLiveRoom;
import com.fenlatec.zh.live.ui.adapter.TCUserAvatarListAdapter;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.Utils;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.fenlatec.zh.view.ChatGiftPopView;
import com.fenlatec.zh.view.InputTextMsgDialog;
import com.fenlatec.zh.view.LeaveRoomPopup;
import com.fenlatec.zh.view.LiveEnterView;
import com.fenlatec.zh.view.SvgaImageViews;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupType;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.liteav.model.ITRTCAVCall;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Module:   视频交友观察类
 * <p>
 * Function: 1. 观众开始播放直播流
 * 2. 观众发送房间消息
 * 3. 观众查看主播基本信息
 * 4. 观众查看当前房间的人数信息
 */
public class LiveAudiencePlayActivity extends BaseLiveActivity implements InputTextMsgDialog.OnTextSendListener {

    @BindView(R.id.pusher_tx_cloud_view)
    TXCloudVideoView mTXCloudVideoView;

    @BindView(R.id.anchor_rv_avatar)
    RecyclerView mUserAvatarList;

    @BindView(R.id.im_msg_listview)
    ListView rvMsgList;

    /**
     * Plays the entrance animation for a newly joined viewer, but only when handleAudienceJoinMsg
     * accepted that viewer.
     */
    @BindView(R.id.enterView)
    LiveEnterView mEnterView;

    @BindView(R.id.view_statusbar)
    View view_statusbar;

    @BindView(R.id.tool_bar)
    ConstraintLayout tool_bar;

    /**
     * Plays the full-screen SVGA animation for gifts, whether this viewer sends them or another
     * room member does.
     */
    @BindView(R.id.iv_svgas)
    SvgaImageViews ivSvgas;

    /**
     * Container that mGiftControl fills with gift banners, set up in initView.
     */
    @BindView(R.id.gift_parent)
    LinearLayout gift_parent;

    @BindView(R.id.iv_anchor_avater)
    RoundedImageView iv_anchor_avater;


    @BindView(R.id.txt_input_message)
    TextView txt_input_message;

    /**
     * Visible only while the user's first-banana flag is set; sendOneGlodGift hides it after the
     * first successful send.
     */
    @BindView(R.id.tv_one_coin)
    TextView tvOneCoin;

    /**
     * Shown on room command 8 and hidden on command 9.
     */
    @BindView(R.id.iv_wait)
    ImageView iv_wait;

    @BindView(R.id.tv_anchor_name)
    TextView tv_anchor_name;

    @BindView(R.id.tv_anchor_showtime)
    TextView tv_anchor_showtime;

    @BindView(R.id.tv_glod_rule)
    TextView tvGlodRule;

    /**
     * Slides in when the balance is low and a recharge popup closes without a charge, and slides
     * out when a charge succeeds or a recharge popup opens.
     */
    @BindView(R.id.iv_recharge)
    ImageView ivRecharge;

    /**
     * Shows mCurrentAudienceCount followed by the "人" suffix.
     */
    @BindView(R.id.tv_user_num)
    TextView tvUserNum;

    @BindView(R.id.layout_user_avater)
    LinearLayout mLayoutAvater;

    private TCUserAvatarListAdapter avatarAdapter;
    private MLVBLiveRoom mLiveRoom;
    /**
     * Anchor's user id from the launch intent; requestAudiencePlayers uses it to keep the anchor
     * out of the avatar list.
     */
    private String mPusherId;
    /**
     * Set true as soon as enterRoom is issued, before its callback, so a repeated startPlay is
     * ignored; cleared by the entry error callback and by stopPlay.
     */
    private boolean mPlaying;
    private String mPusherAvatar, mPusherName, showTime;
    /**
     * Seeded from the adapter size after the server list loads, then moved by one for each join or
     * quit message.
     */
    private long mCurrentAudienceCount;
    private ITRTCAVCall mTRTCAVCall;
    private InputTextMsgDialog mInputTextDialog;
    /**
     * Lets destore run only once, although both onPause (when finishing) and onDestroy call it.
     */
    private boolean isDestore;
    private GiftControl mGiftControl;
    /**
     * Reused for every one-gold banana this viewer sends; each send overwrites its fields.
     */
    private GiftModel mSendGiftModle;
    private int roomId;
    private String pullUrl;

    /**
     * Main-thread handler; notifyMsg posts through it so the chat list and its adapter are only
     * touched on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Sent as firstPayFlag 1 on the first minute charge only, and cleared as soon as that
     * request's parameters are built.
     */
    private boolean isFirstPay = true;//是否第一次支付
    private TCChatMsgListAdapter mChatMsgListAdapter;
    /**
     * Backing list shared with mChatMsgListAdapter; notifyMsg trims it and appends to it.
     */
    private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<>();

    /**
     * Gold taken locally for each chat message before it is sent.
     */
    private int textFee = 1;
    /**
     * Gold per minute of watching; also the threshold below which the low-balance tip and the
     * recharge icon appear.
     */
    private int liveFee = 100;//每分钟的费用

    //计时器
    protected HandlerThread mTimeHandlerThread;
    /**
     * Bound to mTimeHandlerThread's looper, so the billing runnable runs off the UI thread and
     * hops back for the balance check.
     */
    protected Handler mTimeHandler;
    /**
     * Non-null exactly while the billing timer is scheduled; startTimeCount uses it as its
     * already-running guard.
     */
    private Runnable mTimeRunnable;

    /**
     * The extra keys written here must match the ones initData reads back; a missing roomId
     * arrives as 0.
     */
    public static void onLauncher(Context context, int roomId, String pullUrl, String pushId, String avater, String pushName, String showTime) {
        Intent intent = new Intent(context, LiveAudiencePlayActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("pullUrl", pullUrl);
        intent.putExtra("pushId", pushId);
        intent.putExtra("avatar", avater);
        intent.putExtra("pushName", pushName);
        intent.putExtra("showTime", showTime);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, false, true);
        // Sizes the placeholder view to the status bar height, so content drawn under the
        // transparent status bar starts below it.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this)));


        // 初始化观众列表
        mUserAvatarList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The adapter receives mPusherId as it is when initView runs.
        avatarAdapter = new TCUserAvatarListAdapter(this, mPusherId);
        mUserAvatarList.setAdapter(avatarAdapter);

        // The adapter and notifyMsg share mArrayListChatEntity, so adding to the list and calling
        // notifyDataSetChanged is enough to refresh the chat view.
        mChatMsgListAdapter = new TCChatMsgListAdapter(this, rvMsgList, mArrayListChatEntity);
        rvMsgList.setAdapter(mChatMsgListAdapter);
        mGiftControl = new GiftControl(this);
        mGiftControl.setGiftLayout(gift_parent, 2)
                .setHideMode(false)
                .setCustormAnim(new CustormAnim());//设置定制动画
        mSendGiftModle = new GiftModel();
        // The per-banana price badge shows until the first banana is sent successfully.
        tvOneCoin.setVisibility(UserManager.get().isFirstLiveXJ() ? View.VISIBLE : View.INVISIBLE);
        // The hint shows the one-gold-per-message price until the first text is sent successfully,
        // and onTextSend then swaps it for the plain hint.
        txt_input_message.setText(UserManager.get().isFirstLiveText() ? "聊天...(一金币/条)" : "输入文字，进行聊天...");
    }

    @Override
    protected int onCreate() {
        // The base activity inflates the layout id returned here.
        return R.layout.activity_live_audience_play;
    }


    @Override
    protected void initData() {
        // The shared call instance is flagged as live here, and destore resets the flag.
        mTRTCAVCall = TRTCAVCallImpl.sharedInstance(this);
        mTRTCAVCall.setLiveing(true);
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);
        mTimeHandlerThread = new HandlerThread("time-count-thread");
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        mTimeHandlerThread.start();
        mTimeHandler = new Handler(mTimeHandlerThread.getLooper());

        // Extras come from onLauncher; roomId falls back to 0 when absent.
        roomId = getIntent().getIntExtra("roomId", 0);
        pullUrl = getIntent().getStringExtra("pullUrl");
        mPusherId = getIntent().getStringExtra("pushId");
        mPusherAvatar = getIntent().getStringExtra("avatar");
        mPusherName = getIntent().getStringExtra("pushName");
        showTime = getIntent().getStringExtra("showTime");

        Glide.with(this).load(mPusherAvatar).placeholder(R.mipmap.default_round_logo).into(iv_anchor_avater);
        tv_anchor_name.setText(mPusherName);
        tv_anchor_showtime.setText("表演时间：" + showTime);
        // Starts playback only after the extras are read, because enterRoom needs roomId and
        // pullUrl.
        startPlay();

    }

    /**
     * Shows the loading dialog, registers this activity for room callbacks and enters the room.
     * The dialog is dismissed by the entry error callback or by onVideoPlayStatusUpdate once
     * playback is playing or stopped.
     */
    private void startPlay() {
        if (mPlaying) {
            return;
        }
        showDialog();
        // The listener must be set before entering, or the room messages and errors handled below
        // would not reach this activity.
        mLiveRoom.setListener(this);
        mLiveRoom.enterRoom(roomId + "", pullUrl, mTXCloudVideoView, new IMLVBLiveRoomListener.EnterRoomCallback() {

            @Override
            public void onError(int errCode, String errInfo) {
                // A failed entry shows the error, clears mPlaying and closes the screen, and no
                // billing is started.
                ToastUtil.toastShortMessage(errInfo);
                dismissDialog();
                mPlaying = false;
                finish();
            }

            @Override
            public void onSuccess() {
                // Room controls are revealed only after entry succeeds.
                tool_bar.setVisibility(View.VISIBLE);
                mLayoutAvater.setVisibility(View.VISIBLE);
                tvGlodRule.setVisibility(View.VISIBLE);
                notifyMsg(createTip());
                // The first charge fires about one second later and then every minute, so a viewer
                // pays for a minute as soon as they enter.
                startTimeCount();
                enterOrQuiteRoom(1);
                requestAudiencePlayers();
                // Custom cmd "2" is what onRecvRoomCustomMsg on other clients treats as a viewer
                // joining.
                mLiveRoom.sendRoomCustomMsg("2", "", null);
            }
        });

        // Set immediately and not in onSuccess, which keeps a second startPlay from entering twice
        // while entry is pending.
        mPlaying = true;

    }

    /**
     * Loads the room's current viewers and fills the avatar list. The anchor is skipped, and the
     * current user is added if the server list leaves them out. The count is then read from the
     * adapter, not from the server list. For example, a list of anchor A, viewer B and self adds B
     * and self, and the label shows the adapter size.
     */
    private void requestAudiencePlayers() {
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);

        RetrofitHelper.getApiService("http://live.host.example/").GetRoomAudience(params).compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<WatchBean>() {
                    @Override
                    public void onSuccess(String message, WatchBean bean) {
                        if (bean != null && bean.getWatchUserList() != null && !bean.getWatchUserList().isEmpty()) {
                            boolean isMy = false;
                            for (PushInfo info : bean.getWatchUserList()) {
                                // The anchor is not shown among the viewers.
                                if (info.getUserId().equals(mPusherId)) continue;

                                // Ids are compared as strings, so the numeric local id is turned
                                // into a string first.
                                if (info.getUserId().equals(UserManager.get().getId() + ""))
                                    isMy = true;

                                // The server returns a relative head-image path, which is prefixed
                                // with the media host.
                                TCSimpleUserInfo user = new TCSimpleUserInfo(info.getUserId(), info.getNickname(), "http://media.host.example" + info.getHeadImg());

                                avatarAdapter.addItem(user);
                            }
                            //未包含自用户的远程清单，手动添加到 avatarAdapter
                            if (!isMy) {
                                // Adds the current user when the remote list did not contain them.
                                TCSimpleUserInfo user = new TCSimpleUserInfo(UserManager.get().getId() + "", Utils.getNickName(UserManager.get().getNickName()), "http://media.host.example" + UserManager.get().getIcon());
                                avatarAdapter.addItem(user);
                            }

                            // The count follows whatever the adapter kept after its own addItem
                            // checks.
                            mCurrentAudienceCount = avatarAdapter.getItemCount();
                            tvUserNum.setText(mCurrentAudienceCount + "人");
                        } else {
                            //远程清单中无用户，手动添加到 avatarAdapter
                            TCSimpleUserInfo user = new TCSimpleUserInfo(UserManager.get().getId() + "", Utils.getNickName(UserManager.get().getNickName()), "http://media.host.example" + UserManager.get().getIcon());
                            // With an empty or missing list, the current user is the only entry,
                            // so the count becomes the adapter size.
                            avatarAdapter.addItem(user);
                            mCurrentAudienceCount = avatarAdapter.getItemCount();
                            tvUserNum.setText(mCurrentAudienceCount + "人");
                        }

                    }

                    // A failed lookup leaves the avatars and the count unchanged.
                    @Override
                    public void onError(String error) {

                    }
                });
    }

    /**
     * Schedules the billing tick on the timer thread. The first tick comes after one second, and
     * each tick re-posts itself for 60 seconds later while running onCheckGlodNum on the UI
     * thread. Entering at t=0 gives charges at about 1 s, 61 s and 121 s. If a runnable already
     * exists, the call does nothing.
     */
    private void startTimeCount() {
        if (mTimeRunnable != null) {
            return;
        }
        if (mTimeRunnable == null) {
            mTimeRunnable = new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onCheckGlodNum();
                        }
                    });

                    // The runnable runs on the timer thread, so it re-posts itself there to keep
                    // the one-minute cycle going.
                    mTimeHandler.postDelayed(mTimeRunnable, 60 * 1000);
                }
            };
        }
        mTimeHandler.postDelayed(mTimeRunnable, 1000);
        Log.d("观众端：", "开始计时");
    }

    /**
     * Removes the pending tick and clears the runnable, so that startTimeCount could schedule a
     * fresh one.
     */
    private void stopTimeCount() {
        if (mTimeHandler != null) {
            mTimeHandler.removeCallbacks(mTimeRunnable);
        }
        mTimeRunnable = null;
    }

    /**
     * Takes one minute's fee from the cached gold and then asks the server to charge it. Starting
     * at 250 with a fee of 100: the first tick leaves 150 with no tip, the next leaves 50 and
     * shows the low-balance tip, and the one after would be −50, so the screen closes without
     * charging.
     */
    private void onCheckGlodNum() {
        int glod = UserManager.get().getGold() - liveFee;
        if (glod < 0) {
            ToastUtil.toastShortMessage("观看时长已用完，请充值！");
            finish();
            return;
        }
        Log.d("观众端：", "【直播本地扣费成功：】【剩余金币数】" + glod);
        UserManager.get().setGold(glod);

        // The tip appears when the remaining gold cannot cover the next minute.
        if (glod < liveFee)
            showCallCoinTip();

        // The server reply then overwrites the locally reduced balance.
        onLivePay();
    }

    /**
     * Shows a coin tip popup that back and outside touches cannot dismiss. A null charge means no
     * recharge was made, so the recharge icon slides in; otherwise the purchased coins are added
     * to the cached gold and the icon slides out.
     */
    private void showCallCoinTip() {
        // A tip is not opened on a screen that is already closing.
        if (isFinishing()) return;
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(new CallCoinTipPopView(this,UserManager.get().getCoinRules(), 1, new CallCoinCallback() {
                    @Override
                    public void onCallback(ConsumeResult.Charge charge) {
                        if (charge == null){
                            AnimationUtil.toRightIn(ivRecharge);
                        }else{
                            UserManager.get().setGold(UserManager.get().getGold() + charge.getCoin());
                            AnimationUtil.toRightOut(ivRecharge,View.GONE);
                        }
                    }
                }))
                .show();
    }


    /**
     * Charges one minute of watching on the server and applies its verdict: "0" ends the session,
     * "1" continues, and "2" means the anchor is gone and looks up the next live. In each of these
     * three cases the cached gold is replaced by the server's withholdCoin. Other flags change
     * nothing.
     */
    private void onLivePay() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.get().getId());
        params.put("roomId", roomId);
        // Only the first charge of this screen sends 1, because isFirstPay is cleared right after
        // the parameters are built.
        params.put("firstPayFlag", isFirstPay ? 1 : 0);// int 是否是首次扣1分钟的费用0不是1是
        params.put("pullUrl", pullUrl);
        isFirstPay = false;

        RetrofitHelper.getApiService("http://live.host.example/").requestLivePay(params).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<PayReuslt>() {
                    @Override
                    public void onSuccess(String message, PayReuslt r) {
                        if ("0".equals(r.getFlag())) {//finish
                            ToastUtil.toastLongMessage("观看时长已用完，请尽快充值！");
                            UserManager.get().setGold(r.getWithholdCoin());
                            finish();
                        } else if ("1".equals(r.getFlag())) {//success
                            UserManager.get().setGold(r.getWithholdCoin());
                        } else if ("2".equals(r.getFlag())) {//dismiss

                            UserManager.get().setGold(r.getWithholdCoin());
                            ToastUtil.toastLongMessage("主播已断开");
                            // getNextLive decides between opening the end-of-live screen and
                            // simply closing.
                            getNextLive();
                        }
                    }


                    @Override
                    public void onError(String error) {
                        // A failed charge request closes the screen, which also stops the timer
                        // through destore.
                        ToastUtil.toastShortMessage(error);
                        finish();
                    }
                });
    }

    /**
     * Bills one chat message on the server. onTextSend already took textFee locally, and both
     * result branches replace that balance with the server's figure.
     */
    private void onTextPay(String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.get().getId());
        params.put("roomId", roomId);
        params.put("msg", msg);

        RetrofitHelper.getApiService("http://live.host.example/").requestLiveTextPay(params).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<PayReuslt>() {
                    @Override
                    public void onSuccess(String message, PayReuslt r) {
                        if ("0".equals(r.getFlag())) {//finish

                            UserManager.get().setGold(r.getWithholdCoin());
                        } else { //success

                            UserManager.get().setGold(r.getWithholdCoin());
                        }
                    }


                    @Override
                    public void onError(String error) {
                        ToastUtil.toastShortMessage(error);
                        finish();
                    }
                });
    }


    /**
     * Bills a gift send; coin is the total already computed by sendGift. The server balance then
     * replaces the local one set in showGiftPop.
     */
    private void onGiftPay(int giftId, int coin) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.get().getId());
        params.put("roomId", roomId);
        params.put("giftId", giftId);
        params.put("coin", coin);
        RetrofitHelper.getApiService("http://live.host.example/").requestLiveGiftPay(params).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<PayReuslt>() {
                    @Override
                    public void onSuccess(String message, PayReuslt r) {
                        if ("0".equals(r.getFlag())) {//finish

                            UserManager.get().setGold(r.getWithholdCoin());
                        } else { //success

                            UserManager.get().setGold(r.getWithholdCoin());
                        }
                    }


                    @Override
                    public void onError(String error) {
                        ToastUtil.toastShortMessage(error);
                        finish();
                    }
                });
    }

    /**
     * Bills one banana on the server. The reply does not change the cached gold, so the one gold
     * taken in sendOneGlodGift stays as the local balance.
     */
    private void onOneGlodPay() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.get().getId());
        params.put("roomId", roomId);

        RetrofitHelper.getApiService("http://live.host.example/").requestLiveOnePay(params).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<PayReuslt>() {
                    @Override
                    public void onSuccess(String message, PayReuslt r) {
                        if ("0".equals(r.getFlag())) {//finish
                        } else { //success
                        }
                    }


                    @Override
                    public void onError(String error) {
                        ToastUtil.toastShortMessage(error);
                        finish();
                    }
                });
    }

    /**
     * Builds the rules notice posted to the chat when entry succeeds; type 4 with an empty sender
     * and avatar separates it from type 0 chat messages.
     */
    private TCChatEntity createTip() {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("");
        entity.setSendAvatar("");
        entity.setContent("我们提倡绿色直播，严禁涉黄、涉政、涉恐等违法违规行为。绿色交友，从我做起。");
        entity.setType(4);
        return entity;
    }

    /**
     * When playing, broadcasts cmd "3", which onRecvRoomCustomMsg on other clients treats as a
     * viewer leaving, and then exits the room. The server is told of the exit only when the exit
     * succeeds.
     */
    private void stopPlay() {
        if (mPlaying) {
            if (mLiveRoom != null) {
                mLiveRoom.sendRoomCustomMsg("3", "", null);
                mLiveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {

                    @Override
                    public void onError(int errCode, String errInfo) {

                    }

                    @Override
                    public void onSuccess() {
                        enterOrQuiteRoom(0);
                    }
                });
            }
        }

        mPlaying = false;
        // The listener is removed even when not playing, so no room callbacks arrive after
        // teardown.
        mLiveRoom.setListener(null);
    }

    /**
     * Dispatches custom room commands parsed from cmd as integers: 1 text, 2 join, 3 quit, 6 gift,
     * 7 banana, and 8 and 9 show and hide the wait image. Other values are ignored.
     */
    @Override
    public void onRecvRoomCustomMsg(String roomId, String userId, String userName, String userAvatar, String cmd, String message) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userId, userName, userAvatar);
        switch (Integer.parseInt(cmd)) {
            case 1:
                handleTextMsg(userInfo, message);
                break;
            case 2:
                handleAudienceJoinMsg(userInfo);
                break;
            case 3:
                handleAudienceQuitMsg(userInfo);
                break;
            case 6:
                handleGiftMsg(userInfo, message);
                break;
            case 7:
                handleOneGlodMsg(userInfo, message);
                break;

            case 8:
                iv_wait.setVisibility(View.VISIBLE);
                break;
            case 9:
                iv_wait.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Plain room text takes the same path as custom cmd 1.
     */
    @Override
    public void onRecvRoomTextMsg(String roomId, String userId, String userName, String userAvatar, String message) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userId, userName, userAvatar);
        handleTextMsg(userInfo, message);
    }

    /**
     * When the adapter rejects the user, neither the count nor the entrance animation changes.
     */
    public void handleAudienceJoinMsg(TCSimpleUserInfo userInfo) {
        if (!avatarAdapter.addItem(userInfo)) {
            return;
        }
        mCurrentAudienceCount++;
        tvUserNum.setText(mCurrentAudienceCount + "人");

        mEnterView.startEnter(userInfo);
    }

    /**
     * After the avatar is removed by user id, the count drops by one and the label is refreshed.
     */
    public void handleAudienceQuitMsg(TCSimpleUserInfo userInfo) {
        avatarAdapter.removeItem(userInfo.userid);
        mCurrentAudienceCount--;
        tvUserNum.setText(mCurrentAudienceCount + "人");
    }

    /**
     * Wraps a received message as a type 0 chat entry and adds it through notifyMsg.
     */
    public void handleTextMsg(TCSimpleUserInfo userInfo, String message) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setContent(message);
        entity.setSendAvatar(userInfo.avatar);
        entity.setType(0);
        notifyMsg(entity);
    }


    /**
     * Shows a banana received from another user; the message text is not used. The gift id is the
     * sender's user id, which is the same way sendOneGlodGift builds the sender's own banana.
     */
    public void handleOneGlodMsg(TCSimpleUserInfo userInfo, String message) {


        GiftModel giftModle = new GiftModel();

        giftModle.setGiftId(userInfo.userid).setGiftName("送小香蕉").setGiftCount(1).setSendUserName(userInfo.nickname)
                .setSendUserPic("http://media.host.example" + userInfo.avatar).setSendGiftTime(System.currentTimeMillis())
                .setSendUserId(userInfo.userid).setCurrentStart(false);
        //设置gift参数
        mGiftControl.loadGift(giftModle, true);
    }

    /**
     * Reads the payload that sendGift builds: a JSON object whose "gift" field holds the gift
     * serialized as a JSON string and whose "num" field holds the count. It plays the gift's SVGA
     * by id and queues a banner with num as the combo.
     */
    private void handleGiftMsg(TCSimpleUserInfo userInfo, String message) {
        JSONObject jsonObject = JSONObject.parseObject(message);
        // The gift is stored as a nested JSON string, so it is taken out as text and then parsed
        // separately with Gson.
        Gift gift = GsonUtils.fromJson(jsonObject.getString("gift"), Gift.class);
        int num = jsonObject.getInteger("num");

        ivSvgas.startPlay("https://cdn.host.example/gift/" + gift.getGiftId() + ".svga");

        GiftModel giftModle = new GiftModel();
        giftModle.setGiftId(gift.getGiftId() + "").setGiftName(gift.getGiftName()).setGiftCount(num).setSendUserName(userInfo.nickname)
                .setSendUserPic("http://media.host.example" + userInfo.avatar).setSendGiftTime(System.currentTimeMillis())
                .setSendUserId(userInfo.userid).setGiftPic("https://cdn.host.example/gift/" + gift.getGiftIcon()).setJumpCombo(num);
        giftModle.setCurrentStart(false);
        //设置gift参数
        mGiftControl.loadGift(giftModle, true);//加载礼物
    }


    /**
     * Routes toolbar clicks to the exit dialog, chat input, gift picker, banana send and recharge
     * popup.
     */
    @OnClick({R.id.img_back, R.id.ll_bottom, R.id.iv_live_gift, R.id.iv_live_gua, R.id.iv_recharge})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                showExitInfoDialog();
                break;
            case R.id.ll_bottom:
                showInputMsgDialog();
                break;
            case R.id.iv_live_gift:
                //发送礼物
                showGiftPop();
                break;
            case R.id.iv_live_gua:

                sendOneGlodGift();
                break;
            case R.id.iv_recharge:
                showCoinRechargePop();
                break;
        }
    }

    /**
     * Closes the screen only after the viewer confirms; finish then leads to destore through
     * onPause.
     */
    public void showExitInfoDialog() {
        DialogUtils.showLeaveRoom(this, new LeaveRoomPopup.OnSureLeaveListener() {
            @Override
            public void onSureLeave() {
                finish();
            }
        });
    }

    /**
     * Opens the gift picker and checks the total cost against the cached gold before anything is
     * sent. A gift worth 10 sent 3 times with 25 gold gives −5, so the recharge popup opens and
     * nothing is sent. Otherwise the gold is reduced by 30 and sendGift runs.
     */
    private void showGiftPop() {
        DialogUtils.showChatGiftDialog(this, new ChatGiftPopView.OnSendGiftListener() {
            @Override
            public void onSendGift(Gift gift, int giftNum) {
                int gold = UserManager.get().getGold() - gift.getGiftValue() * giftNum;
                if (gold < 0) {
                    showCoinRechargePop();
                    return;
                }
                UserManager.get().setGold(gold);
                sendGift(gift, giftNum);
            }

            @Override
            public void onRecharge() {
                showCoinRechargePop();
            }
        });
    }

    /**
     * Hides the recharge icon, then opens the bottom recharge popup. A returned charge adds its
     * coins to the cached gold. Without a charge, the icon slides back only if the balance is
     * still below one minute's fee.
     */
    private void showCoinRechargePop() {
        AnimationUtil.toRightOut(ivRecharge,View.GONE);
        new XPopup.Builder(context).popupType(PopupType.Bottom)//指定弹窗类型
                .enableDrag(false)
                .isDestroyOnDismiss(true) //pop销毁后移除生命监听
                .asCustom(new CallCoinRechargePopView(this, UserManager.get().getCoinRules(), charge -> {
                    if (charge != null) {
                        UserManager.get().setGold(UserManager.get().getGold() + charge.getCoin());
                    } else if (UserManager.get().getGold() < liveFee) {
                        AnimationUtil.toRightIn(ivRecharge);
                    }
                })).show();
    }

    /**
     * Takes one gold locally, shows the sender's own banana banner, and broadcasts cmd "7". Only
     * after the send succeeds does it clear the first-banana badge and bill the server. With zero
     * gold, it opens recharge instead.
     */
    private void sendOneGlodGift() {
        int gold = UserManager.get().getGold() - 1;//只扣1个金币
        if (gold < 0) {
            showCoinRechargePop();
            return;
        }

        UserManager.get().setGold(gold);
        mSendGiftModle.setGiftId(UserManager.get().getId() + "").setGiftName("送小香蕉").setGiftCount(1).setSendUserName(Utils.getNickName(UserManager.get().getNickName()))
                .setSendUserPic("http://media.host.example" + UserManager.get().getIcon()).setSendGiftTime(System.currentTimeMillis())
                .setSendUserId(UserManager.get().getId() + "").setCurrentStart(false);
        mGiftControl.loadGift(mSendGiftModle, true);

        mLiveRoom.sendRoomCustomMsg("7", "", new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {

            }

            @Override
            public void onSuccess() {
                if (UserManager.get().isFirstLiveXJ()) {
                    UserManager.get().setLiveFirstXJ(false);
                    tvOneCoin.setVisibility(View.INVISIBLE);
                }
                onOneGlodPay();
            }
        });
    }

    /**
     * Sends a gift whose cost showGiftPop has already taken from the cached gold. The animation
     * and banner play locally before the room message goes out. The server is billed only when the
     * cmd "6" message is sent successfully.
     */
    public void sendGift(Gift gift, int num) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("gift", GsonUtils.toJson(gift));
        jsonObject.put("num", num);

        ivSvgas.startPlay("https://cdn.host.example/gift/" + gift.getGiftId() + ".svga");

        GiftModel giftModle = new GiftModel();
        giftModle.setGiftId(gift.getGiftId() + "").setGiftName(gift.getGiftName()).setGiftCount(num).setSendUserName(Utils.getNickName(UserManager.get().getNickName()))
                .setSendUserPic("http://media.host.example" + UserManager.get().getIcon()).setSendGiftTime(System.currentTimeMillis())
                .setSendUserId(UserManager.get().getId() + "").setGiftPic("https://cdn.host.example/gift/" + gift.getGiftIcon()).setJumpCombo(num);
        giftModle.setCurrentStart(false);
        //设置gift参数
        mGiftControl.loadGift(giftModle, true);//加载礼物
        mLiveRoom.sendRoomCustomMsg("6", jsonObject.toJSONString(), new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
            @Override
            public void onSuccess() {
                // The total is num × gift value; for example 5 gifts worth 20 each bill 100.
                onGiftPay(gift.getGiftId(), num * gift.getGiftValue());
            }

            @Override
            public void onError(int errCode, String errInfo) {

            }
        });
    }


    /**
     * 显示消息编辑界面
     */
    private void showInputMsgDialog() {
        // This activity is passed as the OnTextSendListener, so the typed text comes back through
        // onTextSend.
        new XPopup.Builder(this)
                .enableDrag(false)
                .isDestroyOnDismiss(true) //pop销毁后移除生命监听
                .dismissOnTouchOutside(true) //popView point out 窗口消失
                .popupType(PopupType.Bottom)//指定弹窗类型
                .hasShadowBg(false)//取消半透明背景
                .autoOpenSoftInput(true)//自动弹出键盘
                .asCustom(new InputTextMsgDialog(this, this))//输入消息的自定义View
                .show();//显示

    }


    @Override
    protected void onPause() {
        super.onPause();
        // When finishing, teardown runs here already, so the room exit and timer stop do not wait
        // for onDestroy.
        if (isFinishing()) {
            destore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs again after onPause teardown, but isDestore turns that second call into a no-op.
        destore();
    }

    /**
     * Stops billing before quitting its thread, then leaves the room, clears the gift animations
     * and resets the live flag. The flag is set last, marking teardown as done.
     */
    private void destore() {
        if (isDestore)
            return;
        stopTimeCount();
        mTimeHandlerThread.quit();
        stopPlay();
        mGiftControl.cleanAll();//清除礼物动画
        mTRTCAVCall.setLiveing(false);
        isDestore = true;
    }

    @Override
    public void onTextSend(String msg) {
        // Empty input is ignored with no charge.
        if (msg.length() == 0) {
            return;
        }
        try {
            // The limit counts UTF-8 bytes, not characters: 53 CJK characters at 3 bytes each
            // (159) pass, while 54 (162) are rejected.
            int length = msg.getBytes("utf8").length;
            if (length > 160) {
                Toast.makeText(this, "输入内容过长", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        // One message costs textFee; when it would go below zero, recharge opens and nothing is
        // sent.
        int gold = UserManager.get().getGold() - textFee;
        if (gold < 0) {
            showCoinRechargePop();
            return;
        }
        UserManager.get().setGold(gold);

        // The text goes to MessageIntercept with the room id and 104 before sending, and the send
        // only happens in the callback below.
        MessageIntercept.onTextRevice(msg, roomId + "", 104, new MessageInterceptListener() {

            @Override
            public void onIntercept(boolean intercept, String tipContent) {
                // In this code a true result is the path that posts and sends the message; false
                // shows the sensitive-content notice.
                if (intercept) {
                    TCChatEntity entity = new TCChatEntity();
                    entity.setSenderName("我");
                    entity.setContent(msg);
                    entity.setSendAvatar(UserManager.get().getIcon());
                    entity.setType(0);
                    // The message is shown locally as from "我" before the room send result is
                    // known.
                    notifyMsg(entity);
                    mLiveRoom.sendRoomTextMsg(msg, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
                        @Override
                        public void onSuccess() {
                            // The server is billed and the first-text hint reset only after the
                            // room send succeeds.
                            onTextPay(msg);
                            if (UserManager.get().isFirstLiveText()) {
                                txt_input_message.setText("输入文字，进行聊天...");
                                UserManager.get().setIsLiveFirstText(false);
                            }
                        }

                        @Override
                        public void onError(int errCode, String errInfo) {
                        }
                    });
                } else {
                    ToastUtil.toastCenterMessage("由于发送内容涉及敏感信息，请重新编辑后发送哦");
                }
            }
        });
    }

    /**
     * Adds a chat entry on the main thread. Once the list holds more than 1000 entries, the oldest
     * are dropped until 900 remain and the new one is appended: 1001 entries lose 101 and end at
     * 901. Trimming to 900 rather than 1000 avoids trimming again on every new message.
     */
    private void notifyMsg(final TCChatEntity entity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mArrayListChatEntity.size() > 1000) {
                    while (mArrayListChatEntity.size() > 900) {
                        mArrayListChatEntity.remove(0);
                    }
                }
                mArrayListChatEntity.add(entity);
                mChatMsgListAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Tells the server the viewer entered (status 1) or left (status 0) the room; the result is
     * not used.
     */
    private void enterOrQuiteRoom(int status) {
        //status：0表示退出，1表示进入
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.get().getId());
        params.put("roomId", roomId);
        params.put("type", status);
        RetrofitHelper.getApiService("http://live.host.example/").enterOrQuiteRoom(params).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String message, Object o) {

                    }

                    @Override
                    public void onError(String error) {

                    }
                });
    }

    @Override
    public void onRoomDestroy(String roomId) {
        super.onRoomDestroy(roomId);
        getNextLive();
    }

    /**
     * Asks the server about the ended live. When startFlag is 1, it opens EndLiveActivity with the
     * returned model and the anchor's avatar, name and show time. This screen finishes in every
     * case, including on error.
     */
    private void getNextLive() {
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);

        RetrofitHelper.getApiService("http://live.host.example/").endLiveSearch(params).compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<LiveModel>() {
                    @Override
                    public void onSuccess(String message, LiveModel model) {
                        if (model != null && model.getStartFlag() == 1) {
                            Intent intent = new Intent(LiveAudiencePlayActivity.this, EndLiveActivity.class);
                            intent.putExtra("info", model);
                            intent.putExtra("avaterUrl", mPusherAvatar);
                            intent.putExtra("userName", mPusherName);
                            intent.putExtra("showTime", showTime);
                            startActivity(intent);
                        }
                        finish();
                    }

                    @Override
                    public void onError(String error) {
                        finish();
                    }
                });
    }

    /**
     * A room error shows its code and text and closes the screen.
     */
    @Override
    public void onError(int errCode, String errInfo, Bundle extraInfo) {
        super.onError(errCode, errInfo, extraInfo);
        ToastUtil.toastShortMessage("错误：" + errCode + "【" + errInfo + "】");
        finish();
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        super.onWarning(warningCode, warningMsg, extraInfo);
        // Warnings are only logged; playback carries on.
        Log.d("观众端：", "【onWarning】" + warningCode + "-----" + warningMsg);
    }

    /**
     * 直播播放状态回调
     *
     * @param status     当前播放状态
     * @param reason     状态变化原因
     * @param extraInfo  附加信息
     */
    @Override
    public void onVideoPlayStatusUpdate(V2TXLiveDef.V2TXLivePlayStatus status, V2TXLiveDef.V2TXLiveStatusChangeReason reason, Bundle extraInfo) {
        super.onVideoPlayStatusUpdate(status, reason, extraInfo);
        // The loading dialog from startPlay closes once playback is playing or stopped; the
        // loading state is only logged.
        if (status == V2TXLiveDef.V2TXLivePlayStatus.V2TXLivePlayStatusStopped) {
            dismissDialog();
            Log.d("观众端：", "【onVideoPlayStatusUpdate】V2TXLivePlayStatusStopped");
        } else if (status == V2TXLiveDef.V2TXLivePlayStatus.V2TXLivePlayStatusPlaying) {
            dismissDialog();
            Log.d("观众端：", "【onVideoPlayStatusUpdate】V2TXLivePlayStatusPlaying");
        } else if (status == V2TXLiveDef.V2TXLivePlayStatus.V2TXLivePlayStatusLoading) {
            Log.d("观众端：", "【onVideoPlayStatusUpdate】V2TXLivePlayStatusLoading");
        }
    }
}
