/*
 * Shows a two-column grid of Integral entries built from six fixed values, beneath a spacer sized
 * to the status bar. BaseActivity drives it through onCreate, which supplies the layout, and
 * initView, which does all the setup; initData does nothing.
 */
package com.fenlatec.zh.home.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.bean.Integral;
import com.fenlatec.zh.home.mine.adapter.IntegralAdapter;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends BaseActivity {
    @BindView(R.id.view_statusbar)
    View mStatusBarView;
    @BindView(R.id.rv_intergral)
    RecyclerView rv_intergral;

    private IntegralAdapter mAdapter;

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true );
        // The spacer's height is set to the status bar height so the content below starts under
        // the transparent bar set just above.
        mStatusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ScreenUtils.getStatusBarHeight(this)));
        // With two columns, the six entries below fill three rows.
        rv_intergral.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new IntegralAdapter(R.layout.layout_integral_item);
        rv_intergral.setAdapter(mAdapter);
        List<Integral> data = new ArrayList<>();
        data.add(new Integral("聊天收益", 211111,150));
        data.add(new Integral("礼物收益", 1233,-150));
        data.add(new Integral("语音通话收益", 211111,150));
        data.add(new Integral("视频通话收益", 123,-150));
        data.add(new Integral("邀请收益", 211111,150));
        data.add(new Integral("活动收益收益", 123,0));
        // The adapter is attached before the list is filled, and setList then hands it all six
        // entries at once.
        mAdapter.setList(data);
    }

    @Override
    protected int onCreate() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initData() {

    }
}
