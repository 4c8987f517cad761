/*
 * Shared constants: a key string with an algorithm name and key size, the keys under which user,
 * chat, gift, room and login data are stored or passed, payment result tags, server status codes
 * and chat action codes, follow/unfollow flags and one gift entry.
 */
package com.fenlatec.zh.utils;

public class Constants {

    /**
     * Kept next to TRANSFORMATION "RSA" and DEFAULT_KEY_SIZE 1024, so code that uses this key
     * string should use the same algorithm and size.
     */
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB";
    public static final String TRANSFORMATION = "RSA";
    public static final int DEFAULT_KEY_SIZE = 1024;

    /**
     * These strings are only lookup keys, so changing one makes any value saved under the old
     * spelling unreachable.
     */
    public static final String USERINFO = "userInfo";
    public static final String CHAT_INFO = "chatInfo";
    public static final String GIFT = "gift";
    public static final String ROOM = "room";
    public static final String ACCOUNT = "account";
    public static final String PWD = "password";
    public static final String AUTO_LOGIN = "auto_login";
    public static final String LOGOUT = "logout";
    public static final String APPID = "YOUR_WECHAT_APP_ID";
    public static final String PAY_SUCCESS = "pay_success";
    public static final String PAY_CENCLE = "pay_cencle";
    public static final String PAY_Fail = "pay_fail";
    public static final String ICON_URL = "icon_url";
    public static final String IMAGE_URL = "http://images.app.example";
    /**
     * Server status codes are compared as strings, so a numeric comparison against 12001 or 10000
     * would not match.
     */
    public static final String ERROR_CODE = "12001";
    public static final String OK_CODE = "10000";

    public static final String SEND_MSG_SUCCESS = "200100";
    /**
     * Single-digit codes sit apart from the six-digit ones above, so the two groups are told apart
     * by length as well as by value.
     */
    public static final String OPEN_CHAT_VIEW = "1";
    public static final String CALL_AUDIO_SUCCESS = "3";
    public static final String CALL_VIDEO_SUCCESS ="4";
    public static final String FOCUS_UN_FOCUS_SUCCESS ="7";
    public static final String SEND_GIFT_SUCCESS ="5";
    public static final String INVITE_SUCCESS = "6";
    public static final String SEND_CALL_AUDIO_SUCCESS = "200300";

    /**
     * Integer flags, unlike the string codes above: 1 means follow and 2 means unfollow.
     */
    public static final int FOCUS = 1;
    public static final int UN_FOCUS = 2;

    /**
     * The asset file name ends in 201.svga, which matches BIXIN_ID, so the two must change
     * together.
     */
    public static final String BIXIN = "https://img.app.example/app/gift/201.svga";
    public static final String BIXIN_ID = "201";


}
