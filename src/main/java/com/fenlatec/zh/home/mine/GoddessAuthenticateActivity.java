/*
 * Loads the user's profile on start to show which certification material exists, and shows the
 * text, voice and video fees stored in UserManager. Tapping a fee row parses the fee config into
 * choices and shows them in a dialog, then posts the chosen fee. Only after the server accepts it
 * is the fee stored in UserManager and all three rows redrawn.
 */
package com.fenlatec.zh.home.mine;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.mine.UserDetail;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;

import java.util.List;

/**
 * Goddess certification: the state of the certification material (image photo, album, voice
 * sign, video) from the server, and the fee of each call type, which a tap on its row changes
 * to one of the fees in the user's fee config.
 */
public class GoddessAuthenticateActivity extends BaseActivity {
    /**
     * These views are read by initView and by the response handlers, so they must be set before
     * initView runs.
     */
    View view_statusbar;
    TextView tv_xy;
    TextView tv_photo;
    TextView tv_audio;
    TextView tv_video;
    TextView tv_photo_num;
    TextView tv_call_text;
    TextView tv_call_text_statues;
    TextView tv_call_audio_statues;
    TextView tv_call_photo_statues;
    TextView tv_call_audio;
    TextView tv_call_photo;

    @Override
    protected int onCreate() {
        return R.layout.activity_goddess_authenticate;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        // Sizes the placeholder to the status bar height, because the transparent bar lets content
        // draw beneath it.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this)));
        // Fees come from the local UserManager copy, so they show before any request returns.
        showFees();
    }

    @Override
    protected void initData() {
        JSONObject json = new JSONObject();
        json.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getMyUserInfo(IdeaApi.getRequestBody(json.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String message, UserDetail data) {
                        // The album is a comma-separated list of images, so its count is the
                        // number of pieces. For example, "a.jpg,b.jpg" gives 2, and an empty album
                        // gives 0 without splitting.
                        int photos = StringUtils.isEmpty(data.getAlbum()) ? 0 : data.getAlbum().split(",").length;
                        tv_xy.setText(uploaded(!StringUtils.isEmpty(data.getHandImg())));
                        tv_photo_num.setText(photos + "张");
                        tv_photo.setText(uploaded(photos > 0));
                        // An uploaded voice sign shows its length in seconds instead of the
                        // uploaded label.
                        tv_audio.setText(StringUtils.isEmpty(data.getVoiceSignUrl()) ? getString(R.string.mine_not_uploaded) : data.getVoiceSignLength() + "秒");
                        tv_video.setText(uploaded(!StringUtils.isEmpty(data.getShortVideo())));
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * Maps each row id to the request key of its fee, and ignores ids that are not listed.
     */
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.layout_text_call:
                chooseFee("textFee");
                break;
            case R.id.layout_audio_call:
                chooseFee("voiceFee");
                break;
            case R.id.layout_photo_call:
                chooseFee("videoFee");
                break;
        }
    }

    /**
     * Returns a string resource id, which setText resolves.
     */
    private int uploaded(boolean done) {
        return done ? R.string.mine_uploaded : R.string.mine_not_uploaded;
    }

    private void showFees() {
        showFee(tv_call_text, tv_call_text_statues, UserManager.get().getTextFee(), "金币/条");
        showFee(tv_call_audio, tv_call_audio_statues, UserManager.get().getVoiceFee(), "金币/分钟");
        showFee(tv_call_photo, tv_call_photo_statues, UserManager.get().getVideoFee(), "金币/分钟");
    }

    private void showFee(TextView feeView, TextView statusView, int fee, String unit) {
        feeView.setText(fee + unit);
        // A fee of zero marks that call type as off, and any positive fee as on.
        statusView.setText(fee > 0 ? R.string.mine_fee_on : R.string.mine_fee_off);
    }

    // The fee config is a JSON array of the fees the user may choose, e.g. [0,10,20].
    private void chooseFee(final String key) {
        final List<Integer> fees = JSON.parseArray(UserManager.get().getFeeConfig(), Integer.class);
        // A config that parses to null shows no dialog.
        if (fees == null) {
            return;
        }
        String[] items = new String[fees.size()];
        for (int i = 0; i < items.length; i++) {
            // Each label is the fee plus the coin unit, e.g. 10 gives "10金币". The dialog's index,
            // which, maps back to the same position in fees.
            items[i] = fees.get(i) + "金币";
        }
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, which) -> saveFee(key, fees.get(which)))
                .show();
    }

    private void saveFee(final String key, final int fee) {
        JSONObject json = new JSONObject();
        json.put("userId", UserManager.get().getId());
        // The key names the fee field in the request body, e.g. {"userId":…, "voiceFee":20}.
        json.put(key, fee);
        RetrofitHelper.getApiService().upDataFeed(IdeaApi.getRequestBody(json.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        // Any key other than textFee or voiceFee updates the video fee, so the key
                        // must be one of the three that onViewClick sends.
                        if ("textFee".equals(key)) {
                            UserManager.get().setTextFee(fee);
                        } else if ("voiceFee".equals(key)) {
                            UserManager.get().setVoiceFee(fee);
                        } else {
                            UserManager.get().setVideoFee(fee);
                        }
                        // Redraws all three rows from UserManager, which now holds the new fee.
                        showFees();
                    }

                    @Override
                    public void onError(String message) {
                        // On failure the stored fee and the rows stay as they were.
                        ToastUtils.showShort(message);
                    }
                });
    }
}
