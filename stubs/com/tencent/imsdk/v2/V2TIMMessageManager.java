// Stand-in for the Tencent IM SDK (see V2TIMManager): one-to-one messages of the logged-in user.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages go into V2TIMManager's shared store rather than to a server, and sendMessage ignores
 * priority and offlinePushInfo in this stub, unlike the Tencent IM SDK, which uses the push info
 * to notify a receiver who is offline.
 */
public class V2TIMMessageManager {
    final List<V2TIMAdvancedMsgListener> listeners = new ArrayList<>();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        V2TIMManager.addOnce(listeners, listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text));
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, new V2TIMCustomElem(data));
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, new V2TIMImageElem(imagePath));
    }

    /** Returns the message id at once; the callback follows on the main Looper. */
    public String sendMessage(V2TIMMessage message, String userID, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        if (V2TIMManager.empty(userID)) {
            return V2TIMManager.sendToGroup(message, groupID, callback);
        }
        if (V2TIMManager.loginUser == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        message.onlineOnly = onlineUserOnly;
        V2TIMManager.store(message, V2TIMManager.loginUser, userID, null, V2TIMManager.now());
        V2TIMManager.ok(callback, message);
        V2TIMManager.conversationChanged();
        return message.msgID;
    }

    /** Newest first, older than lastMsg when it is given. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (V2TIMManager.loginUser == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> list = new ArrayList<>();
        int i = lastMsg == null ? V2TIMManager.store.size() : V2TIMManager.store.indexOf(lastMsg);
        for (i--; i >= 0 && list.size() < count; i--) {
            V2TIMMessage msg = V2TIMManager.store.get(i);
            if (V2TIMManager.visible(msg, userID)) {
                list.add(msg);
            }
        }
        V2TIMManager.ok(callback, list);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        for (V2TIMMessage msg : V2TIMManager.store) {
            if (V2TIMManager.visible(msg, userID) && !msg.isSelf()) {
                msg.read = true;
            }
        }
        V2TIMManager.ok(callback);
        V2TIMManager.conversationChanged();
    }

    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        for (V2TIMMessage msg : messages) {
            msg.deleted = true;
        }
        V2TIMManager.ok(callback);
        V2TIMManager.conversationChanged();
    }

    /** Kept in the logged-in user's history only; the peer never gets it. */
    public String insertC2CMessageToLocalStorage(V2TIMMessage msg, String userID, String sender, V2TIMValueCallback<V2TIMMessage> callback) {
        if (V2TIMManager.loginUser == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        msg.localOnly = true;
        boolean mine = V2TIMManager.loginUser.equals(sender);
        V2TIMManager.store(msg, sender, mine ? userID : V2TIMManager.loginUser, null, V2TIMManager.now());
        V2TIMManager.ok(callback, msg);
        V2TIMManager.conversationChanged();
        return msg.msgID;
    }

    /** The cloud hands a message addressed to the logged-in user to the listeners. */
    void deliver(V2TIMMessage msg) {
        V2TIMManager.post(() -> {
            for (V2TIMAdvancedMsgListener l : new ArrayList<>(listeners)) {
                l.onRecvNewMessage(msg);
            }
        });
        V2TIMManager.conversationChanged();
    }
}
