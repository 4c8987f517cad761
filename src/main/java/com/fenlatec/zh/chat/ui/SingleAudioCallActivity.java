/*
 * Runs a one-to-one voice call screen for either the dialing side (started by startCallSome) or
 * the invited side (started by startBeingCall), with the side chosen by the "callType" extra.
 * initData registers an IM message listener and this activity as listener on the shared call
 * object. It then either places the call or starts ringing, and loads fee, recharge price list and
 * peer profile from the server. Once the peer enters, a background handler thread ticks each
 * second and posts to the main thread, which updates the clock, reports duration tags, charges
 * once per minute and hangs up when the computed talk time (mTotalTime against mCurCallduration)
 * runs out. Gifts go through a coin refresh, an optional low-balance confirmation, a server
 * charge, an IM custom message and an SVGA animation. Cleanup runs once through releaseCall, and
 * finish() marks the shared call object so a duplicate incoming-call screen closes itself.
 */
package com.fenlatec.zh.chat.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.CallEvent;
import com.fenlatec.zh.bean.UserCoin;
import com.fenlatec.zh.bean.home.Gift;
import com.fenlatec.zh.bean.mine.ConsumeResult;
import com.fenlatec.zh.bean.mine.UserDetail;
import com.fenlatec.zh.chat.util.AnimationUtil;
import com.fenlatec.zh.chat.util.RxPermissionCallback;
import com.fenlatec.zh.chat.util.RxPermissionsUtils;
import com.fenlatec.zh.chat.view.CallCoinCallback;
import com.fenlatec.zh.chat.view.CallCoinRechargePopView;
import com.fenlatec.zh.chat.view.CallCoinTipPopView;
import com.fenlatec.zh.helper.CustomMessage;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.SvgaUtils;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.fenlatec.zh.view.CallCoverControlVideo;
import com.fenlatec.zh.view.CallGiftTipPopView;
import com.fenlatec.zh.view.CallHangupTipPopView;
import com.fenlatec.zh.view.ChatGiftPopView;
import com.fenlatec.zh.view.GSYVideoCallBack;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupType;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.model.ITRTCAVCall;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.liteav.model.TRTCAVCallListener;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * 语音通话界面（一对一）
 */
public class SingleAudioCallActivity extends BaseActivity implements TRTCAVCallListener {

