// Stand-in for the Tencent IM SDK (see V2TIMManager): the logged-in user's one-to-one conversations,
// most recent first, made from the stored messages.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {
    final List<V2TIMConversationListener> listeners = new ArrayList<>();

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        V2TIMManager.addOnce(listeners, listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Unlike the SDK, which pages the list with nextSeq and count and answers with a
     * V2TIMConversationResult, this hands back the whole list at once.
     */
    public void getConversationList(V2TIMValueCallback<List<V2TIMConversation>> callback) {
        if (V2TIMManager.loginUser == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMManager.ok(callback, list());
    }

    /** conversationID is "c2c_" + the other user's id. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String userID = conversationID.startsWith("c2c_") ? conversationID.substring(4) : conversationID;
        for (V2TIMMessage msg : V2TIMManager.store) {
            if (V2TIMManager.visible(msg, userID)) {
                msg.deleted = true;
            }
        }
        V2TIMManager.ok(callback);
        V2TIMManager.conversationChanged();
    }

    void notifyChanged() {
        if (V2TIMManager.loginUser == null) {
            return;
        }
        List<V2TIMConversation> list = list();
        for (V2TIMConversationListener l : new ArrayList<>(listeners)) {
            l.onConversationChanged(list);
        }
    }

    private List<V2TIMConversation> list() {
        String me = V2TIMManager.loginUser;
        List<String> seen = new ArrayList<>();
        List<V2TIMConversation> list = new ArrayList<>();
        // Only one-to-one peers are listed, while the SDK's conversation list also holds group
        // conversations.
        for (int i = V2TIMManager.store.size() - 1; i >= 0; i--) {
            V2TIMMessage msg = V2TIMManager.store.get(i);
            String peer = me.equals(msg.sender) ? msg.receiver : msg.sender;
            if (peer == null || seen.contains(peer) || !V2TIMManager.visible(msg, peer)) {
                continue;
            }
            seen.add(peer);
            int unread = 0;
            for (V2TIMMessage m : V2TIMManager.store) {
                if (V2TIMManager.visible(m, peer) && !m.isRead()) {
                    unread++;
                }
            }
            list.add(new V2TIMConversation(peer, msg, unread));
        }
        return list;
    }
}
