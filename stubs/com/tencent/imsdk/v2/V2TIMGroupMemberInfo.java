// Stand-in for the Tencent IM SDK (see V2TIMManager): the sender or member of a group message/event.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
    private final String userID;
    private final String nickName;
    private final String faceUrl;

    V2TIMGroupMemberInfo(String userID) {
        V2TIMUserFullInfo info = V2TIMManager.profiles.get(userID);
        this.userID = userID;
        this.nickName = info == null ? null : info.getNickName();
        this.faceUrl = info == null ? null : info.getFaceUrl();
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
