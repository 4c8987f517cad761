package com.fenlatec.zh.login;

import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;

import lombok.Data;

/**
 * A user's profile as the server sends it (getOtherUserInfo). getUserInfo() is the logged-in
 * user's id, sex, gold and icon, read from UserManager.
 */
@Data
public class UserInfo {
    private int id;
    private int sex;
    private int gold;
    private String icon;
    private String birthday;
    private boolean firstPay;
    private int identification;
    private String invitationCode;
    private int isRealName;
    private int voiceFee;
    private int videoFee;
    private int versionCode;

    public static UserInfo getUserInfo() {
        User user = UserManager.get().getUser();
        UserInfo info = new UserInfo();
        info.id = user.getId();
        info.sex = user.getSex();
        info.gold = user.getGold();
        info.icon = user.getIcon();
        return info;
    }
}
