/*
 * Bottom menu listing five fixed report reasons, one row each, plus a cancel link that dismisses
 * it.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.fenlatec.zh.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 举报 (report) menu: picking a reason confirms the report and closes the menu.
 */
public class ReportPopView extends BottomPopupView {
    /**
     * Rows appear on screen in this array's order.
     */
    private static final String[] REASONS = {"色情低俗", "广告骚扰", "政治敏感", "诈骗钱财", "其他"};

    public ReportPopView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bottom_menu;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout items = findViewById(R.id.layout_items);
        for (String reason : REASONS) {
            // Every row's action is the same success toast, whichever reason it shows.
            ChatVoicePop.addRow(this, items, reason, () -> ToastUtils.showShort("举报成功，我们会尽快处理"));
        }
        // Cancel only dismisses; no toast is shown.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
