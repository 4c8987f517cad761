// Stand-in for the Tencent IM SDK (see V2TIMManager): a user's profile as the cloud keeps it.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    public static final int V2TIM_GENDER_MALE = 1;
    public static final int V2TIM_GENDER_FEMALE = 2;

    String userID;
    private String nickName;
    private String faceUrl;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    /** The in-process cloud keeps no gender. */
    public void setGender(int gender) {
    }
}
