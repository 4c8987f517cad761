/*
 * Runs the anchor side of a live broadcast: it opens the camera preview and creates the room with
 * the push address from the launch Intent. It then shows chat, the viewer count, entry animations
 * and gift animations driven by room messages. initData reads the Intent extras, fetches the
 * anchor's name and avatar, and calls startPublish. When the room is created, a rules tip is
 * added, the current audience is loaded, and a heartbeat starts that repeats every five seconds.
 * Incoming custom messages are dispatched by command number to handlers that append to a capped
 * chat list or queue gift animations. Leaving goes through a confirmation dialog that exits the
 * room, finishes, and reports the end of the session to the server.
 */
package com.fenlatec.zh.live.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.faceunity.ui.BeautyControlView;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.TCSimpleUserInfo;
import com.fenlatec.zh.bean.home.Gift;
import com.fenlatec.zh.chat.gift.CustormAnim;
import com.fenlatec.zh.chat.gift.GiftControl;
import com.fenlatec.zh.chat.gift.GiftModel;
import com.fenlatec.zh.im.MessageIntercept;
import com.fenlatec.zh.im.MessageInterceptListener;
import com.fenlatec.zh.live.adapter.TCChatMsgListAdapter;
import com.fenlatec.zh.live.bean.PushInfo;
import com.fenlatec.zh.live.bean.WatchBean;
import com.fenlatec.zh.live.bean.msg.TCChatEntity;
import com.fenlatec.zh.live.core.IMLVBLiveRoomListener;
import com.fenlatec.zh.live.core.MLVBLiveRoom;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.Utils;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.fenlatec.zh.view.InputTextMsgDialog;
import com.fenlatec.zh.view.LeaveRoomPopup;
import com.fenlatec.zh.view.LiveEnterView;
import com.fenlatec.zh.view.SvgaImageViews;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupType;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.liteav.model.ITRTCAVCall;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LivePushCameraActivity extends BaseLiveActivity implements IMLVBLiveRoomListener, InputTextMsgDialog.OnTextSendListener {
    /**
     * Puts the four extras under the same keys initData reads back; there roomId and configId
     * default to 0 when an extra is absent.
     */
    public static void onLauncher(Context context, int roomId, String pushUrl,String showTime, int configId) {
        Intent intent = new Intent(context, LivePushCameraActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("pushUrl", pushUrl);
        intent.putExtra("showTime", showTime);
        intent.putExtra("configId", configId);
        context.startActivity(intent);
    }

    private static final String TAG = LivePushCameraActivity.class.getSimpleName();

    /**
     * Supplies only the layout resource id; it is a separate overload from the lifecycle
     * onCreate(Bundle) below.
     */
    @Override
    protected int onCreate() {
        return R.layout.activity_live_push_camera;
    }

    /**
     * mCurrentMemberCount rises with joins and the initial audience load and falls with quits,
     * never below zero; mTotalMemberCount only grows and is not displayed here.
     */
    protected long mTotalMemberCount = 0;
    protected long mCurrentMemberCount = 0;

    @BindView(R.id.iv_svgas)
    SvgaImageViews ivSvgas;
    private String showTime;

    private TCChatMsgListAdapter mChatMsgListAdapter;
    /**
     * Backing list of the chat adapter; it is changed only inside notifyMsg's UI-thread runnable,
     * which also trims it.
     */
    private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<>();

    // 房间对象
    protected MLVBLiveRoom mLiveRoom;

    /**
     * -1 makes the heartbeat methods skip their work; initData overwrites it from the Intent with
     * 0 as the default.
     */
    private int roomId = -1;
    private String pushUrl;
    @BindView(R.id.im_msg_listview)
    ListView mImMsgListView;
    @BindView(R.id.tv_anchor_name)
    TextView tv_anchor_name;
    @BindView(R.id.tv_user_num)
    TextView tv_user_num;
    @BindView(R.id.beauty_view)
    BeautyControlView mBeautyView;
    @BindView(R.id.view_statusbar)
    View view_statusbar;

    @BindView(R.id.enterView)
    LiveEnterView mEnterView;
    @BindView(R.id.pusher_tx_cloud_view)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.iv_anchor_avater)
    RoundedImageView iv_anchor_avater;
    @BindView(R.id.tv_anchor_showtime)
    TextView tv_anchor_showtime;
    @BindView(R.id.img_back)
    ImageView mImageViewClose;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.txt_input_message)
    TextView mTxtInuputMessage;
    /**
     * Sent as liveConfigId when fetching the anchor's profile in getPushInfo.
     */
    private int configId;


    @BindView(R.id.gift_parent)
    LinearLayout gift_parent;
    /**
     * Created in initView, so gift handlers must not run before it.
     */
    private GiftControl mGiftControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display awake for the whole broadcast; the flag is set before the superclass
        // setup runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean onSwipeBackEnable() {
        // With swipe-back off, the only ways out are the back key and the close button, and both
        // open the exit dialog.
        return false;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, false, true);
        // The status bar is made transparent, so this spacer takes its exact height to keep
        // content from drawing under it.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this)));
        mChatMsgListAdapter = new TCChatMsgListAdapter(LivePushCameraActivity.this, mImMsgListView, mArrayListChatEntity);
        mImMsgListView.setAdapter(mChatMsgListAdapter);
        mGiftControl = new GiftControl(this);
        mGiftControl.setGiftLayout(gift_parent,4).setHideMode(false)
                .setCustormAnim(new CustormAnim());
    }

    @Override
    protected void initData() {
        // Marks the shared call instance as live; destore sets it back to false.
        mTRTCAVCall = TRTCAVCallImpl.sharedInstance(this);
        mTRTCAVCall.setLiveing(true);

        heartBeatHandler = new Handler();
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);
        // mLiveRoom must be assigned first, because the beauty panel controls the face-beauty
        // module of the renderer the room creates.
        mBeautyView.setFaceBeautyManager(mLiveRoom.createCustomRenderer(this, true).getFaceBeautyModule());

        // 取得房间ID, Activity跳转参数
        roomId = getIntent().getIntExtra("roomId", 0);
        // 推流地址
        pushUrl = getIntent().getStringExtra("pushUrl");
        //表演时间
        showTime = getIntent().getStringExtra("showTime");
        configId = getIntent().getIntExtra("configId", 0);

        tv_anchor_showtime.setText("表演时间："+showTime);


        // Both calls rely on the extras read above: getPushInfo needs configId, and startPublish
        // needs roomId and pushUrl.
        getPushInfo();
        // 开始推流
        startPublish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // isBackGround pairs this with onPause so each transition runs once. Camera and microphone
        // restart only if the pusher still reports isPushing() == 1, and the room is then sent
        // custom command "9".
        if (isBackGround) {
            isBackGround = false;
            if (mLiveRoom.getTXLivePusher() != null && mLiveRoom.getTXLivePusher().isPushing() == 1) {
                mLiveRoom.getTXLivePusher().startCamera(true);
                mLiveRoom.getTXLivePusher().startMicrophone();
                mLiveRoom.sendRoomCustomMsg("9", "", null);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Mirrors onResume: while pushing, camera and microphone stop and the room gets custom
        // command "8". When finishing, destore runs here, so the heartbeat stops before onDestroy.
        if (!isBackGround) {
            isBackGround = true;
            if (mLiveRoom.getTXLivePusher() != null && mLiveRoom.getTXLivePusher().isPushing() == 1) {
                mLiveRoom.getTXLivePusher().stopCamera();
                mLiveRoom.getTXLivePusher().stopMicrophone();
                mLiveRoom.sendRoomCustomMsg("8", "", null);
            }
        }

        if (isFinishing()) {
            destore();
        }
    }


    /**
     * On success, shows the server's nickname and avatar. On error, falls back to the logged-in
     * user's icon, prefixed with the image host, and to the nickname passed through
     * Utils.getNickName.
     */
    private void getPushInfo() {
        Map<String,Object> map = new HashMap<>();
        map.put("liveConfigId", configId);
        RetrofitHelper.getApiService("http://live.service.example/").queryEmceeInfo(map).compose(RxUtil.rxSchedulerHelper(this,false,"")).subscribe(new ResponseObserver<PushInfo>() {
            @Override
            public void onSuccess(String msg, PushInfo data) {
                Glide.with(LivePushCameraActivity.this).load(data.getHeadImg()).placeholder(R.mipmap.default_round_logo).into(iv_anchor_avater);
                tv_anchor_name.setText(data.getNickname());

            }

            @Override
            public void onError(String msg) {
                Glide.with(LivePushCameraActivity.this).load("http://www.service.example" + UserManager.get().getIcon()).placeholder(R.mipmap.default_round_logo).into(iv_anchor_avater);
                tv_anchor_name.setText(Utils.getNickName(UserManager.get().getNickName()));
            }
        });
    }

    /**
     * destore sets this to null, and heartBeatRunnable checks for null to stop rescheduling
     * itself.
     */
    private Handler heartBeatHandler;
    /**
     * Makes destore run its body only once, although both onPause (when finishing) and onDestroy
     * call it.
     */
    private boolean isDestore;

    /////////////////////////////////////////////////////////////////////////////////
    //
    //                      推流成员管理
    //
    /////////////////////////////////////////////////////////////////////////////////
    private void startPublish() {
        // The listener is set before the preview and createRoom so room callbacks reach this
        // activity from the start; stopPublish clears it again.
        mLiveRoom.setListener(this);
        mLiveRoom.startLocalPreview(true, mTXCloudVideoView);
        final JSONObject jsonObject = new JSONObject();
        // Room info is a JSON string with a fixed title, the user's icon as the cover and an empty
        // location.
        jsonObject.put("title", "测试直播间");
        jsonObject.put("frontcover", UserManager.get().getIcon());
        jsonObject.put("location", "");
        final String roomInfo = jsonObject.toJSONString();
        mLiveRoom.createRoom(roomId + "", pushUrl, roomInfo, new CreateRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                // On failure, the error text is toasted and the screen closes; no heartbeat has
                // been scheduled at that point.
                ToastUtil.toastShortMessage(errInfo);
                finish();
            }

            @Override
            public void onSuccess(String pushUrl) {
                // Only after creation do the viewer count and bottom bar appear. The rules tip
                // becomes the first chat item, the audience is fetched, and the first heartbeat is
                // posted after one second.
                tv_user_num.setVisibility(View.VISIBLE);
                mLlBottom.setVisibility(View.VISIBLE);
                notifyMsg(createTip());
                requestAudiencePlayers();
                heartBeatHandler.postDelayed(heartBeatRunnable, 1000);
            }
        });
    }

    /**
     * Adds the returned list size to both counters. For example, three watchers with a current
     * count of 0 show "当前在线3人". A null or empty list leaves the text unchanged, and errors are
     * ignored.
     */
    private void requestAudiencePlayers() {
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        RetrofitHelper.getApiService("http://live.service.example/").GetRoomAudience(map).compose(RxUtil.rxSchedulerHelper(this, false, "")).subscribe(new ResponseObserver<WatchBean>() {
            @Override
            public void onSuccess(String msg, WatchBean data) {
                if (data != null && data.getWatchUserList() != null && !data.getWatchUserList().isEmpty()) {
                    mCurrentMemberCount += data.getWatchUserList().size();
                    mTotalMemberCount += data.getWatchUserList().size();
                    tv_user_num.setText("当前在线" + mCurrentMemberCount + "人");
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Builds the fixed rules notice as type 4 with empty sender fields, unlike the type 0 used for
     * chat lines.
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
     * Starts false, so the first onPause performs the stop work.
     */
    private boolean isBackGround;

    /////////////////////////////////////////////////////////////////////////////////
    //
    //                      MLVBLiveRoomListener | 界面响应回调
    //
    /////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onRecvRoomTextMsg(String roomid, String userid, String userName, String userAvatar, String msg) {
        // A plain room text message is shown as an ordinary chat line.
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userid, userName, userAvatar);
        handleTextMsg(userInfo, msg);
    }


    @Override
    public void onRecvRoomCustomMsg(String roomid, String userid, String userName, String userAvatar, String cmd, String msg) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userid, userName, userAvatar);
        // The command string must be an integer. For example, "6" reaches the gift handler, while
        // "abc" is logged and dropped. Numbers without a case, such as 8 or 9, are ignored.
        int cmdType;
        try {
            cmdType = Integer.parseInt(cmd);
        } catch (NumberFormatException e) {
            Log.w(TAG, "unknown room custom cmd: " + cmd);
            return;
        }
        switch (cmdType) {
            case 1:                  // 文本消息
                handleTextMsg(userInfo, msg);
                break;
            case 2:                  // 用户加入直播
                handleMemberJoinMsg(userInfo);
                break;
            case 3:                   // 用户退出直播
                handleMemberQuitMsg();
                break;
            case 7:       // 小香蕉消息
                handleOneGlodMsg(userInfo,msg);
                break;
            case 6:       // 礼物消息
                handleGiftMsg(userInfo,msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextSend(String msg) {
        // Empty input is ignored. The limit counts UTF-8 bytes, not characters: 54 CJK characters
        // at 3 bytes each make 162 and are rejected, while 160 ASCII letters pass.
        if (msg.length() == 0) {  //输入为空
            return;
        }
        try {
            if (msg.getBytes("utf8").length>160){
                ToastUtils.showShort("输入内容过长");
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        // The text goes through the content filter first. Once it passes, the local list and the
        // room both get msg as typed (the filter's second value is its reply message).
        MessageIntercept.onTextRevice(msg, UserManager.get().getId() + "", 104, new MessageInterceptListener() {
            @Override
            public void onIntercept(boolean passed, String content) {
                // A passed message is added locally as "主播" with the user's icon before sending,
                // so it appears whatever the send result; send errors are ignored.
                if (passed) {
                    TCChatEntity entity = new TCChatEntity();
                    entity.setSenderName("主播");
                    entity.setContent(msg);
                    entity.setSendAvatar(UserManager.get().getIcon());
                    entity.setType(0);

                    notifyMsg(entity);

                    // 发送消息
                    mLiveRoom.sendRoomTextMsg(msg, new SendRoomTextMsgCallback() {
                        @Override
                        public void onError(int errCode, String errInfo) {

                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
                } else {
                    ToastUtil.toastCenterMessage("由于发送内容涉及敏感信息，请重新编辑后发送哦");
                }
            }
        });

    }



    //////////////////////////////////////////////////////////////////////////////////
    //
    //        消息事件处理
    //
    //////////////////////////////////////////////////////////////////////////////////
    protected void handleTextMsg(TCSimpleUserInfo userInfo, String msg) {
        // Chat lines from others use type 0 with the sender's nickname and avatar.
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setContent(msg);
        entity.setType(0);
        entity.setSendAvatar(userInfo.avatar);
        notifyMsg(entity);
    }

    /**
     * msg is not read. The sender's user id doubles as the gift id, the count is fixed at 1, and
     * the avatar path is prefixed with the image host.
     */
    public void handleOneGlodMsg(TCSimpleUserInfo userInfo,String msg) {
        GiftModel giftModel = new GiftModel();
        giftModel.setGiftId(userInfo.userid).setGiftName("送小香蕉").setGiftCount(1)
                .setSendUserName(userInfo.nickname).setSendUserPic("http://www.service.example" + userInfo.avatar).setSendGiftTime(System.currentTimeMillis())
                .setSendUserId(userInfo.userid).setCurrentStart(false);
        mGiftControl.loadGift(giftModel, true);
    }

    /**
     * msg must be JSON whose "gift" value parses with Gson into Gift and whose "num" is an
     * integer. Parse failures, a null object, or a missing gift or num drop the message.
     */
    private void handleGiftMsg(TCSimpleUserInfo userInfo,String msg) {
        Gift gift;
        Integer giftNum;
        try {
            JSONObject json = JSONObject.parseObject(msg);
            if (json == null) {
                return;
            }
            gift = GsonUtils.fromJson(json.getString("gift"), Gift.class);
            giftNum = json.getInteger("num");
        } catch (RuntimeException e) {
            Log.w(TAG, "invalid gift message", e);
            return;
        }
        if (gift == null || giftNum == null) {
            return;
        }
        // Unboxing is safe here only because of the null check above.
        int num = giftNum;
        // For a message with gift id 12 and num 5, this plays the "12.svga" animation, then queues
        // a banner with count 5 and jumpCombo 5.
        ivSvgas.startPlay("https://img.service.example/app/gift/"+gift.getGiftId()+".svga");
        GiftModel giftModel = new GiftModel();
        giftModel.setGiftId(""+gift.getGiftId()).setGiftName(gift.getGiftName()).setGiftCount(num)
                .setSendUserName(userInfo.nickname).setSendUserPic("http://www.service.example" + userInfo.avatar).setSendGiftTime(System.currentTimeMillis())
                .setSendUserId(userInfo.userid).setGiftPic("https://img.service.example/app/gift/"+gift.getGiftIcon()).setCurrentStart(false).setJumpCombo(num);
        mGiftControl.loadGift(giftModel, true);
    }

    /**
     * A join raises both counters, refreshes the label and plays the entry animation for that
     * user.
     */
    protected void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
        mTotalMemberCount++;
        mCurrentMemberCount++;
        tv_user_num.setText("当前在线" + mCurrentMemberCount + "人");
        mEnterView.startEnter(userInfo);
    }

    /**
     * The count is clamped at zero: at 0, a quit yields -1, which is reset to 0, so stray quits
     * never show a negative number.
     */
    protected void handleMemberQuitMsg() {
        mCurrentMemberCount = mCurrentMemberCount - 1;
        if (mCurrentMemberCount < 0) {
            mCurrentMemberCount = 0;
        }
        tv_user_num.setText("当前在线" + mCurrentMemberCount + "人");
    }


    /**
     * Room callbacks may arrive off the UI thread, so the list and adapter are touched only inside
     * runOnUiThread. Once the size exceeds 1000 (1001 items), the oldest entries are removed down
     * to 900, and then the new one is appended, giving 901.
     */
    private void notifyMsg(final TCChatEntity entity) {
        runOnUiThread(new Runnable() {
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


    /////////////////////////////////////////////////////////////////////////////////
    //
    //                      推流 | 停止推流
    //
    /////////////////////////////////////////////////////////////////////////////////
    protected void stopPublish() {
        // exitRoom is asynchronous and its result is only logged; the listener is cleared right
        // away, so no further room callbacks reach this activity.
        mLiveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
            @Override
            public void onSuccess() {
                LogUtils.i("stopPublish::exitRoom Success");
            }

            @Override
            public void onError(int errCode, String errInfo) {
                LogUtils.i("stopPublish::exitRoom failed, errorCode = " + errCode + " errMessage = " + errInfo);
            }
        });
        mLiveRoom.setListener(null);
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    //              主播端点击事件处理
    //
    /////////////////////////////////////////////////////////////////////////////////
    @OnClick({R.id.img_back, R.id.txt_input_message})
    public void onViewClick(View view) {
        // The close button and the message field are bound here; the close button leads to the
        // same dialog as the back key.
        switch (view.getId()) {
            case R.id.img_back:
                showExitInfoDialog();
                break;
            case R.id.txt_input_message:
                showInputMsgDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key never finishes directly; it always asks for confirmation.
        showExitInfoDialog();
    }

    public void showExitInfoDialog() {
        DialogUtils.showLeaveRoom(this, new LeaveRoomPopup.OnSureLeaveListener() {
                @Override
                public void onSureLeave() {
                    // Order on confirm: leave the room, finish (which makes onPause call destore),
                    // then report the end of the session for roomId.
                    stopPublish();
                    finish();
                    doEndLive();
                }
            });
      }

    private ITRTCAVCall mTRTCAVCall;

    /**
     * Clears the live flag on the shared call instance, removes any pending heartbeat and drops
     * the handler, then sets isDestore so later calls return immediately.
     */
    private void destore() {
        if (isDestore) return;
        mTRTCAVCall.setLiveing(false);
        if (heartBeatHandler != null) {
            heartBeatHandler.removeCallbacks(heartBeatRunnable);
            heartBeatHandler = null;
        }
        isDestore = true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls destore after super; if onPause already ran it, this is a no-op.
        destore();
    }

    /**
     * Tells the server the live session for roomId has ended; both success and error are ignored.
     */
    private void doEndLive() {
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        RetrofitHelper.getApiService("http://live.service.example/").onEndLive(map).compose(RxUtil.rxSchedulerHelper()).subscribe(new ResponseObserver() {
            @Override
            public void onSuccess(String msg, Object data) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Skipped while roomId is -1. The request and its reply are logged with the room id, and
     * errors are ignored.
     */
    private void requestHeartBeat() {
        if (this.roomId == -1) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        Log.d("主播端：", "发送心跳，房间id"+roomId);
        RetrofitHelper.getApiService("http://live.service.example/").requestHeartbeat(map).compose(RxUtil.rxSchedulerHelper()).subscribe(new ResponseObserver() {
            @Override
            public void onSuccess(String msg, Object data) {
                Log.d("主播端：", "收到心跳结果，房间id"+roomId);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * First posted one second after room creation, it then reposts itself every 5000 ms. It stops
     * once destore nulls the handler, or if roomId is -1.
     */
    private Runnable heartBeatRunnable = new Runnable() {

        @Override
        public void run() {
            if (heartBeatHandler == null) return;
            if (roomId != -1) {
                requestHeartBeat();
                heartBeatHandler.postDelayed(heartBeatRunnable, 5 * 1000);
            }
        }
    };



    /**
     * Opens a bottom input popup with this activity as its send listener, so typed text arrives in
     * onTextSend. The keyboard opens automatically, and the popup is destroyed when dismissed.
     */
    private void showInputMsgDialog() {
        new XPopup.Builder(this).enableDrag(false)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .dismissOnTouchOutside(true)
                .popupType(PopupType.Bottom)
                .hasShadowBg(false)
                .autoOpenSoftInput(true)
                .asCustom(new InputTextMsgDialog(this,this))
                .show();
    }


}
