/*
 * Binds gift panel cells: name, price in coins, icon and selected state, taken from each Gift.
 */
package com.fenlatec.zh.adapter.mine;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.home.Gift;

import java.util.List;

/**
 * A cell of the gift panel: icon, name, price; the picked gift is drawn selected.
 */
public class GiftAdapter2 extends BaseQuickAdapter<Gift, BaseViewHolder> {

    public GiftAdapter2(int layoutResId, List<Gift> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Gift gift) {
        holder.setText(R.id.tv_gift_name, gift.getGiftName())
                .setText(R.id.tv_gift_price, gift.getGiftValue() + "金币");
        // The adapter keeps no selection of its own. Callers set the gift's select flag and
        // refresh the row.
        holder.itemView.setSelected(gift.isSelect());
        // The icon field is only a file name, appended to the fixed gift path.
        Glide.with(holder.itemView).load("https://cdn.host.example/gift/" + gift.getGiftIcon())
                .into((ImageView) holder.getView(R.id.iv_gift));
    }
}
