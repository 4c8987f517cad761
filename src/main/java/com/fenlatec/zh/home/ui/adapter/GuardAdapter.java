/*
 * Binds Guard rows in a BaseQuickAdapter list and marks the first three positions with a rank
 * badge, hiding the badge on every later row.
 */
package com.fenlatec.zh.home.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.Guard;

public class GuardAdapter extends BaseQuickAdapter<Guard, BaseViewHolder> {
    public GuardAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Guard item) {
        // Rows are recycled, so each top-three branch shows the tag again; later rows use
        // setVisible(false), which hides the tag but keeps its space.
        if (getItemPosition(item) == 0) {
            helper.setImageResource(R.id.iv_tag, R.drawable.crown_icon);
            helper.setGone(R.id.iv_tag, false);
        } else if (getItemPosition(item) == 1) {
            helper.setGone(R.id.iv_tag, false);
            helper.setImageResource(R.id.iv_tag, R.drawable.asia_icon);
        } else if (getItemPosition(item) == 2) {
            helper.setGone(R.id.iv_tag, false);
            helper.setImageResource(R.id.iv_tag, R.drawable.third_place);
        } else {
            helper.setVisible(R.id.iv_tag, false);
        }
    }

}
