/*
 * Bottom sheet where the user picks a gift from a paged grid, picks how many to send, and then
 * passes the choice to an OnSendGiftListener or asks that listener to open recharge. The gift list
 * comes from HeadLinesManager when it holds one; otherwise it is parsed from the cached JSON
 * string stored under Constants.GIFT. The click handlers built in onCreate share prePosition, the
 * selected adapter index, which gates both sending and quantity picking. The quantity is kept only
 * as the text of tv_gift_num: it is reset to "1" on each gift tap, changed by the attached list,
 * and parsed when the gift is sent.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.mine.GiftAdapter2;
import com.fenlatec.zh.bean.dynamic.SelectItemBean;
import com.fenlatec.zh.bean.home.Gift;
import com.fenlatec.zh.bean.home.GiftListResult;
import com.fenlatec.zh.helper.HeadLinesManager;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.pagegridview.PagerGridLayoutManager;
import com.fenlatec.zh.pagegridview.PagerGridSnapHelper;
import com.fenlatec.zh.utils.Constants;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.EmptyAnimator;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatGiftPopView extends BottomPopupView {


    private RecyclerView rv_gift;
    private GiftAdapter2 giftAdapter;
    private TextView tv_coin, tv_gift_num;
    /**
     * Adapter index of the selected gift; -1 means nothing has been picked yet, which makes send
     * and quantity clicks show a toast instead.
     */
    private int prePosition = -1;
    /**
     * May be null; each callback is checked before use, so a null listener makes recharge and send
     * do nothing beyond dismissing.
     */
    private OnSendGiftListener sendGiftListener;
    private Context mContext;

    public ChatGiftPopView(Context context, OnSendGiftListener listener) {
        super(context);
        this.sendGiftListener = listener;
        this.mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_coin = findViewById(R.id.tv_coin);
        tv_gift_num = findViewById(R.id.tv_gift_num);
        rv_gift = findViewById(R.id.rv_gift);
        // 2 rows, 4 columns, horizontal paging
        PagerGridLayoutManager gridLayoutManager = new PagerGridLayoutManager(2, 4,
                1);
        rv_gift.setLayoutManager(gridLayoutManager);
        // Snapping makes flings stop on whole pages of the grid instead of between items.
        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(rv_gift);

        List<Gift> gifts = new ArrayList<>();
        // If the cached string is missing or parses to null, gifts stays the empty list created
        // above and the grid shows nothing.
        if (HeadLinesManager.get().getGiftList() == null) {
            GiftListResult giftListResult = JSON.parseObject(SPStaticUtils.getString(Constants.GIFT)
                    , GiftListResult.class);
            if (giftListResult != null) {
                gifts = giftListResult.getRes().getGifts();
            }
        } else {
            gifts = HeadLinesManager.get().getGiftList();
        }

        // Clear every flag so that no gift shows as selected while prePosition is still -1.
        for (Gift gift : gifts) {
            gift.setSelect(false);
        }

        giftAdapter = new GiftAdapter2(R.layout.item_gift2, gifts);
        rv_gift.setAdapter(giftAdapter);

        tv_coin.setText(UserInfo.getUserInfo().getGold() + "");

        giftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Deselect the earlier gift before selecting the new one, so at most one flag is
                // true; tapping the same item clears and then sets that same gift, so it stays
                // selected.
                if (prePosition >= 0) {
                    Gift preGift = (Gift) adapter.getItem(prePosition);
                    preGift.setSelect(false);
                }

                prePosition = position;
                Gift gift = (Gift) adapter.getItem(position);
                // Every new selection starts the quantity back at one.
                tv_gift_num.setText("1");
                gift.setSelect(true);
                // A full refresh redraws both the old and the new item, since two rows changed.
                adapter.notifyDataSetChanged();
            }
        });

        //  充值
        findViewById(R.id.tv_charge).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sendGiftListener != null) {
                    sendGiftListener.onRecharge();
                }
            }
        });

        //  赠送礼物
        findViewById(R.id.tv_give).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a selection, prePosition is -1 and getItem would have no valid index to
                // read.
                if (prePosition < 0) {
                    ToastUtil.toastShortMessage("请选择赠送礼物");
                    return;
                }
                dismiss();
                Gift gift = giftAdapter.getItem(prePosition);
                if (sendGiftListener != null) {
                    dismiss();
                    // The quantity is read back from the label; for example, choosing the 520
                    // entry in the attached list leaves "520" there, so 520 is passed here.
                    sendGiftListener.onSendGift(gift, Integer.parseInt(tv_gift_num.getText().toString()));
                }
            }
        });

        //  选择礼物数量
        findViewById(R.id.layout_gift_num).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prePosition < 0) {
                    ToastUtil.toastShortMessage("请选择赠送礼物");
                    return;
                }
                showSelectedDialog(view);
            }
        });

    }

    /**
     * Builds a fixed list of eight counts, each paired with a label, and shows it attached to the
     * tapped view, shifted left by half that view's measured width, using a 350 ms EmptyAnimator.
     * Choosing an entry only writes its number into tv_gift_num.
     */
    private void showSelectedDialog(View view) {
        List<SelectItemBean> list = new ArrayList<>();
        list.add(new SelectItemBean(3344, "生生世世"));
        list.add(new SelectItemBean(1314, "一生一世"));
        list.add(new SelectItemBean(520, "我爱你"));
        list.add(new SelectItemBean(188, "要抱抱"));
        list.add(new SelectItemBean(66, "一切顺利"));
        list.add(new SelectItemBean(30, "想你"));
        list.add(new SelectItemBean(10, "十全十美"));
        list.add(new SelectItemBean(1, "一心一意"));
        XPopup.Builder builder = new XPopup.Builder(mContext);
        CustomAttachListPopupView customAttachListPopupView = new CustomAttachListPopupView(mContext);
        customAttachListPopupView.setStringData(list);
        customAttachListPopupView.setOnSelectListener((position, text) -> tv_gift_num.setText(text.getNumber() + ""));
        builder.customAnimator(new EmptyAnimator(customAttachListPopupView, 350)).atView(view).offsetX(-(view.getMeasuredWidth() / 2));
        builder.asCustom(customAttachListPopupView).show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.chat_gift_dialog;
    }

    /**
     * Implemented by the host: onSendGift receives the selected gift and the parsed count, and
     * onRecharge is called from the charge button.
     */
    public interface OnSendGiftListener {
        void onSendGift(Gift gift, int num);

        void onRecharge();
    }
}
