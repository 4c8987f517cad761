/*
 * Lists coin packages with their coin count and yuan price and marks one row as selected. The
 * selection is an index held in the adapter, not a flag on the data.
 */
package com.fenlatec.zh.chat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.mine.ConsumeResult;

import java.util.List;

/**
 * Coin packages of the recharge sheet: coins and price, the tapped one selected.
 */
public class CallCoinAdapter extends BaseQuickAdapter<ConsumeResult.Charge, BaseViewHolder> {
    /**
     * -1 leaves every row unselected until setCheckPostion is called.
     */
    private int checkPosition = -1;

    public CallCoinAdapter(int layoutResId, List<ConsumeResult.Charge> data) {
        super(layoutResId, data);
    }

    public void setCheckPostion(int position) {
        checkPosition = position;
        // A full refresh redraws every row, so the previously picked row loses its selection while
        // the new one gains it.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, ConsumeResult.Charge item) {
        holder.setText(R.id.tv_coin, item.getCoin() + "金币");
        holder.setText(R.id.tv_price, "￥" + item.getPrice());
        // The row's current index in the data list is compared with checkPosition. Positions shift
        // if rows are added or removed.
        holder.itemView.setSelected(getItemPosition(item) == checkPosition);
    }
}
