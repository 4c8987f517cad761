/*
 * Receives the result of a WeChat payment that is handed back to the app and turns it into in-app
 * signals. Both onCreate and onNewIntent pass the incoming intent to the WeChat API, which calls
 * back onResp. For payment responses, onResp posts a MessageEvent on the default EventBus, shows a
 * toast and, on success, updates the shared UserManager payment flags. It then closes the
 * activity.
 */
package com.fenlatec.zh.mjb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.mjb.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.utils.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
    	
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls return this newer launch rather
		// than the one from onCreate.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		// Only payment responses are handled; responses of any other type leave the activity open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == -2) {
				EventBus.getDefault().post(new MessageEvent("pay_cencle","取消支付"));
				ToastUtil.toastShortMessage("取消支付");
			} else if (resp.errCode == -1) {
				EventBus.getDefault().post(new MessageEvent("pay_fail","支付失败"));
				ToastUtil.toastShortMessage("支付失败");
			} else {
				ToastUtil.toastShortMessage("支付成功");
				EventBus.getDefault().post(new MessageEvent("pay_success","支付成功"));
				UserManager.get().setFirstPay(false);
				UserManager.get().setPayUser(1);
			}
			// Reached for every payment response, so the screen closes whichever branch ran.
			finish();
		}
	}
}
