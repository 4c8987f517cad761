/*
 * Shows a screen for a streamer whose broadcast has ended and offers a way back into their room.
 * initData reads four intent extras: a serialized LiveModel, an avatar URL, a user name and a show
 * time. initUI then fills the header, the cover image and the profile fields from the model's
 * starting-live entry. The back control closes the screen. The room control asks the server
 * whether the streamer is live again, then closes with a toast, opens the audience player, or
 * offers a coin top-up when the shared UserManager gold balance is below 300.
 */
package com.fenlatec.zh.live.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.live.LiveListBean;
import com.fenlatec.zh.bean.mine.ConsumeResult;
import com.fenlatec.zh.chat.view.CallCoinCallback;
import com.fenlatec.zh.chat.view.CallCoinRechargePopView;
import com.fenlatec.zh.live.bean.LiveModel;
import com.fenlatec.zh.live.bean.Room;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupType;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class EndLiveActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.view_statusbar)
    View view_statusbar;
    @BindView(R.id.roundedImageView)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title_time)
    TextView tv_title_time;
    @BindView(R.id.rl_live_in)
    LinearLayout rl_live_in;

    @BindView(R.id.txtAnchorName)
    TextView txtAnchorName;
    @BindView(R.id.txtAnchorAge)
    TextView txtAnchorAge;
    @BindView(R.id.txtAnchorHeight)
    TextView txtAnchorHeight;
    @BindView(R.id.txtAnchorWeight)
    TextView txtAnchorWeight;
    @BindView(R.id.txtAnchorSanwei1)
    TextView txtAnchorSanwei1;
    @BindView(R.id.txtAnchorSanwei2)
    TextView txtAnchorSanwei2;
    @BindView(R.id.txtAnchorSanwei3)
    TextView txtAnchorSanwei3;
    @BindView(R.id.live_bg_img)
    ImageView live_bg_img;

    /**
     * Stays null if the caller did not put the "info" extra. initUI then draws nothing and the
     * room button just closes the screen.
     */
    private LiveModel mLiveModel;
    private String showTime;
    private String avaterUrl;
    private String userName;

    @Override
    protected int onCreate() {
        return R.layout.activity_end_live;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this,false,true);
        // The status bar was made transparent above, so this spacer is sized to the real
        // status-bar height to keep content from sliding under it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this));
        view_statusbar.setLayoutParams(lp);
    }

    @Override
    protected void initData() {

        // These keys must match the ones the launcher uses. ListLiveRoomFragment.getNextLive puts
        // exactly "info", "avaterUrl", "userName" and "showTime".
        mLiveModel = (LiveModel)getIntent().getSerializableExtra("info");
        avaterUrl = getIntent().getStringExtra("avaterUrl");
        userName = getIntent().getStringExtra("userName");
        showTime = getIntent().getStringExtra("showTime");
        initUI();

    }

    private void initUI() {

        // With no model every view keeps its layout defaults, because no field below is set.
        if (null == mLiveModel){
            return;
        }

        Glide.with(EndLiveActivity.this).load(avaterUrl)
                .placeholder(R.mipmap.default_round_logo)
                .into(ivAvatar);
        // getStartingLive() is called here and below without a null check, so the model must carry
        // a starting-live entry.
        String coverUrl = mLiveModel.getStartingLive().getVideo2Pic();
        Glide.with(EndLiveActivity.this).load(coverUrl)
                .placeholder(R.mipmap.default_round_logo)
                .into(live_bg_img);
        tv_title.setText(userName+"- 直播已结束");
        // showTime arrives as "start~end", so a value of "20:00~22:00" is placed between the two
        // fixed text pieces unchanged.
        tv_title_time.setText("明日"+showTime+"精彩表演继续");
        // The play status is compared as a string. Calling equals on the literal means a null
        // status simply hides the row instead of throwing.
        if ("1".equals(mLiveModel.getStartingLive().getPlayStatus())){
            rl_live_in.setVisibility(View.VISIBLE);
        }else {
            rl_live_in.setVisibility(View.GONE);
        }
        txtAnchorName.setText(mLiveModel.getStartingLive().getNickName());
        txtAnchorAge.setText("年龄："+mLiveModel.getStartingLive().getAge()+"岁");
        txtAnchorHeight.setText("身高："+mLiveModel.getStartingLive().getHeight()+"cm");
        txtAnchorWeight.setText("体重："+mLiveModel.getStartingLive().getWeight()+"kg");
        txtAnchorSanwei1.setText("胸围："+mLiveModel.getStartingLive().getChest()+"cm");
        txtAnchorSanwei2.setText("腰围："+mLiveModel.getStartingLive().getWaistCircumference()+"cm");
        txtAnchorSanwei3.setText("臀围："+mLiveModel.getStartingLive().getHipCircumference()+"cm");

    }

    @OnClick({R.id.end_live_back_iv,R.id.txtToLiveRoom})
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.end_live_back_iv:
                finish();
                break;
            case R.id.txtToLiveRoom:
                // Without a model there is no streamer id to query, so the screen just closes.
                if (mLiveModel != null){
                    QueryStartingLiveByUserId(mLiveModel.getStartingLive());
                }else {
                    finish();
                }

                break;
        }

    }

    private void QueryStartingLiveByUserId(LiveListBean.ListBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", bean.getUserId());
        RetrofitHelper.getApiService("http://live.example/")
                .queryStartingLiveByUserId(map)
                .compose(RxUtil.rxSchedulerHelper(EndLiveActivity.this, true, ""))
                .subscribe(new ResponseObserver<Room>() {
                    @Override
                    public void onSuccess(String message, Room room) {
                        // A play status of 0 means the streamer is still offline, so the user is
                        // told and sent back. Any other value counts as live.
                        if (room.getPlayStatus()==0){
                            ToastUtil.toastShortMessage("直播已结束");
                            finish();
                        }else {
                            // The room needs at least 300 gold; a balance of 250, for example,
                            // opens the recharge popup. The screen stays open so the popup's
                            // callback can retry.
                            if (UserManager.get().getGold()<300){
                                showCoinRechargePop(bean);
                                return;
                            }
                            LiveAudiencePlayActivity.onLauncher(EndLiveActivity.this, room.getRoomId(),"rtmp://"+room.getPullStream(), bean.getUserId(),bean.getHeadImg(),bean.getNickName(),bean.getPlayStartTime()+"~"+bean.getPlayEndTime());
                            finish();
                        }

                    }

                    @Override
                    public void onError(String message) {
                        // Any request failure shows the server message and closes the screen.
                        ToastUtil.toastShortMessage(message);
                        finish();
                    }
                });
    }

    /**
     * The bottom popup cannot be dragged and is destroyed on dismiss. A null charge is ignored.
     * Otherwise the purchased coins are added to the local balance and the query is retried only
     * once the total reaches 300: 250 + 100 = 350 retries, while 250 + 30 = 280 does nothing more.
     */
    private void showCoinRechargePop(LiveListBean.ListBean bean) {
        new XPopup.Builder(this).popupType(PopupType.Bottom)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .asCustom(new CallCoinRechargePopView(this, UserManager.get().getCoinRules(), new CallCoinCallback() {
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

}
