/*
 * Central table of server addresses for the app: a few base URLs and many scheme-less endpoint
 * paths, plus full page URLs. Some page URLs are built by joining a base with a path. Every value
 * is a compile-time constant String, so the compiler copies each value into the classes that use
 * it. Changing one therefore requires recompiling those classes, not only this one.
 */
package com.fenlatec.zh.net;

public class API {

    /**
     * Ends with a slash while the endpoint paths below start without one, so plain concatenation
     * yields exactly one separator, e.g. HOST + LOGIN gives ".../fenlatec/login/login"; adding a
     * slash on either side would double it.
     */
    public static final String HOST = "https://center.app.example/fenlatec/";

    /**
     * A separate host from HOST, also ending with a slash so a scheme-less path can be appended
     * directly.
     */
    public static final String IPINFO = "https://iploc.app.example/";
    public static final String INVITED_PERSONS = "invite/getInvitedPersons";
    public static final String REWARD_RANK = "invite/getRewardRank";

    /**
     * Root of the same host as HOST but without its "fenlatec/" segment; the page URLs further
     * down join onto it, e.g. HelpUrl becomes WEBHOST + "fjyl/help/help.html".
     */
    public static final String WEBHOST = "https://center.app.example/";
    /**
     * These two bases use plain http, unlike HOST and WEBHOST.
     */
    public static final String LIVE_HOST = "http://live.app.example/";
    public static final String WEBHOST_T = "http://activity.app.example/";
    //获取城市信息
    public static final String GetCityInfo = "api/iploc5/search/city";

    public static final String GET_FRIENDS = "message/getFriends";
    public static final String GET_SWEET = "message/getSweet";

    public static final String SEND_SMS = "login/sendSMS";
    public static final String LOGIN = "login/login";
    public static final String GetOnlineUser = "message/onlineUser";
    public static final String LoginOut = "login/loginout";
    public static final String OneKeyLogin = "login/oneKeyLogin";
    public static final String UPDATE_USER_LOGIN_INFO = "user/updateUserLoginInfo";

    public static final String SAVE_USER_LOCATION = "user/saveUserLocation";

    public static final String MSG = "message/messageAPI";
    public static final String IsMyFriends = "user/getRelation";

    public static final String Tick = "user/aliveTick";
    //更新用户语音签名
    public static final String SAVE_USER_VOICE_SIGN = "user/saveUserVoiceSign";
    //用户信息展示
    public static final String USER_COMMON_INFO = "user/getUserCommonInfo";
    //更新用户头像
    public static final String UpUserAvater = "user/updateUserHandImg";
    //更新用户照片
    public static final String SAVE_USER_ALBUM = "user/addUserAlbum";
    //删除用户照片
    public static final String DelUserPhoto = "user/deleteUserAlbum";
    //获取标签
    public static final String USER_TAGS = "config/userInfoConfig";
    //更新用户隐私信息
    public static final String UPDATE_USER_DETAIL_INFO = "user/updateUserDetailInfo";
    //查看自己的私密信息
    public static final String MY_DETAIL_INFO = "user/getSelfDetailInfo";
    //查看他人的私密信息
    public static final String OTHER_DETAIL_INFO = "user/getOtherDetailInfo";
    //清除消息列表
    public static final String DelMessConfig="message/deleteMessConfig";
    //消息列表查询
    public static final String getMsgConfig = "message/getMessConfigV2";
    public static final String SaveMessConfig = "message/saveMessConfigV2";
    //关注
    public static final String onFollow = "user/saveFocusInfo";
    //内容审核
    public static final String ContentReview="message/inspectContent";
    //是否是第一次聊天
    public static final String IsFirstMessage="message/checkFirstMess";
    public static final String TickLogin = "user/logon";
    public static final String TickActivition= "user/tag";
    public static final String GetHeadLines = "user/tick";
    //点击招呼
    public static final String ACCOST = "message/accost";
    //取消速配
    public static final String QuitSpeedDating = "message/giveUpManSpeedDating";
    //快捷语
    public static final String QUICK_CHAT_LIST = "policy/quickChat";
    public static final String ManSpeedDating = "message/manSpeedDating";
    //速配
    public static final String GetMatchList = "message/womanSpeedDating";
    public static final String NameList = "user/getNickName";
    //版本更新
    public static final String VersionUpdate = "user/checkVersion";
    //更新支付宝账户
    public static final String UPDATE_USER_ZFB = "user/updateUserZFB";

