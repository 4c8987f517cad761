// Stand-in for the Tencent IM SDK (see V2TIMManager): a one-to-one conversation of the logged-in user,
// taken from the stored messages when it is asked for.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    private final String userID;
    private final V2TIMMessage lastMessage;
    private final int unreadCount;

    V2TIMConversation(String userID, V2TIMMessage lastMessage, int unreadCount) {
        this.userID = userID;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
    }

    public String getConversationID() {
        return "c2c_" + userID;
    }

    public String getUserID() {
        return userID;
    }

    public String getShowName() {
        V2TIMUserFullInfo info = V2TIMManager.profiles.get(userID);
        return info == null || info.getNickName() == null ? userID : info.getNickName();
    }

    public String getFaceUrl() {
        V2TIMUserFullInfo info = V2TIMManager.profiles.get(userID);
        return info == null ? null : info.getFaceUrl();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
