/*
 * Shows one row per SelectItemBean, with number and label, inside the bottom-menu layout attached
 * to a view. Each row tap closes the list and then passes the row's position and item to the
 * listener set beforehand.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.dynamic.SelectItemBean;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.List;

/**
 * A list attached to a view (the gift quantities); a tap on a row reports it and closes the list.
 */
public class CustomAttachListPopupView extends AttachPopupView {
    private List<SelectItemBean> data;
    private OnSelectListener onSelectListener;

    public CustomAttachListPopupView(Context context) {
        super(context);
    }

    /**
     * Must be set before the popup is created, because onCreate builds the rows from it.
     */
    public void setStringData(List<SelectItemBean> data) {
        this.data = data;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bottom_menu;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The layout's cancel row is hidden, since a tap on any row already closes the list.
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        LinearLayout items = findViewById(R.id.layout_items);
        for (int i = 0; i < data.size(); i++) {
            SelectItemBean item = data.get(i);
            // Copied into an effectively final local, so each row's lambda reports its own index.
            int position = i;
            ChatVoicePop.addRow(this, items, item.getNumber() + "  " + item.getLabel(), () -> {
                // Without a listener, a tap only closes the list.
                if (onSelectListener != null) {
                    onSelectListener.onSelect(position, item);
                }
            });
        }
    }

    public interface OnSelectListener {
        void onSelect(int position, SelectItemBean item);
    }
}
