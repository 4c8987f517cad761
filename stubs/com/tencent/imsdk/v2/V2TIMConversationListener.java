// Stand-in for the Tencent IM SDK (see V2TIMManager): V2TIMConversationListener.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {
    /** Called with the logged-in user's whole conversation list after any change. */
    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }
}
