/*
 * Shows the users who viewed the logged-in user. initView builds a one-column list whose rows show
 * a nickname and an avatar. initData then asks the server once for the browse list and hands the
 * returned rows to the adapter. The adapter field is the only state shared by the two steps, so it
 * must exist before the response arrives.
 */
package com.fenlatec.zh.activity;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.home.Footprint;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;

/**
 * The users who viewed this user (message/getBrowseList, the footprint row of the message tab).
 */
public class FootprintActivity extends BaseActivity {
    /**
     * Created in initView and filled by the network callback in initData.
     */
    private BaseQuickAdapter<Footprint, BaseViewHolder> mAdapter;

    @Override
    protected int onCreate() {
        return R.layout.activity_footprint;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.footprint_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Every viewer row reuses the item_chum row layout: only the name text and the avatar
        // image are bound.
        mAdapter = new BaseQuickAdapter<Footprint, BaseViewHolder>(R.layout.item_chum) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, Footprint item) {
                holder.setText(R.id.tv_name, item.getNickName());
                // Relative icon paths go through IMHelper.toUrl first. The round default logo
                // shows while the image loads.
                Glide.with(holder.itemView).load(IMHelper.toUrl(item.getIcon()))
                        .placeholder(R.mipmap.default_round_logo).into((ImageView) holder.getView(R.id.iv_icon));
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        JSONObject body = new JSONObject();
        body.put("userId", UserManager.get().getId());
        // type 2 and page 1 are fixed values, so only the first page is ever requested here.
        body.put("type", 2);
        body.put("page", 1);
        RetrofitHelper.getApiService().getBrowseList(IdeaApi.getRequestBody(body.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<Footprint.Res>() {
                    @Override
                    public void onSuccess(String message, Footprint.Res data) {
                        // setList replaces whatever the adapter held with the rows of this
                        // response.
                        mAdapter.setList(data.getList());
                    }

                    // Failures are ignored, so the list stays as it was, empty on first load.
                    @Override
                    public void onError(String message) {
                    }
                });
    }
}
