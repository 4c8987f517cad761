// Stand-in for the Tencent IM SDK (see V2TIMManager): one message as the in-process cloud stores it.
// The one object serves both ends: getUserID() and isSelf() answer for the logged-in user.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_PRIORITY_DEFAULT = 0;

    String msgID;
    long timestamp;
    String sender;
    String receiver;
    String groupID;
    boolean read;
    /** Inserted into local storage only: never reaches the peer. */
    boolean localOnly;
    /** Sent to online users only: delivered, not kept in history. */
    boolean onlineOnly;
    /** Deleted by the logged-in user: gone from their history and conversations. */
    boolean deleted;
    private final int elemType;
    private final Object elem;
    private String localCustomData;

    V2TIMMessage(int elemType, Object elem) {
        this.elemType = elemType;
        this.elem = elem;
    }

    public String getMsgID() {
        return msgID;
    }

    /** Seconds. */
    public long getTimestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    /** The other user of a one-to-one message; null for a group message. */
    public String getUserID() {
        if (groupID != null) {
            return null;
        }
        return isSelf() ? receiver : sender;
    }

    public String getGroupID() {
        return groupID;
    }

    public boolean isSelf() {
        return sender == null || sender.equals(V2TIMManager.loginUser);
    }

    public boolean isRead() {
        return isSelf() || read;
    }

    public String getNickName() {
        V2TIMUserFullInfo info = V2TIMManager.profiles.get(sender);
        return info == null ? null : info.getNickName();
    }

    public String getFaceUrl() {
        V2TIMUserFullInfo info = V2TIMManager.profiles.get(sender);
        return info == null ? null : info.getFaceUrl();
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return elemType == V2TIM_ELEM_TYPE_TEXT ? (V2TIMTextElem) elem : null;
    }

    public V2TIMCustomElem getCustomElem() {
        return elemType == V2TIM_ELEM_TYPE_CUSTOM ? (V2TIMCustomElem) elem : null;
    }

    public V2TIMImageElem getImageElem() {
        return elemType == V2TIM_ELEM_TYPE_IMAGE ? (V2TIMImageElem) elem : null;
    }

    /** Nothing reads it back in the in-process cloud. */
    public void setCloudCustomData(String data) {
    }

    public String getLocalCustomData() {
        return localCustomData;
    }

    public void setLocalCustomData(String data) {
        this.localCustomData = data;
    }
}
