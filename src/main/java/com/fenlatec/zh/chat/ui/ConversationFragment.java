/*
 * Shows the chat conversation list and keeps an extra "footprint" row pinned at the second
 * position. ConversationManager delivers conversations in two ways: the changer registered in
 * initView pushes updates, and loadConversation reports back through onSuccess or onError. Both
 * paths rebuild the shared conversationInfoList and carry any existing footprint row over to index
 * 1. After a load, getFootprint asks the server for a browse count and inserts, retitles or
 * removes that row through the adapter. Taps open the system-message screen, the footprint screen
 * or a chat, and long presses offer to delete ordinary conversations.
 */
package com.fenlatec.zh.chat.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.FootprintActivity;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.home.Footprint;
import com.fenlatec.zh.chat.SysMsgActivity;
import com.fenlatec.zh.chat.adapter.ConversationAdapter;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationCallback;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own ConversationCallback, so passing this to loadConversation routes results to
 * onSuccess and onError below.
 */
public class ConversationFragment extends BaseFragment implements ConversationCallback {

    private RecyclerView contentRv;
    private SmartRefreshLayout refreshLayout;
    private ConversationAdapter mAdapter;
    /**
     * Backing list given to the adapter; the changer, onSuccess, the delete dialog and
     * getFootprint all mutate or re-point it, and the footprint row, when present, sits at index
     * 1.
     */
    private List<ConversationInfo> conversationInfoList = new ArrayList<>();
    /** Registered with the ConversationManager singleton while the view exists. */
    private ConversationManager.ConversationChanger mChanger;

