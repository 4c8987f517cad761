/*
 * Binds a points row: name, current points and the signed change.
 */
package com.fenlatec.zh.home.mine.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.Integral;

public class IntegralAdapter extends BaseQuickAdapter<Integral, BaseViewHolder> {
    public IntegralAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Integral item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_integral, String.valueOf(item.getIntegral()));
        // Positive changes get an explicit plus, while negatives already print their minus. For
        // example, 5 gives "+5", -3 gives "-3" and 0 gives "0".
        helper.setText(R.id.tv_change, (item.getChange() > 0 ? "+" : "") + item.getChange());
    }
}