    //更新费用信息
    public static final String UPDATE_USER_FEE ="user/updateUserFee";
    //获取人脸验证参数
    public static final String getSign = "user/getWBFaceVerifyParam";
    //保存人脸校验结果
    public static final String VerificationResult = "user/saveIdentifyResult";
    /**
     * The liveRoom/ group below covers opening, listing, entering, billing, heartbeat and ending
     * of live rooms; each value is a path only, with no host.
     */
    public static final String GetHigh="contact/getFineManList";
    public static final String REQUEST_LIVE_PUSHER = "liveRoom/openLive";
    public static final String QueryEmceeInfo = "liveRoom/queryEmceeInfo";
    public static final String REQUEST_LIVE_ROOM_LIST = "liveRoom/queryEntertainmentPage";
    public static final String EnterOrQuiteRoom = "liveRoom/inOrOut";
    public static final String QueryStartingLiveByUserId="liveRoom/queryStartingLiveByUserId";
    public static final String LivePay ="liveRoom/checkAccountByMinute";
    public static final String LiveGiftPay = "liveRoom/sendGift";
    public static final String LiveTextPay = "liveRoom/makeStatement";
    public static final String LiveOneGlodPay = "liveRoom/sendOneGoldCoin";
    public static final String GetRoomAudience = "liveRoom/getWatchNum";
    public static final String LiveRoomHeartbeat = "liveRoom/liveRoomHeartbeat";
    //动态
    public static final String SAVE_LIFE_RECORD = "lifeRecord/saveLifeRecord";
    public static final String DelDynamic = "lifeRecord/deleteLifeRecord";
    public static final String DYNAMIC_PERSONAL_LIST = "lifeRecord/getPersonalLifeRecord";

    //礼物
    public static final String GIFT = "config/resource";
  public static final String getUserCoin = "user/getUserCoreInfo";

    public static final String HomeRecommendList = "contact/getContactChoicePageList";
    public static final String KEYWORD_LIST = "contact/saveUserLocation";

    public static final String SyncCallIng = "message/userDialing";
    public static final String SyncQuitCalling = "message/giveUpUserDialing";

    /**
     * Unlike the scheme-less endpoint paths, this is a full http URL, because it is folded
     * together with WEBHOST_T when compiled.
     */
    public static final String AffectionList = WEBHOST_T + "ranking/ranking.html";
    /**
     * Incomplete until a user id is appended, since it ends at "userId="; e.g. Broker + "42" gives
     * ".../agent/agent.html?userId=42".
     */
    public static final String Broker = WEBHOST_T + "agent/agent.html?userId=";


    //男生默认头像
    public static final String BoyAvater = "/defaultIcon/man.png";
    //女生默认头像
    public static final String GrilAvater = "/defaultIcon/woman.png";

    /**
     * A complete URL on its own host, not derived from any of the base constants above.
     */
    public static final String ShareUrl = "http://fjyl.app.example/fjyl/share/index.html";

    //获取短视频标签
    public static final String VideoAudioTag = "message/vvTag";
    //上传短视频
    public static final String UpLoadVideo = "user/updateUserShortVideo";
    //活动
    public static final String Activity = WEBHOST_T + "activity/pages/videoKeepLooking.html";

    /**
     * This group and the fjyl/ pages after it all sit under WEBHOST, so moving that base moves
     * every one of them.
     */
    public static final String DatingCheatsUrl = WEBHOST + "panpan/friendsSecret/friendsSecret.html";
    public static final String TVINFO = WEBHOST + "panpan/upTv/upTv.html";

    public static final String BilkUrl = WEBHOST + "panpan/predec/predec.html";

    public static final String HelpUrl = WEBHOST + "fjyl/help/help.html";

    public static final String UserAgreement = WEBHOST + "fjyl/agreement/agreement.html";

    public static final String PermissionSettingsUrl = WEBHOST + "fjyl/guide/index.html";

    public static final String InviteFriendsWebUrl = WEBHOST + "fjyl/invite/invite.html";

    public static final String PrivacyPolicy = WEBHOST + "fjyl/privacy/privacy.html";

    // 退出直播间
    public static final String EndLive = "liveRoom/endLiveHandle";
    // 直播结束时查询推荐主播
    public static final String EndLiveSearch = "liveRoom/afterQueryLive";

    public static final String WXAPP_ORDER = "pay/getWXAPPOrder";

    /**
     * Base for gift images; the trailing slash lets a file name be appended directly.
     */
    public static final String IMG = "https://img.app.example/fenlatec/gift/";

    public static final String Withdraw = "cowry/cowryToCash";

  public static final String cowryToCoin = "cowry/cowryToCoin";

    public static final String WithdrawRule = "config/cowryShopConfig";

    /**
     * An absolute https URL on an outside service, so it is not joined with HOST the way the user/
     * paths such as getSign are.
     */
    public static final String getFaceId = "https://idasc.webank.com/api/server/getfaceid";


  public static final String DAILY_SIGN = "activity/dailySign";
  public static final String FEEDBACK = "user/feedback";
 //语音视频聊天配置
  public static final String CONSUME_CONFIG = "config/consumeConfig";
  /**
   * Same config/ prefix as CONSUME_CONFIG but a separate path, so the two are requested
   * independently.
   */
  public static final String VIDEO_CONSUME_CONFIG = "config/videoPageConsumeConfig";
  public static final String TASK_LIST = "task/taskList";
  public static final String DAILY_SIGN_LIST = "task/dailySignList";
  public static final String REQUEST_USER_LIVE_PERMISSION = "liveRoom/showEntertainment";
  public static final String GET_FACE_PHOTO = "user/facePhoto";

  public static final String COIN_DETAIL = "consume/getCoinDetail";
  public static final String CROWY_DETAIL = "consume/getCrowyDetail";
  public static final String GET_BROWSE_LIST = "message/getBrowseList";
  public static final String GET_USER_VALUE_DATA = "consume/getUserValueData";

}
