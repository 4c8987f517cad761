// Stand-in for TUIKit (see com.tencent.qcloud.tim.uikit.TUIKit): the logged-in user's conversations from
// the IM stand-in, most recent first; changers hear the whole new list after every change.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class ConversationManager {
    private static ConversationManager sInstance;
    private final List<ConversationChanger> mChangers = new ArrayList<>();
    private final V2TIMConversationListener mListener = new V2TIMConversationListener() {
        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            List<ConversationInfo> list = convert(conversationList);
            for (ConversationChanger changer : new ArrayList<>(mChangers)) {
                changer.onConversationChanged(list);
            }
        }
    };

    public interface ConversationChanger {
        void onConversationChanged(List<ConversationInfo> list);
    }

    public static ConversationManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConversationManager();
        }
        return sInstance;
    }

    public void loadConversation(ConversationCallback callback) {
        V2TIMManager.getConversationManager().addConversationListener(mListener);
        V2TIMManager.getConversationManager().getConversationList(new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> list) {
                callback.onSuccess(convert(list));
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError("ConversationManager", code, desc);
            }
        });
    }

    public void addConversationChanger(ConversationChanger changer) {
        V2TIMManager.getConversationManager().addConversationListener(mListener);
        if (!mChangers.contains(changer)) {
            mChangers.add(changer);
        }
    }

    public void removeConversationChanger(ConversationChanger changer) {
        mChangers.remove(changer);
    }

    public void deleteConversation(String conversationId) {
        V2TIMManager.getConversationManager().deleteConversation(conversationId, null);
    }

    public void destroy() {
        mChangers.clear();
        V2TIMManager.getConversationManager().removeConversationListener(mListener);
        sInstance = null;
    }

    private static List<ConversationInfo> convert(List<V2TIMConversation> conversations) {
        List<ConversationInfo> list = new ArrayList<>();
        for (V2TIMConversation c : conversations) {
            ConversationInfo info = new ConversationInfo();
            info.setConversationId(c.getConversationID());
            // Only one-to-one fields are read and group is never set, so every row is one-to-one;
            // the real manager also lists group conversations.
            info.setId(c.getUserID());
            info.setTitle(c.getShowName());
            List<Object> icons = new ArrayList<>();
            if (c.getFaceUrl() != null && !c.getFaceUrl().isEmpty()) {
                icons.add(c.getFaceUrl());
            }
            info.setIconUrlList(icons);
            info.setUnRead(c.getUnreadCount());
            info.setLastMessage(MessageInfoUtil.TIM2Message2MessageInfo(c.getLastMessage()));
            list.add(info);
        }
        return list;
    }
}
