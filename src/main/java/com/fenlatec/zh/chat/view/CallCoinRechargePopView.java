/*
 * Shows a bottom popup with the user's gold balance and the recharge packages in a three-column
 * grid, and turns a tapped package into a WeChat payment. A tap marks the item and posts the user
 * id and product id to the order endpoint. On success, payAction fills a PayReq from the returned
 * order and sends it through the WeChat API. The payment result arrives later as an EventBus
 * MessageEvent; the popup is registered for these from onCreate until dismiss. The callback gets
 * the paid Charge on success, and null on failure, cancel, order error or plain dismissal.
 */
package com.fenlatec.zh.chat.view;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.OrderResult;
import com.fenlatec.zh.bean.mine.ConsumeResult;
import com.fenlatec.zh.chat.adapter.CallCoinAdapter;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.ShareUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.utils.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallCoinRechargePopView extends BottomPopupView {

    private Context mContext;
    private CallCoinCallback mCallback;
    private TextView tv_coin;
    private RecyclerView recyclerView;
    private CallCoinAdapter mAdapter;
    /**
     * Used as given, with no trimming, so the three-column grid wraps it into as many rows of
     * three as needed.
     */
    private List<ConsumeResult.Charge> chargeList;
    private IWXAPI wxapi;
    /**
     * Charge whose payment request was last sent to WeChat; it is set only after sendReq, stays
     * null until then, and is what a pay_success event reports.
     */
    private ConsumeResult.Charge mCharge;

    public CallCoinRechargePopView(Context context, List<ConsumeResult.Charge> chargeList, CallCoinCallback callback) {
        super(context);
        this.mContext = context;
        this.mCallback = callback;
        this.chargeList = chargeList;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_call_coin_recharge;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        wxapi = WXAPIFactory.createWXAPI(mContext, "");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Registered here and unregistered in dismiss, so payment results reach onMessageEvent
        // only between creation and dismissal.
        EventBus.getDefault().register(this);
        tv_coin = findViewById(R.id.tv_coin);
        recyclerView = findViewById(R.id.recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new CallCoinAdapter(R.layout.adapter_call_coin_item, chargeList);
        recyclerView.setAdapter(mAdapter);
        Log.d("CallCoinRechargePopView",""+UserInfo.getUserInfo().getGold());

        tv_coin.setText("金币余额：" + UserInfo.getUserInfo().getGold());
        // Each tap marks the item and starts a new order at once; there is no separate confirm
        // step.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ConsumeResult.Charge charge = mAdapter.getItem(position);
            mAdapter.setCheckPostion(position);
            requestOrderData(charge);
        });
    }

    @Override
    public void dismiss() {
        // A dismiss reports null, unless a payment event has already reported its result.
        if (mCallback != null) {
            mCallback.onCallback(null);
        }
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 微信支付接口调取
     */
    private void requestOrderData(ConsumeResult.Charge charge) {
        if (charge == null) {
            ToastUtils.showShort("请选择充值金币数量");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("productId", charge.getProductId());

        // mContext must be an RxAppCompatActivity, or this cast throws; the scheduler helper
        // receives that activity, the true flag and the loading text.
        RetrofitHelper.getApiService()
                .doWXOrder(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper((RxAppCompatActivity) mContext, true, "支付中..."))
                .subscribe(new ResponseObserver<OrderResult>() {
                    @Override
                    public void onSuccess(String message, OrderResult orderResult) {

                        CallCoinRechargePopView.this.payAction(orderResult, charge);
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtil.toastShortMessage(error);
                        // An order failure closes the popup, and the overridden dismiss then
                        // reports null to the callback.
                        CallCoinRechargePopView.this.dismiss();
                    }
                });
    }

    /**
     * 微信支付
     */
    private void payAction(OrderResult orderResult, ConsumeResult.Charge charge) {
        ToastUtil.toastLongMessage("支付中...");

        String wxAppid = orderResult.getAppid();

        // The appid comes from the server's order result, and the API is registered again with it
        // before the request is sent.
        if (ShareUtil.isWxAppInstalledAndSupported(mContext, wxAppid)) {
            wxapi.registerApp(wxAppid);

            PayReq wxReq = new PayReq();
            wxReq.appId = wxAppid;
            wxReq.partnerId = orderResult.getPartnerid();
            wxReq.prepayId = orderResult.getPrepay_id();
            wxReq.nonceStr = orderResult.getNonce_str();
            wxReq.timeStamp = orderResult.getTimestamp();
            // Fixed package value that the WeChat SDK's app-pay request expects.
            wxReq.packageValue = "Sign=WXPay";
            wxReq.sign = orderResult.getSign();
            // For example, price 6 and des "60金币" give "￥6_60金币".
            wxReq.extData = "￥" + charge.getPrice() + "_" + charge.getDes();
            wxapi.sendReq(wxReq);
            // Stored only when a request actually went out; if WeChat is not installed, mCharge
            // keeps its earlier value.
            mCharge = charge;

        } else {
            ToastUtil.toastShortMessage("请先安装微信客户端");
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Closing on destroy also unregisters from EventBus and, through dismiss, reports null if
        // no result was reported yet.
        if (isShow()) {
            dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("pay_success".equals(event.type)) {
            if (mCallback != null) {
                mCallback.onCallback(mCharge);
                // Clearing the callback keeps the dismiss that follows from reporting null after
                // the paid charge.
                mCallback = null;
            }
            dismiss();
        } else if ("pay_fail".equals(event.type)||"pay_cencle".equals(event.type)) {
            if (mCallback != null) {
                mCallback.onCallback(null);
                mCallback = null;
            }
            dismiss();
        }
    }
}