    /**
     * Value of the "callType" extra for the invited side; onPreOnCreateView also falls back to it
     * when the extra is missing.
     */
    public static final int CalledParty = 2;
    /**
     * Value of the "callType" extra for the dialing side; most methods compare mCallType against
     * it to choose between calledPartyModel and mainCallerModel as the peer.
     */
    public static final int MainCaller = 1;
    /**
     * Added in initData and removed in releaseCall; it drops typing and ignored-dialing custom
     * messages and hands the rest to receiveMessage for gift animation and read marking.
     */
    protected final V2TIMAdvancedMsgListener AdvancedMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            Log.d("ChatView", "收到新消息：" + msg.getMsgID());
            // Custom messages carrying a typing signal or an online-ignored dialing signal return
            // here, so they neither mark the chat read nor reach showGiftSvga.
            if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                if (MessageInfoUtil.isTyping(msg.getCustomElem().getData()) || MessageInfoUtil.isOnlineIgnoredDialing(msg.getCustomElem().getData())) {
                    return;
                }
            }

            onReceiveMessage(msg);
        }

        @Override
        public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
            super.onRecvC2CReadReceipt(receiptList);
        }

        @Override
        public void onRecvMessageRevoked(String msgID) {
            super.onRecvMessageRevoked(msgID);
        }

        /* 页面未结束时处理收到的消息 */
        protected void onReceiveMessage(V2TIMMessage v2TIMMessage) {
            // The listener stays registered until releaseCall, so messages can still arrive while
            // the activity is finishing; those are ignored here.
            if (SingleAudioCallActivity.this.isFinishing()) {
                return;
            }
            receiveMessage(v2TIMMessage);
        }

        /* 处理当前通话对方发来的消息 */
        protected void receiveMessage(V2TIMMessage v2TIMMessage) {
            // calledPartyModel holds the peer when this user placed the call, and mainCallerModel
            // holds the peer when this user was called. Only one of the two is set.
            String id = mCallType == MainCaller ? calledPartyModel.userId : mainCallerModel.userId;
            // A null result means the message could not be converted, and nothing further is done
            // with it.
            MessageInfo messageInfo = MessageInfoUtil.TIM2Message2MessageInfo(v2TIMMessage);
            if (messageInfo == null) {
                return;
            }
            // Only messages whose sender ID matches the current peer are handled; an empty sender
            // ID or any other sender leaves the message untouched.
            if (!TextUtils.isEmpty(v2TIMMessage.getUserID()) && id.equals(v2TIMMessage.getUserID())) {
                String uid = v2TIMMessage.getUserID();
                messageInfo.setRead(true);
                // Gift messages (custom type "9") may play an animation; any other peer message
                // still gets marked read below.
                showGiftSvga(messageInfo);

                //标记单聊消息已读
                V2TIMManager.getMessageManager().markC2CMessageAsRead(uid, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });
            }
        }
    };
    /**
     * Taken from the call object in initData and used only by startPublishing.
     */
    protected TRTCCloud mTRTCCloud;
    /**
     * Shared instance from TRTCAVCallImpl.sharedInstance; this activity adds itself as listener in
     * initData and removes itself in releaseCall.
     */
    protected ITRTCAVCall mITRTCAVCall;
    /**
     * Either MainCaller or CalledParty, read once in onPreOnCreateView.
     */
    protected int mCallType;
    protected UserModel calledPartyModel;
    protected UserModel mainCallerModel;
    // 打点时间列表
    protected List<String> vvTags;
    // 房间号
    protected int roomId;
    /**
     * Set true in onUserEnter; it decides hangup versus reject on back, whether background state
     * is reported, whether the waiting video may start and whether the total-duration tag is sent.
     */
    protected boolean isCalling = false;
    protected Vibrator mVibrator;
    protected Ringtone mRingtone;
    /**
     * Started in initData and quit in releaseCall; the per-second Runnable is posted to
     * mTimeHandler on its looper.
     */
    protected HandlerThread mTimeHandlerThread;
    protected Runnable mTimeRunnable;
    protected Handler mTimeHandler;
    /**
     * Read from the intent in initData; when true, getChatUserInfo keeps audioFee instead of
     * taking the peer's fee, and doPay sends speedType 1.
     */
    protected boolean isSpeedMode;
    @BindView(R.id.layout_pre_answer)
    LinearLayout mLayoutAnswerPre;
    /**
     * Slides in when fewer than 180 seconds of talk time remain for a sex-1 user, and slides out
     * when a recharge popup opens or a recharge succeeds.
     */
    @BindView(R.id.iv_recharge)
    ImageView ivRecharge;
    /**
     * Its tag holds a Boolean telling whether the info panel lly_user is shown; onUserEnter sets
     * it to false and onViewClick flips it.
     */
    @BindView(R.id.iv_user)
    ImageView iv_user;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_cencle)
    TextView tv_cencle;
    @BindView(R.id.tv_anaser)
    TextView mTvAnaser;
    @BindView(R.id.layout_anaser)
    LinearLayout layout_anaser;
    @BindView(R.id.lly_user)
    LinearLayout lly_user;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.video_play)
    CallCoverControlVideo viewPlayer;
    @BindView(R.id.layout_after_answer)
    LinearLayout mLayoutAnswerAfter;
    /**
     * Microphone toggle: its selected state and label follow isMuteMic.
     */
    @BindView(R.id.tv_camera_statues)
    TextView mTvCameraStatus;
    @BindView(R.id.layout_camera_statues)
    FrameLayout layout_camera_statues;
    @BindView(R.id.iv_avater)
    RoundedImageView iv_avater;
    /**
     * Target of gift animations played by showGiftSvga.
     */
    @BindView(R.id.mSVGAImageView)
    SVGAImageView mSVGAImageView;
    @BindView(R.id.tv_fee)
    TextView tv_fee;
    @BindView(R.id.tv_tryst)
    TextView tv_tryst;
    @BindView(R.id.tv_style)
    TextView tv_style;
    @BindView(R.id.tv_charmpart)
    TextView tv_charmpart;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.tv_vocation)
    TextView tv_vocation;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.fly_user)
    FrameLayout fly_user;
    /**
     * Shows the local coin balance; resetLastOnTime, resetTime, showCallCoinTip and the per-minute
     * charge refresh it.
     */
    @BindView(R.id.tv_coin)
    TextView tv_coin;

    /**
     * Scrolling notice bar shown once the call connects; iv_close_notice hides it.
     */
    @BindView(R.id.layout_notify)
    LinearLayout layout_notify;
    @BindView(R.id.notice_content)
    TextView notice_content;
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Spacer that initView sizes to the status bar height.
     */
    @BindView(R.id.view_statusbar)
    View view_statusbar;
    /**
     * Kept so showMorePopView can skip opening a second popup while one is showing and so its own
     * buttons can dismiss it.
     */
    private PopupWindow morePopWindow;
    /**
     * 麦克风静音状态
     */
    private boolean isMuteMic = false;
    /**
     * 扬声器状态
     */
    private boolean isHandsFree = true;
    /**
     * Makes showCallCoinTip show its popup once; resetTime clears it so the low-balance tip can
     * appear again after the balance is reset.
     */
    private boolean isCoinTipShown = false;

    // 价目表单
    private List<ConsumeResult.Charge> chargeList = new ArrayList<>();
    // 可通话总时长（秒）
    private int mTotalTime;
    /**
     * Per-minute fee in coins; 30 until getChatUserInfo replaces it outside speed mode. It is the
     * divisor for talk time and the threshold for balance checks.
     */
    private int audioFee = 30;
    /**
     * Set at the end of releaseCall so a second call from onDestroy after onPause returns at once.
     */
    private boolean isDestroyed = false;
    //本轮已通话秒数，余额重置时清零（用于判断余额不足挂断）
    private int mCurCallduration;
    //接通后的计时，开始为0，然后递增（用于界面显示，所以单位秒）
    private int mTimeCount;


    @Override
    protected boolean onSwipeBackEnable() {
        return false;
    }

    /**
     * Copied from the peer info in getChatUserInfo; isPay treats 0 and non-zero differently.
     */
    private int versionCode;

    /**
     * 获取对方用户信息
     *
     * @param isAccept 是否接受对方的请求
     */
    protected void getChatUserInfo(boolean isAccept) {
        // A sex-1 user asks for the peer's info and any other user asks for their own, so the fee
        // read by callFee comes from that record.
        JSONObject jsonObject = new JSONObject();
        if (UserManager.get().getSex() == 1) {
            if (mCallType == MainCaller) jsonObject.put("userId", calledPartyModel.userId);
            else jsonObject.put("userId", mainCallerModel.userId);
        } else {
            jsonObject.put("userId", UserManager.get().getId());
        }
        RetrofitHelper.getApiService()
                .getOtherUserInfo(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserInfo>() {
                    @Override
                    public void onSuccess(String message, UserInfo data) {
                        // Answering: a sex-1 user whose coins are below one minute's fee gets the
                        // recharge tip first, and only a completed recharge (upDateMyCoin(2))
                        // refreshes the balance and accepts; otherwise ringing stops and the call
                        // is accepted at once.
                        if (isAccept) {
                            //接听不足一分钟弹出余额不足弹框
                            if (UserManager.get().getSex() == 1 && UserManager.get().getGold() < callFee(data)) {
                                new XPopup.Builder(SingleAudioCallActivity.this).dismissOnBackPressed(false).dismissOnTouchOutside(false).isDestroyOnDismiss(true).asCustom(new CallCoinTipPopView(SingleAudioCallActivity.this, chargeList, new CallCoinCallback() {
                                    @Override
                                    public void onCallback(ConsumeResult.Charge charge) {
                                        // A null charge means the popup closed without recharging;
                                        // then the call is neither accepted nor rejected here.
                                        if (!SingleAudioCallActivity.this.isFinishing() && charge != null) {
                                            upDateMyCoin(2);
                                        }
                                    }
                                })).show();
                            } else {
                                mVibrator.cancel();
                                mRingtone.stop();
                                mITRTCAVCall.accept();
                            }
                        }
                        // In speed mode audioFee keeps its current value, 30 unless changed
                        // elsewhere.
                        if (!isSpeedMode) {
                            audioFee = callFee(data);
                        }
                        //计算总通话时长，（用于语音通话中界面显示）
                        mTotalTime = UserManager.get().getGold() / audioFee * 60;

                        versionCode = data.getVersionCode();
                        // Label reads the fee per minute and is only visible for sex-1 users (see
                        // initView).
                        tv_fee.setText(audioFee + "金币/一分钟");
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    /** The per-minute fee of this kind of call in the user info: the voice fee. */
    protected int callFee(UserInfo data) {
        return data.getVoiceFee();
    }

    /**
     * 获取充值规则(充值价目表)
     */
    protected void getRechargeRule() {
        // Fills the shared chargeList used by every coin popup on this screen; at most the first
        // six entries are appended, and the list is appended to, never cleared.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService()
                .getVideoRechargeRule(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(SingleAudioCallActivity.this, false, ""))
                .subscribe(new ResponseObserver<ConsumeResult.Res>() {
                    @Override
                    public void onSuccess(String message, ConsumeResult.Res data) {
                        if (data != null) {
                            List<ConsumeResult.Charge> charges = data.getCharge();
                            // With eight charges only indexes 0 to 5 are kept; with four, all four
                            // are added.
                            if (charges.size() >= 6) {
                                chargeList.add(charges.get(0));
                                chargeList.add(charges.get(1));
                                chargeList.add(charges.get(2));
                                chargeList.add(charges.get(3));
                                chargeList.add(charges.get(4));
                                chargeList.add(charges.get(5));
                            } else {
                                chargeList.addAll(charges);
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
    }

    /**
     * Resets the shared waiting flag first so onPreOnCreateView does not treat this screen as a
     * duplicate; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    public static void startCallSome(Context context, UserModel model, boolean isSpeedMode) {
        // 由于TRTCAVCallImpl是静态的，不会释放，所以重用的时候再把这个字段赋成false
        ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(context)).setWaitingLastActivityFinished(false);

        Intent starter = new Intent(context, SingleAudioCallActivity.class);
        starter.putExtra("callType", SingleAudioCallActivity.MainCaller);
        starter.putExtra("userModel", model);
        starter.putExtra("isSpeedMode", isSpeedMode);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * No "isSpeedMode" extra is added, so initData reads false for the invited side.
     */
    public static void startBeingCall(Context context, UserModel model) {
        // 由于TRTCAVCallImpl是静态的，不会释放，所以重用的时候再把这个字段赋成false
        ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(context)).setWaitingLastActivityFinished(false);

        Intent starter = new Intent(context, SingleAudioCallActivity.class);
        starter.putExtra("callType", SingleAudioCallActivity.CalledParty);
        starter.putExtra("userModel", model);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }


    /**
     * 请求用户详情
     */
    protected void requestUserDetailData() {
        // Peer profile request: resetData fills the labels, and a non-empty shortVideo JSON string
        // supplies VideoUrl and ThumbUrl for the waiting preview.
        String id = (mCallType == MainCaller) ? calledPartyModel.userId : mainCallerModel.userId;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("oppositeId", id);
        RetrofitHelper.getApiService().getUserDetail(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String message, UserDetail data) {
                        resetData(data);
                        // Without a short video the preview player is hidden; with one,
                        // showWaitingPlayerView still plays it only for a sex-1 user before the
                        // call connects.
                        if (StringUtils.isEmpty(data.getShortVideo())) {
                            viewPlayer.setVisibility(View.GONE);
                        } else {
                            JSONObject shortVideo = JSONObject.parseObject(data.getShortVideo());
                            showWaitingPlayerView("http://media.example" + shortVideo.getString("VideoUrl"), "http://media.example" + shortVideo.getString("ThumbUrl"));
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    /**
     * A sex-0 profile shows charm part and date acceptance; any other shows income and
     * most-admired type. Empty text fields show "保密", and age, vocation, height, weight and style
     * appear in both.
     */
    private void resetData(UserDetail data) {
        if (data.getSex() == 0) {
            tv_age.setText("年龄：" + data.getAge());
            tv_vocation.setText("职业：" + (StringUtils.isEmpty(data.getVocation()) ? "保密" : data.getVocation()));
            tv_height.setText("身高：" + data.getHeight() + "cm");
            tv_weight.setText("体重：" + data.getWeight() + "kg");
            tv_charmpart.setText("魅力部分：" + (StringUtils.isEmpty(data.getCharmpart()) ? "保密" : data.getCharmpart()));
            tv_style.setText("个人风格：" + (StringUtils.isEmpty(data.getStyle()) ? "保密" : data.getStyle()));
            tv_tryst.setText("是否接受约会：" + (StringUtils.isEmpty(data.getTryst()) ? "保密" : data.getTryst()));
        } else {
            tv_age.setText("年龄：" + data.getAge());
            tv_vocation.setText("职业：" + (StringUtils.isEmpty(data.getVocation()) ? "保密" : data.getVocation()));
            tv_height.setText("身高：" + data.getHeight() + "cm");
            tv_weight.setText("体重：" + data.getWeight() + "kg");
            tv_charmpart.setText("年收入：" + (StringUtils.isEmpty(data.getIncome()) ? "保密" : data.getIncome()));
            tv_style.setText("个人风格：" + (StringUtils.isEmpty(data.getStyle()) ? "保密" : data.getStyle()));
            tv_tryst.setText("最欣赏的异性：" + (StringUtils.isEmpty(data.getEnjoy()) ? "保密" : data.getEnjoy()));
        }
    }

    /**
     * Returns the layout resource for this screen.
     */
    @Override
    protected int onCreate() {
        return R.layout.activity_audio_call;
    }

    @Override
    protected void onPreOnCreateView() {
        super.onPreOnCreateView();
        // A missing extra makes the screen the invited side.
        mCallType = getIntent().getIntExtra("callType", SingleAudioCallActivity.CalledParty);

        Log.d("检查两次呼叫问题", "onPreOnCreateView--->" + (mCallType == SingleAudioCallActivity.CalledParty) + "----->" + ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(this)).isWaitingLastActivityFinished());

        // 如果有两次呼叫邀请的话，第二次呼叫的Activity直接finish掉就好了。
        if (mCallType == SingleAudioCallActivity.CalledParty
                && ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(SingleAudioCallActivity.this)).isWaitingLastActivityFinished()) {
            // Only the invited side closes early, and only when the shared flag is already true;
            // this finish() sets the flag true again through the override below.
            finish();
        }
    }

    @Override
    protected void initView() {
        // The status bar is made transparent with dark icons, and the spacer below takes its
        // height.
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        // The spacer is as tall as the status bar, so content starts below the transparent bar.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this)));

        // setCompoundDrawables uses the drawable's bounds as set, so they are set to its minimum
        // size first or the icon would not draw.
        Drawable drawable = getResources().getDrawable(R.drawable.audio_call_mic_states);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvCameraStatus.setCompoundDrawables(null, drawable, null, null);
        mTvCameraStatus.setText("关闭麦克风");

        // Fee label only for sex-1 users, who are the ones charged per minute in
        // notEnoughCoinEndStopAudio.
        if (UserManager.get().getSex() == 1) {
            tv_fee.setVisibility(View.VISIBLE);
        } else {
            tv_fee.setVisibility(View.GONE);
        }

        // Global debouncing ignores rapid repeated taps on the cancel button, so only one hangup
        // confirmation opens.
        ClickUtils.applyGlobalDebouncing(tv_cencle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 一键防抖
                DialogUtils.showCallHangupTipDialog(SingleAudioCallActivity.this, new CallHangupTipPopView.CallHangupTipListener() {
                    @Override
                    public void onHangupCall() {
                        // The dialing side hangs up, reports quit with peer as oppositeId and
                        // itself as senderId, then finishes.
                        if (mCallType == MainCaller) {
                            // 拨打者挂断
                            mITRTCAVCall.hangup();
                            //同步退出状态-结束
                            onSyncQuitCalling(calledPartyModel.userId, UserManager.get().getId() + "", 1);
                            finish();
                        } else {
                            //同步退出状态-结束
                            onSyncQuitCalling(UserManager.get().getId() + "", mainCallerModel.userId, 1);
                            // 被呼叫者挂断
                            mVibrator.cancel();
                            // The invited side stops ringing and rejects; the code after finish()
                            // still runs and sends a system push: type 8 with "1" when a sex-1
                            // user has less than one minute's fee, type 8 with "2" otherwise, and
                            // type 10 with "2" for other users.
                            mRingtone.stop();
                            mITRTCAVCall.reject();
                            finish();
                            if (UserManager.get().getSex() == 1) {
                                if (UserManager.get().getGold() < audioFee) {
                                    doPushSystem(8, "1");
                                } else {
                                    doPushSystem(8, "2");
                                }
                            } else {
                                doPushSystem(10, "2");
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // Must be read before getChatUserInfo and doPay run, since both consult it.
        isSpeedMode = getIntent().getBooleanExtra("isSpeedMode", false);
        // Registered before the call starts so gift messages from the peer are seen from the
        // start.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(AdvancedMsgListener);
        mITRTCAVCall = TRTCAVCallImpl.sharedInstance(this);
        mTRTCCloud = mITRTCAVCall.getTRTCCloud();
        // Vibrator and ringtone are only started for the invited side below, but releaseCall
        // cancels them on either side.
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Uses the device's default ringtone.
        Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        mRingtone = RingtoneManager.getRingtone(this, ringtoneUri);

        // Counting runs on this thread. releaseCall quits it.
        mTimeHandlerThread = new HandlerThread("time-count-thread");
        // The thread must be started before getLooper, which waits until its looper is ready.
        mTimeHandlerThread.start();
        mTimeHandler = new Handler(mTimeHandlerThread.getLooper());

        // From here on call events reach onUserEnter, onCallEnd and the other listener methods on
        // this activity.
        mITRTCAVCall.addListener(this);
        // The intent's "userModel" is the peer; it goes to calledPartyModel on the dialing side
        // and to mainCallerModel on the invited side.
        if (mCallType == MainCaller) {
            calledPartyModel = (UserModel) getIntent().getSerializableExtra("userModel");
            // 呼叫与被呼叫界面有所差别
            showInvitingView();
            // 开始呼叫
            startInviting();
        } else {
            mainCallerModel = (UserModel) getIntent().getSerializableExtra("userModel");
            showWaitingResponseView();
            // 播放铃声
            mVibrator.vibrate(new long[]{0, 1000, 1000}, 0);
            mRingtone.play();
        }
        // Ascending list of second marks; doVVTag() removes each entry as it is reported.
        vvTags = UserManager.get().getVvTag();
        roomId = mITRTCAVCall.getRoomId();
        // Computes talk time from the current balance with the default fee of 30; getChatUserInfo
        // recomputes it when the real fee arrives.
        resetTime(true);
        // With false, only the fee, total time and versionCode are loaded; no accept happens.
        getChatUserInfo(false);
        getRechargeRule();
        requestUserDetailData();
    }

    /**
     * 开始呼叫
     */
    private void startInviting() {
        // Without a peer model no call is placed.
        if (calledPartyModel == null) {
            return;
        }
        // 已授予录音权限则打开麦克风，否则申请权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            openAudio(true);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 10000);
        }
        // 呼叫端，把被叫端userId作为参数
        mITRTCAVCall.call(calledPartyModel.userId, 1);
        //同步呼叫状态
        onSyncCalling(calledPartyModel, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is not checked; the mic simply follows the current RECORD_AUDIO grant.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 根据录音权限开关麦克风
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            openAudio(true);
        } else {
            openAudio(false);
        }

    }

    /**
     * 设置麦克风开关并刷新按钮状态
     */
    private void openAudio(boolean isOpen) {
        // Keeps isMuteMic, the call's mute state and the button's selected state and label in
        // step.
        isMuteMic = !isOpen;
        mITRTCAVCall.setMicMute(isMuteMic);
        mTvCameraStatus.setSelected(isMuteMic);
        mTvCameraStatus.setText(isMuteMic ? "打开麦克风" : "关闭麦克风");
    }

    @Override
    protected void onResume() {
        super.onResume();

        //判断是否获取到麦克风权限，若没获取到则关闭麦克风
        boolean isGranted = RxPermissionsUtils.checkPermissionsIsGranted(this, Manifest.permission.RECORD_AUDIO);
        // A revoked permission forces mute; a granted one does not unmute, so the previous
        // isMuteMic choice stays.
        if (!isGranted) {
            isMuteMic = true;
        }
        mITRTCAVCall.setMicMute(isMuteMic);
        mTvCameraStatus.setSelected(isMuteMic);
        mTvCameraStatus.setText(isMuteMic ? "打开麦克风" : "关闭麦克风");

        // Resumes the waiting preview player, which onPause paused.
        viewPlayer.onVideoResume();

        // Background exit is reported only during a connected call; onPause reports entering
        // background only for the invited side.
        if (isCalling) {
            mITRTCAVCall.notifyExitBackground();
        }
    }

    /**
     * 初始化呼叫时候的界面
     */
    private void showInvitingView() {
        // Dialing view: the answer button is hidden, the mic control is shown only to sex-1 users,
        // and the peer avatar appears both round and blurred as the cover.
        mLayoutAnswerPre.setVisibility(View.VISIBLE);
        mLayoutAnswerAfter.setVisibility(View.GONE);
        mTvAnaser.setVisibility(View.GONE);
        layout_anaser.setVisibility(View.GONE);
        if (UserManager.get().getSex() == 1) {
            layout_camera_statues.setVisibility(View.VISIBLE);
        } else {
            layout_camera_statues.setVisibility(View.GONE);
        }
        tv_name.setText(calledPartyModel.userName);
        tv_tag.setText("正在等待对方接受邀请...");
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.default_round_logo);
        Glide.with(this).applyDefaultRequestOptions(requestOptions).load(calledPartyModel.userAvatar).into(iv_avater);

        // Blur with radius 10 and sampling 3, then center-crop to fill the cover view.
        MultiTransformation multiTransformation = new MultiTransformation(new BlurTransformation(10, 3), new CenterCrop());
        RequestOptions blurOptions = RequestOptions.bitmapTransform(multiTransformation);
        Glide.with(this).load(calledPartyModel.userAvatar).apply(blurOptions).into(iv_cover);

        // The preview starts hidden here; a later requestUserDetailData reply can still show it
        // through showWaitingPlayerView.
        viewPlayer.setVisibility(View.GONE);
    }

    /**
     * Asks for RECORD_AUDIO through RxPermissionsUtils and mutes or unmutes to match the result;
     * used while ringing and when unmuting in changerMic.
     */
    protected void showWaitingRespon() {
        RxPermissionsUtils.checkPermissionRequest(this, new RxPermissionCallback() {
            @Override
            public void onPermissionCallback(boolean success) {
                if (success) {
                    isMuteMic = false;
                } else {
                    isMuteMic = true;
                }
                mITRTCAVCall.setMicMute(isMuteMic);
                mTvCameraStatus.setSelected(isMuteMic);
                mTvCameraStatus.setText(isMuteMic ? "打开麦克风" : "关闭麦克风");
            }
        }, new String[]{Manifest.permission.RECORD_AUDIO});
    }

    /**
     * 初始化被呼叫时候的界面（被呼叫时要显示等待接听 UI 和接听按钮）
     */
    private void showWaitingResponseView() {
        // Permission is requested as soon as the ringing view appears, before the user answers.
        showWaitingRespon();
        // The clock stays invisible until showCallingView.
        tv_time.setVisibility(View.INVISIBLE);
        mLayoutAnswerPre.setVisibility(View.VISIBLE);
        mLayoutAnswerAfter.setVisibility(View.GONE);
        // The answer button area is only shown on the invited side.
        layout_anaser.setVisibility(View.VISIBLE);
        if (UserManager.get().getSex() == 1) {
            layout_camera_statues.setVisibility(View.VISIBLE);
        } else {
            layout_camera_statues.setVisibility(View.GONE);
        }
        tv_name.setText(mainCallerModel.userName);
        tv_tag.setText("对方邀请你语音通话...");
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.default_round_logo);
        Glide.with(this).applyDefaultRequestOptions(requestOptions).load(mainCallerModel.userAvatar).into(iv_avater);

        MultiTransformation multiTransformation = new MultiTransformation(new BlurTransformation(10, 3), new CenterCrop());
        RequestOptions blurOptions = RequestOptions.bitmapTransform(multiTransformation);
        Glide.with(this).load(mainCallerModel.userAvatar).apply(blurOptions).into(iv_cover);
    }


    @OnClick({R.id.iv_recharge, R.id.iv_close_notice, R.id.iv_more, R.id.iv_user, R.id.tv_gift, R.id.tv_camera_statues, R.id.layout_coin1, R.id.tv_anaser})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_anaser://接听
                // Answering goes through getChatUserInfo(true) so the fee and balance check runs
                // before accept.
                getChatUserInfo(true);
                break;
            case R.id.iv_user: {
                // The tag is set to false in onUserEnter, which also makes iv_user visible, and
                // each click flips it after playing the slide animation.
                boolean isInfoShown = (boolean) iv_user.getTag();
                if (isInfoShown) {
                    AnimationUtil.toRightOut(lly_user, View.INVISIBLE);
                    iv_user.setImageResource(R.drawable.call_info_open_icon);
                } else {
                    AnimationUtil.toRightIn(lly_user);
                    iv_user.setImageResource(R.drawable.call_info_close_icon);
                }
                iv_user.setTag(!isInfoShown);
            }
            break;
            case R.id.layout_coin1:
            case R.id.iv_recharge:
                // Both the coin area and the recharge icon open the same recharge popup.
                showCoinRechargePop();
                break;
            case R.id.iv_more:
                showMorePopView(view);
                break;
            case R.id.tv_camera_statues:
                // Muting is immediate; unmuting asks for permission first (see changerMic).
                changerMic();
                break;
            case R.id.iv_close_notice:
                layout_notify.setVisibility(View.INVISIBLE);
                break;
            //送礼物
            case R.id.tv_gift: {
                // Gift dialog: sending starts with a coin refresh in sendGift with confirmation
                // enabled, and recharge opens the coin popup.
                DialogUtils.showChatGiftDialog(this, new ChatGiftPopView.OnSendGiftListener() {
                    @Override
                    public void onSendGift(Gift gift, int num) {
                        sendGift(gift, num, true);
                    }

                    @Override
                    public void onRecharge() {
                        // The recharge popup is posted 300 ms later through iv_avater's message
                        // queue instead of opening at once.
                        iv_avater.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showCoinRechargePop();
                            }
                        }, 300);
                    }
                });
            }
            break;
        }
    }

    /**
     * Fetches the server balance first so onSendGift checks against a fresh value; needConfirm is
     * passed through unchanged.
     */
    private void sendGift(Gift gift, int num, boolean needConfirm) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService()
                .getUserCoin(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserCoin>() {
                    @Override
                    public void onSuccess(String message, UserCoin data) {
                        // The server coin value is cast to int before being stored.
                        UserManager.get().setGold((int) data.getCoin());
                        onSendGift(gift, num, needConfirm);
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    /**
     * 赠送礼物
     */
    public void onSendGift(Gift giftBean, int num, boolean needConfirm) {
        // Balance check uses the gift's total cost, value times count.
        int gold = UserManager.get().getGold();
        //计算剩余金币数量
        int surplusGold = gold - (giftBean.getGiftValue() * num);
        //如果余额不足时弹窗
        if (surplusGold < 0) {
            // Example: 50 coins, gift value 20, count 3 gives 50 − 60 = −10, so the recharge popup
            // opens and nothing is sent.
            showCoinRechargePop();
            return;
        }
        // When the balance after the gift is at most three minutes of the fee (90 with fee 30),
        // the user is asked to confirm. The confirmed path passes needConfirm false, so this check
        // is skipped the second time.
        if (needConfirm && UserManager.get().getSex() == 1 && surplusGold <= audioFee * 3 && surplusGold >= 0) {
            onsendGiftConfirmation(giftBean, num);
            return;
        }
        // The gift message is addressed to whichever model holds the peer for this side.
        String id = mCallType == MainCaller ? calledPartyModel.userId : mainCallerModel.userId;
        //创建消息
        MessageInfo messageInfo = MessageInfoUtil.buildGiftMessage(id,
                giftBean.getGiftId(), giftBean.getGiftName(), giftBean.getGiftValue(), num);
        doPayGift(messageInfo);
    }

    /**
     * Reads the gift back out of the message's custom element; only type "9" is charged. On
     * success the server's coin value becomes the local balance, talk time is recomputed, the IM
     * message is sent and the animation plays.
     */
    private void doPayGift(MessageInfo msg) {
        JSONObject jsonObject = new JSONObject();
        if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
            V2TIMCustomElem elem = msg.getTimMessage().getCustomElem();
            CustomMessage customMessage = new Gson().fromJson(new String(elem.getData()), CustomMessage.class);
            if ("9".equals(customMessage.getType())) {
                JSONObject content = JSONObject.parseObject(customMessage.getContent());
                JSONObject data = new JSONObject();
                // The content's giftValue is sent as "num" and giftprice as "giftprice", with
                // giftCode as "giftId" and messageType 5.
                int giftValue = content.getInteger("giftValue");
                int giftprice = content.getInteger("giftprice");
                data.put("giftId", content.getString("giftCode"));
                data.put("num", giftValue);
                data.put("giftprice", giftprice);
                jsonObject.put("messageType", 5);
                jsonObject.put("messageData", data.toJSONString());
                jsonObject.put("userId", UserManager.get().getId());
                jsonObject.put("oppositeId", mCallType == MainCaller ? calledPartyModel.userId : mainCallerModel.userId);
                RetrofitHelper.getApiService()
                        .doMessage(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                            @Override
                            public void onSuccess(String message, CommonResult.SweetData data) {
                                UserManager.get().setGold(data.getCoin());
                                // Recomputes talk time from the new balance, keeping the rest of
                                // the current minute.
                                resetLastOnTime(false);
                                // isRuse false, so the send result is also posted as a CallEvent.
                                sendGiftMessage(msg, false);
                                showGiftSvga(msg);
                            }

                            @Override
                            public void onError(String message) {
                                ToastUtil.toastShortMessage(message);
                                // Only the "金币不足" error refreshes the user data; other errors just
                                // show the toast.
                                if ("金币不足".equals(message)) {
                                    //更新我的金币
                                    requestUserData();
                                }
                            }
                        });
            }
        }
    }

    /**
     * 赠送礼物
     */
    public void onsendGiftConfirmation(Gift item, int num) {
        // Popup cannot be dismissed by back or outside touch, so the user must choose recharge or
        // send.
        new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).isDestroyOnDismiss(true).asCustom(new CallGiftTipPopView(this, new CallGiftTipPopView.CallGiftCallback() {
            @Override
            public void onRecharge() {
                showCoinRechargePop();
            }

            @Override
            public void onSendGift() {
                // Confirmed sends repeat the coin refresh but skip the confirmation step.
                sendGift(item, num, false);
            }
        })).show();
    }

    /**
     * Only type "9" custom messages are considered; giftCode must be numeric, since
     * Integer.parseInt throws otherwise.
     */
    private void showGiftSvga(MessageInfo messageInfo) {
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
            V2TIMCustomElem elem = messageInfo.getTimMessage().getCustomElem();
            CustomMessage customMessage = new Gson().fromJson(new String(elem.getData()), CustomMessage.class);
            if ("9".equals(customMessage.getType())) {
                JSONObject content = JSONObject.parseObject(customMessage.getContent());
                String giftCode = content.getString("giftCode");
                int code = Integer.parseInt(giftCode);
                // Example: code 305 plays an animation built from the code; 150 or 10000 play
                // none.
                if (code > 201 && code != 10000) {
                    String svgaUrl = "https://img.example/gift/" + code + ".svga";
                    SvgaUtils.showGiftAnimation(mSVGAImageView, svgaUrl);
                }
            }
        }
    }

    private void showMorePopView(View view) {
        // A showing popup blocks a second one from the same button.
        if (morePopWindow != null && morePopWindow.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_call_more, null);
        // Focusable popup with a background drawable, so it takes touches and can be dismissed
        // from outside.
        morePopWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        morePopWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView tvMic = contentView.findViewById(R.id.tv_mic);
        TextView tv_camera = contentView.findViewById(R.id.tv_camera);
        TextView tv_heangfree = contentView.findViewById(R.id.tv_heangfree);
        // The camera item is hidden because this call has no video.
        tv_camera.setVisibility(View.GONE);
        tv_heangfree.setSelected(isHandsFree);
        if (UserManager.get().getSex() == 1) {
            tvMic.setVisibility(View.VISIBLE);
            tvMic.setSelected(isMuteMic);
        } else {
            tvMic.setVisibility(View.GONE);
        }

        // Changes only isMuteMic, the call's mute and this item; the main mic button's label
        // catches up on the next onResume or toggle.
        tvMic.setOnClickListener(v -> {
            isMuteMic = !isMuteMic;
            mITRTCAVCall.setMicMute(isMuteMic);
            tvMic.setSelected(isMuteMic);
        });

        // Starts from isHandsFree true, so the first tap turns hands-free off.
        tv_heangfree.setOnClickListener(v -> {
            isHandsFree = !isHandsFree;
            mITRTCAVCall.setHandsFree(isHandsFree);
            tv_heangfree.setSelected(isHandsFree);
        });
        // The popup closes first; confirming hangs up and finishes without sending a quit sync,
        // whichever side this is.
        contentView.findViewById(R.id.tv_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (morePopWindow != null && morePopWindow.isShowing()) {
                    morePopWindow.dismiss();
                }
                DialogUtils.showCallHangupTipDialog(SingleAudioCallActivity.this, new CallHangupTipPopView.CallHangupTipListener() {
                    @Override
                    public void onHangupCall() {
                        mITRTCAVCall.hangup();
                        finish();
                    }
                });
            }
        });
        contentView.findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (morePopWindow != null) {
                    morePopWindow.dismiss();
                }
            }
        });

        // Measuring with UNSPECIFIED gives the popup's full height before it is shown, needed for
        // the offset below.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int offsetH = contentView.getMeasuredHeight();
        //  显示窗口
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Aligns the popup's bottom with the anchor's bottom: anchor top 1800, anchor height 100
        // and popup height 400 give y = 1800 − 400 + 100 = 1500, so it spans 1500 to 1900.
        morePopWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - offsetH + view.getMeasuredHeight());
    }

    /**
     * 显示充值界面
     */
    private void showCoinRechargePop() {
        // The side recharge icon slides out while the popup is open; a recharge refreshes coins
        // through upDateMyCoin(1), and closing without one brings the icon back only for a sex-1
        // user with under 180 seconds left.
        tv_coin.setText("" + UserManager.get().getGold());
        AnimationUtil.toRightOut(ivRecharge, View.GONE);
        new XPopup.Builder(context).popupType(PopupType.Bottom).enableDrag(false).isDestroyOnDismiss(true).asCustom(new CallCoinRechargePopView(this, chargeList, (charge) -> {
            if (charge != null) {
                //充值成功后重新更新通话时长
                upDateMyCoin(1);
            } else {
                // Example: mTotalTime 300 and mCurCallduration 150 leave 150 < 180, so the icon
                // returns.
                if (mTotalTime - mCurCallduration < 180 && UserManager.get().getSex() == 1) {
                    AnimationUtil.toRightIn(ivRecharge);
                } else {
                    AnimationUtil.toRightOut(ivRecharge, View.GONE);
                }
            }

        })).show();
    }

    /**
     * 切换麦克风
     */
    private void changerMic() {
        // Unmuting always goes through the permission request so the mic is only opened with
        // RECORD_AUDIO granted; muting is direct.
        if (isMuteMic) {
            showWaitingRespon();
            return;
        }
        isMuteMic = !isMuteMic;
        mITRTCAVCall.setMicMute(isMuteMic);
        mTvCameraStatus.setSelected(isMuteMic);
        mTvCameraStatus.setText(isMuteMic ? "打开麦克风" : "关闭麦克风");
    }

    /**
     * 发送礼物消息
     */
    private void sendGiftMessage(MessageInfo info, boolean isRuse) {
        // A null message or one already sending is not sent again.
        if (info == null || info.getStatus() == MessageInfo.MSG_STATUS_SENDING) {
            return;
        }
        info.setSelf(true);
        info.setRead(true);
        //在线离线推送文案展示
        OfflineMessageContainerBean containerBean = new OfflineMessageContainerBean();
        OfflineMessageBean entity = new OfflineMessageBean();
        // The offline push payload carries the message's extra text, sender and this user's
        // nickname and face URL as JSON.
        entity.content = info.getExtra().toString();
        entity.sender = info.getFromUser();
        entity.nickname = TUIKitConfigs.getConfigs().getGeneralConfig().getUserNickname();
        entity.faceUrl = TUIKitConfigs.getConfigs().getGeneralConfig().getUserFaceUrl();
        containerBean.entity = entity;
        V2TIMOfflinePushInfo pushInfo = new V2TIMOfflinePushInfo();
        pushInfo.setExt(new Gson().toJson(containerBean).getBytes());
        pushInfo.setAndroidOPPOChannelID("tuikit");

        String id = mCallType == MainCaller ? calledPartyModel.userId : mainCallerModel.userId;

        // The ID returned by sendMessage is stored on the message before any callback arrives.
        info.setId(doSendMessage(info, id, isRuse, pushInfo));
    }

    /**
     * Sends to the peer as a one-to-one message at default priority; both callbacks set the
     * message status and, unless isRuse, post a CallEvent with this user's ID and the peer ID on
     * EventBus.
     */
    private String doSendMessage(MessageInfo msg, String peerId, boolean isRuse, V2TIMOfflinePushInfo info) {
        V2TIMMessage message = msg.getTimMessage();
        return V2TIMManager.getMessageManager().sendMessage(message, peerId, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, info,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        msg.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                        if (!isRuse) {
                            EventBus.getDefault().post(new CallEvent(msg, UserManager.get().getId() + "", peerId));
                        }
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        msg.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                        msg.setMsgTime(v2TIMMessage.getTimestamp());
                        if (!isRuse) {
                            EventBus.getDefault().post(new CallEvent(msg, UserManager.get().getId() + "", peerId));
                        }
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });

    }

    /**
     * Code 1301 gets the camera-and-microphone message and any other code a generic one; every
     * error closes the screen.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        if (errorCode == 1301) {
            ToastUtil.toastLongMessage("请打开照相机和麦克风权限后在重试");
        } else {
            ToastUtil.toastLongMessage("发生错误请稍后再试");
        }
        finish();
    }

    /**
     * Invitations arriving while this screen is open are not handled here.
     */
    @Override
    public void onInvited(String sender, List<String> userIdList, boolean isFromGroup, int callType) {
    }

    @Override
    public void onGroupCallInviteeListUpdate(List<String> userIdList) {
    }

    /**
     * isCalling is set on the calling thread, and the view changes are posted to the UI thread.
     */
    @Override
    public void onUserEnter(@NonNull String userId) {
        //对方加入通话，切换为通话中界面
        isCalling = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCallingView();
                fly_user.setVisibility(View.VISIBLE);
                iv_user.setVisibility(View.VISIBLE);

                // The info panel starts as hidden, so the first tap on iv_user slides it in.
                iv_user.setTag(false);
            }
        });
    }

    @Override
    public void onUserLeave(@NonNull String userId) {
    }

    @Override
    public void onReject(@NonNull String userId) {

    }

    @Override
    public void onNoResp(@NonNull String userId) {

    }

    @Override
    public void onLineBusy(@NonNull String userId) {

    }

    /**
     * Cancel, timeout and call end all close the screen, and releaseCall then runs from onPause.
     */
    @Override
    public void onCallingCancel() {
        finish();
    }

    /**
     * On timeout only users whose sex is not 1 send the type 10 "1" system push.
     */
    @Override
    public void onCallingTimeout() {
        //拨打超时
        if (UserManager.get().getSex() != 1) {
            doPushSystem(10, "1");
        }
        finish();
    }

    @Override
    public void onCallEnd() {
        finish();
    }

    @Override
    public void onUserVideoAvailable(@NonNull String userId, boolean isVideoAvailable) {

    }

    @Override
    public void onUserVoiceVolume(@NonNull Map<String, Integer> volumeMap) {

    }

    /**
     * 切换到通话中界面并开始计时
     */
    protected void showCallingView() {
        // Publishing starts before the ticker, and showTimeCount ignores repeat calls if
        // onUserEnter fires again.
        startPublishing();

        layout_notify.setVisibility(View.VISIBLE);
        notice_content.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        notice_content.setSingleLine(true);
        notice_content.setSelected(true);
        notice_content.setFocusable(true);
        notice_content.setFocusableInTouchMode(true);
        if (UserManager.get().getSex() == 1) {
            // Sex-1 users had the waiting preview; it is released and hidden once the call
            // connects.
            GSYVideoManager.releaseAllVideos();
            viewPlayer.setVisibility(View.GONE);
        }
        tv_time.setVisibility(View.VISIBLE);
        mLayoutAnswerPre.setVisibility(View.GONE);
        mLayoutAnswerAfter.setVisibility(View.VISIBLE);
        tv_tag.setText("语音中...");
        // 开始计时
        showTimeCount();
    }

    /**
     * 时间格式转换
     */
    private String getShowTime(int time) {
        // Example: 125 seconds gives "02:05"; minutes are not capped, so 3700 gives "61:40".
        int minute = time / 60;
        int second = time % 60;
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * 停止计时并置空计时器相关变量
     */
    private void stopTimeCount() {
        // The total-duration tag (type 12) is only sent when the call had connected.
        if (mTimeHandler != null) {
            mTimeHandler.removeCallbacks(mTimeRunnable);

            if (isCalling) {
                Log.d("音视频打点", "总时长打点");
                doVVTag(12, mTimeCount);
            }
        }
        // Clearing the Runnable lets showTimeCount start a fresh ticker.
        mTimeRunnable = null;
    }

    protected void startPublishing() {
        // The sex-1 user's ID always comes first: user 7 talking to peer 9 gives "7_9" for sex 1
        // and "9_7" otherwise.
        String peerId = mCallType == MainCaller ? calledPartyModel.userId : mainCallerModel.userId;
        String streamId = UserManager.get().getSex() == 1 ? UserManager.get().getId() + "_" + peerId : peerId + "_" + UserManager.get().getId();
        mTRTCCloud.startPublishing(streamId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    }


    @Override
    protected void onPause() {
        super.onPause();
        viewPlayer.onVideoPause();
        // Resources are released as soon as the activity is finishing instead of waiting for
        // onDestroy; the isDestroyed flag makes the later call harmless.
        if (isFinishing()) {
            releaseCall();
        } else if (isCalling && mCallType != MainCaller) {
            // Only the invited side reports going to background during a connected call.
            mITRTCAVCall.notifyEnterBackground();
        }

    }

    private void releaseCall() {
        // releaseCall can be reached from both onPause and onDestroy. This flag makes the second
        // call a no-op.
        if (isDestroyed) {
            return;
        }
        // Videos are released only when nothing is playing.
        if (!GSYVideoManager.instance().isPlaying()) {
            GSYVideoManager.releaseAllVideos();
        }
        // Removing the listener here stops further gift and read handling for this screen.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(AdvancedMsgListener);
        if (null != mVibrator) {
            mVibrator.cancel();
        }
        if (mRingtone != null) {
            mRingtone.stop();
        }
        // The ticker is stopped and the total tag sent before the thread is quit.
        stopTimeCount();
        if (mITRTCAVCall != null) {
            mITRTCAVCall.removeListener(this);
        }
        if (mTimeHandlerThread != null) {
            // quit() discards any ticks still queued on the thread.
            mTimeHandlerThread.quit();
        }
        isDestroyed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCall();
    }

    /**
     * 开始通话计时（每秒一次）
     */
    private void showTimeCount() {
        // Guard against a second ticker if showCallingView runs again.
        if (mTimeRunnable != null) {
            return;
        }
        // The displayed clock starts at 00:00 and advances one second after each post.
        mTimeCount = 0;
        tv_time.setText(getShowTime(0));
        if (mTimeRunnable == null) {
            mTimeRunnable = new Runnable() {
                @Override
                public void run() {
                    // This runs on the time-count thread. mCurCallduration is counted on the main
                    // thread, where the billing and recharge paths reset it.
                    mTimeCount++;
                    // tv_time is null once views are unbound, and then nothing is posted to the UI
                    // thread.
                    if (tv_time != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Pre-increment: the first tick after a reset passes 1, which is
                                // compared against mTotalTime.
                                notEnoughCoinEndStopAudio(++mCurCallduration);
                            }
                        });
                    }
                    // Reschedules itself every second until removed in stopTimeCount.
                    mTimeHandler.postDelayed(mTimeRunnable, 1000);
                }
            };
        }
        // First tick comes one second after the call connects.
        mTimeHandler.postDelayed(mTimeRunnable, 1000);
    }

    /**
     * 刷新通话时长，余额不足时挂断，每分钟扣费一次
     */
    private void notEnoughCoinEndStopAudio(int duration) {
        // Posted ticks can arrive after finishing has started; they are ignored.
        if (isFinishing()) {
            return;
        }
        // The clock shows mTimeCount, which is never reset, while the hangup check uses
        // mCurCallduration since the last balance reset.
        tv_time.setText(getShowTime(mTimeCount));
        // Example: mTotalTime 180 and duration reaching 180 hangs up a sex-1 user; other users are
        // never hung up here.
        if (duration >= mTotalTime && UserManager.get().getSex() == 1) {
            ToastUtil.toastShortMessage("视频时长用完了，请您及时充值！");
            mITRTCAVCall.hangup();
            finish();
            return;
        }
        // Reports a duration tag when mTimeCount reaches the next mark in vvTags.
        doVVTag();
        // 剩余时长不足三分钟时提示充值
        if (mTotalTime - duration < 180 && UserManager.get().getSex() == 1) {
            showCallCoinTip();
        }
        // Charging happens when mTimeCount % 60 == 1, at seconds 1, 61, 121 and so on, so each
        // minute is paid as it starts.
        if (mTimeCount % 60 == 1) {
            if (UserManager.get().getSex() == 1) {
                UserManager.get().setGold(UserManager.get().getGold() - audioFee);
                tv_coin.setText("" + UserManager.get().getGold());
                // Sex-1 users deduct one fee locally first, then talk time is recomputed and
                // mCurCallduration reset.
                resetLastOnTime(false);
            }
            preDopay();
        }
    }

    /**
     * 扣费前检查：对方金币不足时挂断
     */
    private void preDopay() {
        // Sex-1 users pay directly; others first check the peer's coins and hang up when they are
        // below one minute's fee, while a failed check still pays.
        if (UserManager.get().getSex() == 1) {
            doPay();
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", mCallType == MainCaller ? calledPartyModel.userId : mainCallerModel.userId);
            RetrofitHelper.getApiService()
                    .getUserCoin(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                    .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                    .subscribe(new ResponseObserver<UserCoin>() {
                        @Override
                        public void onSuccess(String message, UserCoin data) {
                            if (data.getCoin() < audioFee) {
                                mITRTCAVCall.hangup();
                                finish();
                            } else {
                                doPay();
                            }
                        }

                        @Override
                        public void onError(String message) {
                            doPay();
                        }
                    });
        }
    }

    /**
     * 余额不足提示弹窗（只弹一次）
     */
    private void showCallCoinTip() {
        // Once shown, the tip stays suppressed until resetTime clears the flag.
        if (isCoinTipShown) {
            return;
        }
        tv_coin.setText("" + UserManager.get().getGold());
        isCoinTipShown = true;
        if (!isFinishing()) {
            new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).isDestroyOnDismiss(true).asCustom(new CallCoinTipPopView(this, chargeList, new CallCoinCallback() {
                @Override
                public void onCallback(ConsumeResult.Charge charge) {
                    // Closing without a recharge brings back the side recharge icon; a recharge
                    // refreshes the coins and resets the tip.
                    if (charge == null) {
                        AnimationUtil.toRightIn(ivRecharge);
                    } else {
                        upDateMyCoin(1);
                    }
                }
            })).show();
        }
    }

    /**
     * Clears the tip flag, refreshes the coin label and recomputes talk time; isAdd true counts
     * full minutes only.
     */
    protected void resetTime(boolean isAdd) {
        isCoinTipShown = false;
        tv_coin.setText("" + UserManager.get().getGold());
        resetLastOnTime(isAdd);
    }

    private void showWaitingPlayerView(String videoUrl, String thumbUrl) {
        // Only shown before the call connects and only to sex-1 users.
        if (!isCalling && UserManager.get().getSex() == 1) {
            viewPlayer.setVisibility(View.VISIBLE);
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(thumbUrl).into(imageView);
            GSYVideoType.setShowType(4);
            viewPlayer.setUp(videoUrl, true, "");
            viewPlayer.setThumbImageView(imageView);
            viewPlayer.setLooping(true);
            viewPlayer.setIsTouchWiget(false);
            viewPlayer.setIsTouchWigetFull(false);
            viewPlayer.setVideoAllCallBack(new GSYVideoCallBack() {
                @Override
                public void onPrepared(String url, Object... objects) {
                    super.onPrepared(url, objects);
                    // The preview is muted once prepared, so it plays silently in a loop behind
                    // the ringing screen.
                    GSYVideoManager.instance().setNeedMute(true);
                }
            });
            viewPlayer.startPlayLogic();
        }
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
        // Sex-1 users get no label change; for others the status text follows the peer's mic
        // state.
        if (UserManager.get().getSex() == 1) {
            return;
        }
        if (isAudioAvailable) {
            tv_tag.setText("语音中...");
        } else {
            tv_tag.setText("对方关闭了麦克风");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d("dispatchKeyEvent", event.getAction() + "-------" + event.getKeyCode());
        // Only the key-up of HOME or BACK is intercepted; every other key and every key-down goes
        // to the default handling.
        if ((event.getKeyCode() != KeyEvent.KEYCODE_HOME && event.getKeyCode() != KeyEvent.KEYCODE_BACK) || event.getAction() != KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(event);
        }
        new AlertDialog.Builder(this).setMessage("退出将自动中断当前通话，是否继续?").setPositiveButton("是", (dialog, which) -> {
            dialog.dismiss();
            // Confirming runs onBackPressed, which hangs up or rejects before closing.
            onBackPressed();
        }).setNegativeButton("否", (dialog, which) -> dialog.dismiss()).create().show();
        // 拦截该按键
        return true;
    }

    /**
     * 同步呼叫状态
     */
    protected void onSyncCalling(UserModel model, int state) {
        // Reports call state to the server with this user and the peer; the result is ignored.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("oppositeId", model.userId);
        jsonObject.put("type", state);
        RetrofitHelper.getApiService()
                .onSyncCalling(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String message, Object data) {

                    }

                    @Override
                    public void onError(String message) {
                    }
                });
    }

    /**
     * 同步退出状态
     */
    private void onSyncQuitCalling(String id, String senderId, int type) {
        // Reports quitting with the given IDs as oppositeId and senderId; the result is ignored.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("oppositeId", id);
        jsonObject.put("senderId", senderId);
        jsonObject.put("type", type);
        RetrofitHelper.getApiService()
                .onSyncQuitCalling(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String message, Object data) {

                    }

                    @Override
                    public void onError(String message) {

                    }
                });
    }

    /**
     * @param type 11 时长打点 12 总时长打点
     */
    private void doVVTag(int type, int times) {
        // Reports a duration tag of the given type with the seconds, peer and room ID; failures
        // are ignored.
        Log.d("音视频打点", "开始打点");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("oppositeId", mCallType == MainCaller ? calledPartyModel.userId : mainCallerModel.userId);
        jsonObject.put("type", type);
        jsonObject.put("data", times);
        jsonObject.put("talkId", roomId);
        RetrofitHelper.getApiService()
                .videoTag(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        Log.d("音视频打点", "打点成功");
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
    }

    /**
     * 当前时长到达打点时间时上报
     */
    private void doVVTag() {
        // Only the head of the list is compared, as a string against mTimeCount: with
        // ["30","120"], type 11 is sent at 30 and "30" removed, then the check waits for 120.
        if (!vvTags.isEmpty()) {
            String time = vvTags.get(0);
            Log.d("音视频打点", "[打点时间]：" + time + "[当前时长]" + mTimeCount);
            if (time.equals(mTimeCount + "")) {
                vvTags.remove(time);
                doVVTag(11, mTimeCount);
            }
        }
    }


    /**
     * 1:充值 2:接听
     */
    private void upDateMyCoin(int type) {
        // type 1 follows a recharge during the call and keeps the rest of the current minute; type
        // 2 follows a recharge before answering and then accepts the call.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService()
                .getUserCoin(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<UserCoin>() {
                    @Override
                    public void onSuccess(String message, UserCoin data) {
                        if (!isFinishing()) {
                            if (type == 1) {
                                AnimationUtil.toRightOut(ivRecharge, View.GONE);
                                UserManager.get().setGold((int) data.getCoin());
                                resetTime(false);
                            } else if (type == 2) {//等待接听
                                UserManager.get().setGold((int) data.getCoin());
                                // Full minutes only, because no time has been talked yet.
                                resetTime(true);
                                mVibrator.cancel();
                                mRingtone.stop();
                                // The call is accepted only after the refreshed balance is stored.
                                mITRTCAVCall.accept();
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });

    }

    /**
     * 判断付费入口
     */
    private boolean isPay() {
        //被叫方
        if (mCallType == CalledParty) {
            // On the invited side a non-zero versionCode never pays, and a zero one pays only for
            // sex 1; on the dialing side a non-zero versionCode always pays, and a zero one pays
            // unless sex is 0.
            if (versionCode != 0) {
                return false;
            }
            if (UserManager.get().getSex() == 1) {
                return true;
            }
            return false;
        }
        {
            if (versionCode != 0) {
                return true;
            }
            if (UserManager.get().getSex() == 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * Charges one minute ("60") on the server; the dialing side is sent as userId and the invited
     * side as oppositeId, whichever side makes the request.
     */
    private void doPay() {
        JSONObject jsonObject = new JSONObject();
        if (!isPay()) {
            return;
        }
        jsonObject.put("speedType", isSpeedMode ? 1 : 0);
        jsonObject.put("messageType", 3);
        jsonObject.put("messageData", "60");
        // The roomId value is overwritten below by a talkId built from both user IDs plus a random
        // number.
        jsonObject.put("talkId", roomId);
        if (mCallType == MainCaller) {
            jsonObject.put("oppositeId", calledPartyModel.userId);
            jsonObject.put("userId", UserManager.get().getId());
            // (Math.random() * 9 + 1) * 100000 lies in [100000, 1000000), so the suffix is always
            // six digits, new on each charge.
            jsonObject.put("talkId", UserManager.get().getId() + "_" + calledPartyModel.userId + "_" + ((int) ((Math.random() * 9 + 1) * 100000)));
        } else {
            jsonObject.put("oppositeId", UserManager.get().getId());
            jsonObject.put("userId", mainCallerModel.userId);
            jsonObject.put("talkId", mainCallerModel.userId + "_" + UserManager.get().getId() + "_" + ((int) ((Math.random() * 9 + 1) * 100000)));
        }

        RetrofitHelper.getApiService()
                .doMessage(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String message, CommonResult.SweetData data) {
                        // The dialing side takes userCoin and the invited side oppositeCoin as its
                        // new balance, then recomputes talk time.
                        if (data != null) {
                            if (mCallType == MainCaller) {
                                UserManager.get().setGold(data.getUserCoin());
                            } else {
                                UserManager.get().setGold(data.getOppositeCoin());
                            }
                            resetLastOnTime(false);
                            showRedEnvelopeDialog(data);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // Only the "金币不足" error ends the call; any other error leaves the call
                        // running.
                        if ("金币不足".equals(message)) {
                            if (UserManager.get().getSex() == 1) {
                                ToastUtil.toastShortMessage(message);
                            } else {
                                ToastUtil.toastShortMessage("对方金币不足");
                            }
                            //更新我的金币
                            requestUserData();
                            mITRTCAVCall.hangup();
                            finish();
                        }
                    }
                });
    }

    /**
     * 重置计时数（语音中的倒计时）
     */
    private void resetLastOnTime(boolean isAdd) {
        // 视图未绑定时直接返回
        if (tv_coin == null) {
            return;
        }
        // With less than one fee left, only the rest of the current minute remains, and
        // mCurCallduration is reset to 0 below. Example: 100 coins, fee 30 and mTimeCount 75 give
        // 3 × 60 + (60 − 15) = 225 with isAdd false; 20 coins give just 45.
        if (UserManager.get().getGold() / audioFee <= 0) {
            mTotalTime = mTimeCount % 60 == 0 ? 0 : 60 - mTimeCount % 60;
        } else {
            if (isAdd) {
                mTotalTime = UserManager.get().getGold() / audioFee * 60;
            } else {
                int restOfMinute = mTimeCount % 60 == 0 ? 0 : 60 - mTimeCount % 60;
                mTotalTime = UserManager.get().getGold() / audioFee * 60 + restOfMinute;
            }
        }
        Log.d("SingleVideoCallActivity", "剩余总时长" + mTotalTime);
        //重置本轮已通话秒数
        mCurCallduration = 0;
        tv_coin.setText("" + UserManager.get().getGold());
    }

    private void showRedEnvelopeDialog(CommonResult.SweetData data) {
        // A charge reply arriving while finishing shows no dialog.
        if (isFinishing()) {
            return;
        }
        // The red envelope dialog appears only for a positive task ID.
        if (data.getTaskId() > 0) {
            DialogUtils.showRedEnvelopeDialog(this, data, null);
        }
    }

    /**
     * Every finish() in this class sets the shared flag that onPreOnCreateView checks before the
     * activity closes.
     */
    @Override
    public void finish() {
        ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(this)).setWaitingLastActivityFinished(true);
        super.finish();
    }

    /**
     * Sends a system message of the given type and data to the peer; the result is ignored.
     */
    private void doPushSystem(int type, String data) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("messageType", type);
        jsonObject.put("messageData", data);
        if (mCallType == MainCaller) {
            jsonObject.put("oppositeId", calledPartyModel.userId);
        } else {
            jsonObject.put("oppositeId", mainCallerModel.userId);
        }
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService()
                .doMessage(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String message, CommonResult.SweetData data) {

                    }

                    @Override
                    public void onError(String message) {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        Log.d("onBackPressed", "onBackPressed");
        // Drops the preview callback before the screen closes.
        viewPlayer.setVideoAllCallBack(null);
        // Hangs up or rejects before the default back handling runs.
        backPressed();
        super.onBackPressed();
    }

    /**
     * A connected call is always hung up; before connecting, the dialing side hangs up and the
     * invited side rejects.
     */
    private void backPressed() {
        if (isCalling) {
            mITRTCAVCall.hangup();
        } else {
            if (mCallType == MainCaller) {
                // 拨打者挂断
                mITRTCAVCall.hangup();
            } else {
                // 被呼叫者挂断
                mITRTCAVCall.reject();
            }
        }
    }
}
