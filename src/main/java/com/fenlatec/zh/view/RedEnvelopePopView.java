/*
 * Shows a centered red-envelope popup for one of two kinds of reward, with its amount taken from
 * the given SweetData. Tapping the open image flips the whole popup through a 3D rotation, and
 * when that ends it swaps the closed envelope for the opened layout. Closing the popup reports
 * back through the optional callback.
 */
package com.fenlatec.zh.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.fenlatec.zh.login.CommonResult;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 红包弹窗（搭讪红包 / 任务红包）
 */
public class RedEnvelopePopView extends CenterPopupView {

    /**
     * Kept as an Activity because Rotate3dAnimation is built with it; the constructors cast the
     * given context, so a Context that is not an Activity fails with ClassCastException.
     */
    private Activity mContext;
    private ImageView iv_type;
    private TextView tv_type;
    private LinearLayout layout_red_envelope;
    private LinearLayout layout_open;
    private ImageView iv_open;
    private TextView tv_price;
    private TextView tv_desc_type;
    /**
     * 1 selects the accost envelope with integral points; any other value, including the 0 that
     * the three-argument constructor leaves, selects the task envelope with gold coins.
     */
    private int type;
    //回调函数
    private CommonCallBack commonCallBack;
    /**
     * Supplies the amount for the price label; it is read in onCreate, so it must not be null once
     * the popup is shown.
     */
    private CommonResult.SweetData sweetData;

    public RedEnvelopePopView(Context context,CommonCallBack commonCallBack,CommonResult.SweetData sweetData,int type) {
        super(context);
        this.mContext = (Activity) context;
        this.commonCallBack = commonCallBack;
        this.sweetData = sweetData;
        this.type = type;
    }

    public RedEnvelopePopView(Context context,CommonCallBack commonCallBack,CommonResult.SweetData sweetData) {
        super(context);
        this.mContext = (Activity) context;
        this.commonCallBack = commonCallBack;
        this.sweetData = sweetData;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_red_envelope;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        iv_type = findViewById(R.id.iv_type);
        tv_type = findViewById(R.id.tv_type);
        layout_red_envelope = findViewById(R.id.layout_red_envelope);
        layout_open = findViewById(R.id.layout_open);
        iv_open = findViewById(R.id.iv_open);
        tv_price = findViewById(R.id.tv_price);
        tv_desc_type = findViewById(R.id.tv_desc_type);
        // For example, type 1 with getAccostReplyCowry() returning 5 shows the 搭讪红包 title, the 积分
        // unit and the price "5"; type 0 reads getTaskCoin() instead.
        if(type==1){
            tv_type.setText("搭讪红包");
            iv_type.setImageResource(R.drawable.iv_red_cwry);
            tv_desc_type.setText("积分");
            // Concatenating with the empty string turns the numeric amount into text for setText.
            tv_price.setText(""+sweetData.getAccostReplyCowry());
        }else{
            tv_type.setText("任务红包");
            iv_type.setImageResource(R.drawable.iv_red_coin);
            tv_desc_type.setText("金币");
            tv_price.setText(""+sweetData.getTaskCoin());
        }
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The callback is optional; without one, tapping close only dismisses the popup.
                if(commonCallBack != null){
                   dismiss();
                    commonCallBack.onSuccess();
                }
            }
        });
        iv_open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pivot is the middle of the whole popup content, computed at tap time from
                // its laid-out size, so the flip turns about its own center.
                final float centerX = contentView.getWidth() / 2.0f;
                final float centerY = contentView.getHeight() / 2.0f;
                Rotate3dAnimation rotation = new Rotate3dAnimation(mContext, 0, 360, centerX, centerY, 1.0f, true);
                rotation.setDuration(500);
                // A full 360-degree turn ends at the starting angle, and fill-after holds that
                // final state so the content does not jump back when the animation ends.
                rotation.setFillAfter(true);
                rotation.setInterpolator(new AccelerateInterpolator());
                rotation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The listener is removed as soon as the flip starts, so further taps
                        // cannot restart it and the envelope opens only once.
                        iv_open.setOnClickListener(null);
                        iv_open.setClickable(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The closed envelope is hidden only after the rotation ends, so the swap
                        // to the opened layout happens out of sight of the spinning view.
                        layout_red_envelope.setVisibility(View.GONE);
                        layout_open.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                contentView.startAnimation(rotation);

            }
        });
    }
}
