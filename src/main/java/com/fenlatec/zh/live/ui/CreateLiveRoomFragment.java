/*
 * Lets a user start a public live stream. When the view is set up, it restores the last live title
 * this user saved and asks the server whether the user may go live and in which time window. The
 * reply is kept in livelihoodBean and decides whether the create panel or the no-permission view
 * is visible. Tapping start asks for microphone and camera permission, checks the title and the
 * network, and saves the title. It then sends the stored liveConfigId with the title and, on
 * success, opens LivePushCameraActivity. Starting therefore depends on the permission query having
 * succeeded first.
 */
package com.fenlatec.zh.live.ui;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.base.UserConfigManager;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.live.LivelihoodBean;
import com.fenlatec.zh.chat.util.RxPermissionCallback;
import com.fenlatec.zh.chat.util.RxPermissionsUtils;
import com.fenlatec.zh.live.bean.OpenLiveBean;
import com.fenlatec.zh.live.core.test.TCUtils;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class CreateLiveRoomFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used only as the tag when the start request's error is logged.
     */
    protected static final String TAG = CreateLiveRoomFragment.class.getName();
    private LinearLayout mLayoutCreateLive;
    private TextView mIvNoAuthority;
    private TextView txtOpenLiveTime;
    private EditText editText;

    /**
     * 从服务器获取到的开播时间和liveConfigId
     */
    private LivelihoodBean livelihoodBean;

    @Override
    protected int initLayout() {
        return R.layout.fragment_create_live_room;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Sizes the status bar placeholder to the device's status bar height so the content starts
        // below it.
        rootView.findViewById(R.id.view_statusbar).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(getActivity())));
        rootView.findViewById(R.id.llStartPublicLive).setOnClickListener(this);

        mLayoutCreateLive = rootView.findViewById(R.id.layout_create_live);
        mIvNoAuthority = rootView.findViewById(R.id.iv_noauthority);
        txtOpenLiveTime = rootView.findViewById(R.id.txtOpenLiveTime);
        editText = rootView.findViewById(R.id.et_input_live_name);
        // The key is the user id joined to "LiveTitle", so each user on the device keeps a
        // separate saved title; the same key is written at start.
        String liveTitle = SPUtils.getInstance().getString(UserManager.get().getId() + "LiveTitle");
        if (!StringUtils.isEmpty(liveTitle)) {
            editText.setText(liveTitle);
        }
        // Queries the server each time the view is set up; until it answers, starting sends no
        // request.
        getConfig();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llStartPublicLive) {
            // Runs after the permission result; if either permission is refused, nothing happens
            // and no message is shown.
            RxPermissionsUtils.checkPermissionRequest(getActivity(), new RxPermissionCallback() {
                @Override
                public void onPermissionCallback(boolean isAllGranted) {
                    if (isAllGranted) {
                        // The trim makes a title of only spaces count as empty.
                        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                            Toast.makeText(getActivity(), "请输入非空直播标题", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (TCUtils.getCharacterNum(editText.getText().toString()) > 30) {
                            ToastUtils.showShort("直播标题过长 ,最大长度为10个字");
                            return;
                        } else if (!NetworkUtils.isConnected()) {
                            ToastUtils.showShort("当前环境网络不佳！");
                            return;
                        }
                        // Saved only after every check passes, and untrimmed, so the next visit
                        // shows exactly what was typed.
                        SPUtils.getInstance().put(UserManager.get().getId() + "LiveTitle", editText.getText().toString());
                        requestLivePusher(editText.getText().toString());
                    }
                }
            }, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA});
        }
    }

    /**
     * 查询主播开播权限及开播时间
     */
    private void getConfig() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", UserManager.get().getId());
        paramsMap.put("gender", UserManager.get().getSex());
        // The location fields are sent only when city info is present; otherwise the request
        // carries just user id and gender.
        if (UserConfigManager.get().getmCityInfo() != null) {
            paramsMap.put("province", UserConfigManager.get().getmCityInfo().getProvince());
            paramsMap.put("city", UserConfigManager.get().getmCityInfo().getCity());
            paramsMap.put("organization", UserConfigManager.get().getmCityInfo().getOrganization());
            paramsMap.put("ip", UserConfigManager.get().getmCityInfo().getIp());
        }

        RetrofitHelper.getApiService("http://live.example/")
                .requestUserLivePermission(paramsMap)
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<LivelihoodBean>() {
                    @Override
                    public void onSuccess(String debugErrorMsg, LivelihoodBean livelihoodBean) {
                        // Stored whatever the flag is, so a reply denying permission still gives
                        // requestLivePusher a config to send.
                        CreateLiveRoomFragment.this.livelihoodBean = livelihoodBean;
                        // Only a flag of 1 shows the create panel with the allowed time window;
                        // any other value hides it and shows the no-permission view.
                        if (livelihoodBean.getEntertainmentFlag() == 1) {
                            txtOpenLiveTime.setText("您当前开启直播时间为:" + livelihoodBean.getPlayStartTime() + "~" + livelihoodBean.getPlayEndTime());
                            mLayoutCreateLive.setVisibility(View.VISIBLE);
                            mIvNoAuthority.setVisibility(View.GONE);
                        } else {
                            mLayoutCreateLive.setVisibility(View.GONE);
                            mIvNoAuthority.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtils.showShort(error);
                    }
                });
    }

    /**
     * 请求开播数据
     */
    public void requestLivePusher(String liveTitle) {
        // livelihoodBean is set only when getConfig succeeds; before that, or after it fails
        // (its error is shown then), starting sends no request.
        if (livelihoodBean != null) {
            Map<String, Object> paramsMap = new HashMap<>();
            // The config id comes from the earlier permission reply, which ties the new room to
            // the granted time window.
            paramsMap.put("liveConfigId", livelihoodBean.getLiveConfigId());
            paramsMap.put("theme", liveTitle);

            RetrofitHelper.getApiService("http://live.example/")
                    .requestLivePusher(paramsMap)
                    .compose(RxUtil.rxSchedulerHelper(this, true, ""))
                    .subscribe(new ResponseObserver<OpenLiveBean>() {
                        @Override
                        public void onSuccess(String debugErrorMsg, OpenLiveBean openLiveBean) {
                            if (openLiveBean != null) {
                                LivePushCameraActivity.onLauncher(getActivity(), openLiveBean.getRoomId(), "rtmp://" + openLiveBean.getPushStream(), livelihoodBean.getPlayStartTime() + "~" + livelihoodBean.getPlayEndTime(), livelihoodBean.getLiveConfigId());
                            } else {
                                // A successful reply with no body gets a network message instead
                                // of opening the push screen.
                                ToastUtils.showShort("无法开播,请检查网络");
                            }
                        }

                        @Override
                        public void onError(String error) {
                            // Failure is only logged, with no message to the user, unlike the
                            // permission query which shows its error.
                            LogUtils.eTag(TAG, "接口返回onError ::" + error);
                        }
                    });
        }
    }
}