    @Override
    protected int initLayout() {
        return R.layout.fragment_conversation;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        contentRv = rootView.findViewById(R.id.content_rv);
        contentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ConversationAdapter(R.layout.item_message_layout, conversationInfoList);
        contentRv.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads through the callback path, and onSuccess or onError ends
                // the refresh animation.
                ConversationManager.getInstance().loadConversation(ConversationFragment.this);
            }
        });
        // The changer is kept in mChanger so onDestroyView can unregister exactly this instance.
        ConversationManager.getInstance().addConversationChanger(mChanger = list -> {
            // The footprint row is found before clear() so it survives the rebuild and goes back
            // in at index 1; for example, holding [X, footprint, Y] and receiving [X, Y, Z] gives
            // [X, footprint, Y, Z].
            ConversationInfo conversationInfo = null;
            for (ConversationInfo info : conversationInfoList) {
                if ("footprint".equals(info.getConversationId())) {
                    conversationInfo = info;
                    break;
                }
            }
            conversationInfoList.clear();
            conversationInfoList.addAll(list);
            // add(1, …) needs at least one element, so an empty incoming list drops the footprint
            // row rather than throwing.
            if (conversationInfo != null && !conversationInfoList.isEmpty()) {
                conversationInfoList.add(1, conversationInfo);
            }
            mAdapter.notifyDataSetChanged();
        });
        // Runs after the adapter and changer exist, so onSuccess finds mAdapter non-null and goes
        // on to fetch the footprint count.
        ConversationManager.getInstance().loadConversation(this);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ConversationInfo conversationInfo = mAdapter.getItem(position);
            // Routing is by conversation id: the administrator id opens SysMsgActivity with a
            // ChatInfo passed as the "chatInfo" extra, the footprint id opens FootprintActivity,
            // and every other id opens a chat through IMHelper.
            if ("administrator".equals(conversationInfo.getId())) {
                MobclickAgent.onEvent(mContext, "event_10033");
                ChatInfo info = new ChatInfo();
                info.setType(1);
                info.setId(conversationInfo.getId());
                info.setChatName(getActivity().getResources().getString(R.string.admin));
                Intent intent = new Intent(mContext, SysMsgActivity.class);
                intent.putExtra("chatInfo", info);
                mContext.startActivity(intent);
            } else if ("footprint".equals(conversationInfo.getId())) {
                startActivity(new Intent(getActivity(), FootprintActivity.class));
            } else {
                MobclickAgent.onEvent(mContext, "event_10034");
                // An avatar is passed only for non-group conversations with a non-empty icon list,
                // and only the first icon is used.
                if (conversationInfo.getIconUrlList() != null && !conversationInfo.getIconUrlList().isEmpty()
                        && !conversationInfo.isGroup()) {
                    String iconUrl = (String) conversationInfo.getIconUrlList().get(0);
                    if (!TextUtils.isEmpty(iconUrl)) {
                        // Absolute URLs pass through unchanged; any other value is treated as a
                        // path and prefixed with the fixed file host, so "/a/b.png" becomes that
                        // host followed by "/a/b.png".
                        if (iconUrl.startsWith("http")) {
                            IMHelper.toChat(mContext, conversationInfo.getTitle(), conversationInfo.getId(), iconUrl);
                        } else {
                            IMHelper.toChat(mContext, conversationInfo.getTitle(), conversationInfo.getId(),
                                    "http://files.example" + iconUrl);
                        }
                    } else {
                        IMHelper.toChat(mContext, conversationInfo.getTitle(), conversationInfo.getId(), "");
                    }
                } else {
                    // Groups and conversations without icons open the chat with an empty avatar
                    // string.
                    IMHelper.toChat(mContext, conversationInfo.getTitle(), conversationInfo.getId(), "");
                }
            }

        });
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ConversationInfo conversationInfo = mAdapter.getItem(position);
                // Returning true consumes the long press without showing a dialog, so the
                // administrator and footprint rows can never be deleted.
                if ("administrator".equals(conversationInfo.getId())
                        || "footprint".equals(conversationInfo.getId())) {
                    return true;
                }
                new AlertDialog.Builder(getActivity()).setMessage("确定要删除该聊天记录么？")
                        .setPositiveButton("是", (dialog, which) -> {
                            dialog.dismiss();
                            // The conversation is removed from ConversationManager first and then
                            // from the adapter so that the row disappears at once.
                            ConversationManager.getInstance().deleteConversation(conversationInfo.getConversationId());
                            mAdapter.remove(conversationInfo);
                            // Re-points the field at the adapter's data so later rebuilds and
                            // index checks work on the list the adapter now holds.
                            conversationInfoList = mAdapter.getData();
                        }).setNegativeButton("否", (dialog, which) -> dialog.dismiss()).create().show();
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the changer added in initView; otherwise the manager keeps calling into this
        // fragment's adapter after its view is gone.
        ConversationManager.getInstance().removeConversationChanger(mChanger);
    }

    /**
     * Requests the current user's browse list (type 2, first page) and uses only the returned
     * count to maintain the footprint row at index 1. Failures are ignored, so the row is left
     * unchanged.
     */
    public void getFootprint() {
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        object.put("type", 2);
        object.put("page", 1);
        RetrofitHelper.getApiService().getBrowseList(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<Footprint.Res>() {
                    @Override
                    public void onSuccess(String message, Footprint.Res data) {
                        // 设置足迹
                        int count = data.getCount();
                        // When the count is positive and at least two rows exist, row 1 is
                        // retitled only if the title differs from the count text, which avoids
                        // needless redraws. If row 1 is not the footprint row, a new one is
                        // inserted there.
                        if (count > 0) {
                            if (conversationInfoList != null && conversationInfoList.size() > 1) {
                                ConversationInfo conversationInfo = conversationInfoList.get(1);
                                if ("footprint".equals(conversationInfo.getId())) {
                                    if (!conversationInfo.getTitle().equals("" + count)) {
                                        conversationInfo.setTitle("" + count);
                                        mAdapter.notifyItemChanged(1);
                                    }
                                } else {
                                    mAdapter.addData(1, createFootPrint(count));
                                }
                            } else {
                                // With zero or one rows the entry is appended, so it lands at
                                // index 0 on an empty list and at index 1 after a single row.
                                mAdapter.addData(createFootPrint(count));
                            }
                        } else if (conversationInfoList != null && conversationInfoList.size() > 1) {
                            ConversationInfo conversationInfo = conversationInfoList.get(1);
                            if ("footprint".equals(conversationInfo.getConversationId())) {
                                mAdapter.remove(conversationInfo);
                            }
                        }
                        // Re-reads the adapter's list after any insert or removal so the field and
                        // the adapter stay on the same data.
                        conversationInfoList = mAdapter.getData();
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
    }

    /**
     * Builds the footprint row with both ids set to "footprint", which the click, long-click and
     * merge code match on. The title carries the count as decimal text, so a count of 7 gives "7".
     */
    private ConversationInfo createFootPrint(int count) {
        ConversationInfo conversationInfo = new ConversationInfo();
        conversationInfo.setLastMessage(MessageInfoUtil.buildTextMessage("别再错过，默默关注你的人"));
        conversationInfo.setTitle("" + count);
        conversationInfo.setConversationId("footprint");
        conversationInfo.setId("footprint");
        return conversationInfo;
    }

    /**
     * Uses the same merge as the changer to keep the footprint row at index 1. It then ends the
     * refresh and redraws, and the footprint count is fetched only when an adapter exists to
     * receive it.
     */
    @Override
    public void onSuccess(List<ConversationInfo> list) {
        // 足迹
        ConversationInfo conversationInfo = null;
        for (ConversationInfo info : conversationInfoList) {
            if ("footprint".equals(info.getConversationId())) {
                conversationInfo = info;
                break;
            }
        }
        conversationInfoList.clear();
        conversationInfoList.addAll(list);
        if (conversationInfo != null && !conversationInfoList.isEmpty()) {
            conversationInfoList.add(1, conversationInfo);
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            getFootprint();
        }
    }

    /**
     * On failure only the refresh animation stops, and the current list stays on screen.
     */
    @Override
    public void onError(String module, int errCode, String errMsg) {
        refreshLayout.finishRefresh();
    }
}
