/*
 * Lists the current user's friends that have an intimacy value, fetched from the server on every
 * onResume. Each row shows name, sweetness in degrees and avatar, and tapping a row opens the
 * one-to-one chat with that user. The adapter is built once in initView, and each successful
 * response replaces its whole list.
 */
package com.fenlatec.zh.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.msg.ChumResult;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;

/**
 * The lovers tab: the users this user has an intimacy value with (message/getFriends); a row opens
 * the chat with that user.
 */
public class ChumFragment extends BaseFragment {
    /**
     * onResume writes to this adapter, so initView must have run before the fragment resumes.
     */
    private BaseQuickAdapter<ChumResult, BaseViewHolder> mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_chum;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.chum_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<ChumResult, BaseViewHolder>(R.layout.item_chum) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ChumResult item) {
                holder.setText(R.id.tv_name, item.getNickName());
                // Sweetness is shown with a Celsius sign, e.g. 36 becomes "36℃".
                holder.setText(R.id.tv_sweet, item.getSweet() + "℃");
                Glide.with(holder.itemView).load(IMHelper.toUrl(item.getIcon()))
                        .placeholder(R.mipmap.default_round_logo).into((ImageView) holder.getView(R.id.iv_icon));
            }
        };
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            ChumResult item = mAdapter.getItem(position);
            // Concatenation turns the user id into the text form the chat takes, and toUrl puts
            // the file host in front of a relative icon path.
            IMHelper.toChat(mContext, item.getNickName(), item.getUserId() + "", IMHelper.toUrl(item.getIcon()));
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        JSONObject body = new JSONObject();
        body.put("userId", UserManager.get().getId());
        // Runs on every resume, so the list is current again when the user comes back from a chat
        // opened here.
        RetrofitHelper.getApiService().getChumFriends(IdeaApi.getRequestBody(body.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<ChumResult.Res>() {
                    @Override
                    public void onSuccess(String message, ChumResult.Res data) {
                        mAdapter.setList(data.getList());
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
    }
}
