package com.fenlatec.zh.live.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.live.bean.BannerData2;

/**
 * Thumbnail strip of an anchor card: one cover per banner page; the marked one (setIndex) is the
 * page the banner shows.
 */
public class VAnIAdapter extends BaseQuickAdapter<BannerData2, BaseViewHolder> {
    private int mIndex;

    public VAnIAdapter() {
        super(R.layout.item_live_gallery);
    }

    public void setIndex(int index) {
        mIndex = index;
        notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return mIndex;
    }

    @Override
    protected void convert(BaseViewHolder holder, BannerData2 item) {
        ImageView image = holder.getView(R.id.iv_gallery);
        Glide.with(image).load(item.getImagePath()).placeholder(R.drawable.texsss).into(image);
        image.setAlpha(holder.getLayoutPosition() == mIndex ? 1f : 0.5f);
    }
}
