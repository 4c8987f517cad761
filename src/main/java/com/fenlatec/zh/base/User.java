package com.fenlatec.zh.base;

import lombok.Data;

/**
 * The logged-in user as the server sends it (login, ticket login) and as UserManager stores it.
 * sex: -1 not registered yet, 0 female, 1 male.
 */
@Data
public class User {
    private int id;
    private float cowry;
    private int gold;
    private String userSig;
    private String nickName;
    private int sex;
    private boolean firstPay;
    private int isRealName;
    private int identification;
    private String invitationCode;
    private String icon;
    private String passToken;
    private String birthday;
    private int isWhiteList;
    private boolean autoLogin;
    private int payUser;
    private long pushIntervalTime;
    private String vvTag;
    private int isAgent;
    private int textFee;
    private int voiceFee;
    private int videoFee;
    private String feeConfig;
    private long redBagMessIntervalTime;
    private int feeSwitch;
    private int isBlockedArea;

    public int isPayUser() {
        return payUser;
    }
}
