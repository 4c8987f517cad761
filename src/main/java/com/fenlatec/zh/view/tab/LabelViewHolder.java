package com.fenlatec.zh.view.tab;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.fenlatec.zh.R;

/**
 * The label of one tab, inflated for the TabPagerLayout that shows it.
 */
public class LabelViewHolder {
    final TextView label;

    public LabelViewHolder(TabPagerLayout parent) {
        label = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_label, parent, false);
    }
}
