/*
 * Shows a centered low-balance warning with up to three recharge packages, and pays for a tapped
 * package through WeChat. The constructors keep the first three charges, and type picks the
 * warning text. A tap requests an order with the logged-in user's id and the product id, and
 * payAction builds a PayReq from the returned order and sends it. The result arrives as an
 * EventBus MessageEvent while the popup is registered, from onCreate until dismiss, and the
 * callback then gets the paid Charge or null. Closing with the close icon or an order error also
 * reports null, while dismiss itself reports nothing.
 */
package com.fenlatec.zh.chat.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.OrderResult;
import com.fenlatec.zh.bean.mine.ConsumeResult;
import com.fenlatec.zh.chat.adapter.CallCoinTipAdapter;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.ShareUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.utils.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallCoinTipPopView extends CenterPopupView {
    private Context mContext;
    private CallCoinCallback mCallback;
    private RecyclerView recyclerView;
    /**
     * A list owned by this popup and filled from the caller's; it is capped at three, so the
     * three-column grid shows a single row.
     */
    private List<ConsumeResult.Charge> chargeList = new ArrayList<>();
    private CallCoinTipAdapter mAdapter;
    private TextView tv_time_desc;
    /**
     * 0 selects the call text, 1 the watch text and 2 the general low-balance text.
     */
    private int type;
    private IWXAPI wxapi;
    private ConsumeResult.Charge mCharge;

    public CallCoinTipPopView(Context context, List<ConsumeResult.Charge> chargeList, int type, CallCoinCallback callback) {
        super(context);
        this.mContext = context;
        this.mCallback = callback;
        // The caller's list must not be null. With five charges, indexes 0 to 2 are copied; with
        // two charges, both are copied.
        if (chargeList.size() >= 3) {
            this.chargeList.add(chargeList.get(0));
            this.chargeList.add(chargeList.get(1));
            this.chargeList.add(chargeList.get(2));

        } else {
            this.chargeList.addAll(chargeList);

        }
        this.type = type;

    }

    /**
     * Without a type argument the field stays 0, so the warning shows the call text.
     */
    public CallCoinTipPopView(Context context, List<ConsumeResult.Charge> chargeList, CallCoinCallback callback) {
        super(context);
        this.mContext = context;
        this.mCallback = callback;
        if (chargeList.size() >= 3) {
            this.chargeList.add(chargeList.get(0));
            this.chargeList.add(chargeList.get(1));
            this.chargeList.add(chargeList.get(2));

        } else {
            this.chargeList.addAll(chargeList);

        }


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_call_coin_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        wxapi = WXAPIFactory.createWXAPI(mContext, "");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        Log.d("测试扣费：","注册eventbus");
        EventBus.getDefault().register(this);
        recyclerView = findViewById(R.id.recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new CallCoinTipAdapter(R.layout.adapter_call_coin_item1, chargeList);
        recyclerView.setAdapter(mAdapter);
        tv_time_desc = findViewById(R.id.tv_time_desc);
        // A type outside 0 to 2 leaves whatever text the layout sets.
        if (type == 0) {
            tv_time_desc.setText("您的金币余额已不足通话3分钟，请及时充值。");
        } else if (type == 1) {
            tv_time_desc.setText("您的金币余额已不足观看1分钟，请及时充值。");
        } else if (type == 2) {
            tv_time_desc.setText("您的金币余额不足，请及时充值。");
        }


        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon reports null itself, because dismiss in this class does not call
                // the callback.
                if (mCallback != null) {
                    mCallback.onCallback(null);
                }
                dismiss();
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ConsumeResult.Charge charge = mAdapter.getItem(position);
            mAdapter.setCheckPostion(position);
            requestOrderData(charge);
        });
    }

    /**
     * 微信支付接口调取
     */
    private void requestOrderData(ConsumeResult.Charge charge) {
        // Without a UserInfo the tap does nothing: no toast is shown and no request is made.
        UserInfo userInfo = UserInfo.getUserInfo();
        if (userInfo == null) {
            return;
        }
        if (charge == null) {
            ToastUtils.showShort("请选择充值金币数量");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userInfo.getId());
        jsonObject.put("productId", charge.getProductId());

        // mContext must be an RxAppCompatActivity, or this cast throws; the helper receives that
        // activity, the true flag and the loading text.
        RetrofitHelper.getApiService()
                .doWXOrder(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper((RxAppCompatActivity) mContext, true, "支付中..."))
                .subscribe(new ResponseObserver<OrderResult>() {
                    @Override
                    public void onSuccess(String message, OrderResult orderResult) {

                        CallCoinTipPopView.this.payAction(orderResult, charge);
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtil.toastShortMessage(error);
                        // dismiss does not call the callback, so the failure reports null here.
                        if (mCallback != null) {
                            mCallback.onCallback(null);
                        }
                        CallCoinTipPopView.this.dismiss();
                    }
                });
    }

    /**
     * 微信支付
     */
    private void payAction(OrderResult orderResult, ConsumeResult.Charge charge) {
        ToastUtil.toastLongMessage("支付中...");

        String wxAppid = orderResult.getAppid();

        // The appid from the order result is registered with the API before sending, so the
        // request uses the server's app id.
        if (ShareUtil.isWxAppInstalledAndSupported(mContext, wxAppid)) {
            wxapi.registerApp(wxAppid);

            PayReq wxReq = new PayReq();
            wxReq.appId = wxAppid;
            wxReq.partnerId = orderResult.getPartnerid();
            wxReq.prepayId = orderResult.getPrepay_id();
            wxReq.nonceStr = orderResult.getNonce_str();
            wxReq.timeStamp = orderResult.getTimestamp();
            wxReq.packageValue = "Sign=WXPay";
            wxReq.sign = orderResult.getSign();
            // For example, price 6 and des "60金币" give "￥6_60金币".
            wxReq.extData = "￥" + charge.getPrice() + "_" + charge.getDes();
            wxapi.sendReq(wxReq);
            // Set only when a request was sent; a pay_success event reports this charge, or null
            // if no request went out yet.
            mCharge = charge;

        } else {
            ToastUtil.toastShortMessage("请先安装微信客户端");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("测试扣费：", "CallCoinTipPopView--- destroy" + isShow());
        // Closing on destroy unregisters from EventBus but reports nothing to the callback.
        if (isShow()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.d("测试扣费：", "取消eventbus");
        // Pairs with the register call in onCreate, so result events posted after closing are not
        // delivered to this popup.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Log.d("测试扣费：", "CoinTipPop扣费结果回调" + event.type);
        // The callback is not cleared here; the dismiss that follows unregisters, so a single
        // result event ends the popup.
        if ("pay_success".equals(event.type)) {
            if (mCallback != null) {
                mCallback.onCallback(mCharge);
            }
            dismiss();
        } else if ("pay_fail".equals(event.type) || "pay_cencle".equals(event.type)) {
            if (mCallback != null) {
                mCallback.onCallback(null);
            }
            dismiss();
        }
    }


}
