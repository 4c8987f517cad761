/*
 * Declares the HTTP endpoints the app calls as a Retrofit interface. Retrofit builds the
 * implementation at runtime, and each path is resolved against the base URL of the Retrofit
 * instance that creates it. Each method returns an RxJava Observable, so no request is sent until
 * something subscribes, and each new subscription sends the call again. Most endpoints are POSTs
 * whose whole body is a caller-built okhttp RequestBody, so the caller picks the encoding and
 * content type. The live-room group below the banner uses GETs whose query string comes from a
 * map. Most results are wrapped in BaseResponse, but getCityInfo returns CityInfo directly.
 */
package com.fenlatec.zh.net;

import com.fenlatec.zh.base.FacePhoto;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.bean.BaseRes;
import com.fenlatec.zh.bean.CityInfo;
import com.fenlatec.zh.bean.CustomCall;
import com.fenlatec.zh.bean.FirstMsg;
import com.fenlatec.zh.bean.OrderResult;
import com.fenlatec.zh.bean.Review;
import com.fenlatec.zh.bean.SpeedMatch;
import com.fenlatec.zh.bean.UpAvaterResult;
import com.fenlatec.zh.bean.UserCoin;
import com.fenlatec.zh.bean.UserNum;
import com.fenlatec.zh.bean.WithdrawRule;
import com.fenlatec.zh.bean.dynamic.DynamicBean;
import com.fenlatec.zh.bean.home.DailyResult;
import com.fenlatec.zh.bean.home.Footprint;
import com.fenlatec.zh.bean.home.HeadLineRes;
import com.fenlatec.zh.bean.home.SignCoin;
import com.fenlatec.zh.bean.home.UserInfoBean;
import com.fenlatec.zh.bean.live.LiveListBean;
import com.fenlatec.zh.bean.live.LivelihoodBean;
import com.fenlatec.zh.bean.mine.CoinDetailResult;
import com.fenlatec.zh.bean.mine.ConsumeResult;
import com.fenlatec.zh.bean.mine.MyRewardResult;
import com.fenlatec.zh.bean.mine.RewardRankResult;
import com.fenlatec.zh.bean.mine.TaskResult;
import com.fenlatec.zh.bean.mine.UserDetail;
import com.fenlatec.zh.bean.mine.UserTagData;
import com.fenlatec.zh.bean.mine.UserValueResult;
import com.fenlatec.zh.bean.msg.ChumResult;
import com.fenlatec.zh.live.bean.LiveModel;
import com.fenlatec.zh.live.bean.OpenLiveBean;
import com.fenlatec.zh.live.bean.PayReuslt;
import com.fenlatec.zh.live.bean.PushInfo;
import com.fenlatec.zh.live.bean.Room;
import com.fenlatec.zh.live.bean.WatchBean;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.utils.face.SignUseCase;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IdeaApiService {

    /**
     * 检查版本更新
     */
    @POST("user/checkVersion")
    Observable<BaseResponse<Object>> onVersionUpdate(@Body RequestBody body);

    /**
     * 游客登录
     */
    @POST("user/logon")
    Observable<BaseResponse<User>> onTickLogin(@Body RequestBody body);

    /**
     * 获取验证码
     */
    @POST("login/sendSMS")
    Observable<BaseResponse<Object>> getSMS(@Body RequestBody body);


    /**
     * 登录
     */
    @POST("login/login")
    Observable<BaseResponse<User>> doLogin(@Body RequestBody body);

    /**
     * 首次注册
     */
    @POST("user/updateUserLoginInfo")
    Observable<BaseResponse<CommonResult.SweetData>> onFirstRegister(@Body RequestBody body);


    /**
     * 退出登录
     */
    @POST("login/loginout")
    Observable<BaseResponse> onLogout(@Body RequestBody body);

    /**
     * 保存用户个人详细信息
     */
    @POST("user/updateUserDetailInfo")
    Observable<BaseResponse<CommonResult.SweetData>> upUserDate(@Body RequestBody body);

    /**
     * 获取用户人脸
     *
     * @param body
     * @return
     */
    @POST("user/facePhoto")
    Observable<BaseResponse<FacePhoto>> getFacePhoto(@Body RequestBody body);

    /**
     * 头像受信
     */
    @POST("user/updateUserHandImg")
    Observable<BaseResponse<UpAvaterResult>> upLoadUserAvater(@Body RequestBody body);

    /**
     * 活跃度打点
     */
    @POST("user/aliveTick")
    Observable<BaseResponse<Object>> onTick(@Body RequestBody body);

    /**
     * 激活打点
     */
    @POST("user/tag")
    Observable<BaseResponse<Object>> onTickActivition(@Body RequestBody body);


    /**
     * 发送私信
     */
    @POST("message/messageAPI")
    Observable<BaseResponse<CommonResult.SweetData>> doMessage(@Body RequestBody body);

    /**
     * 获取热聊
     */
    @POST("message/getSweet")
    Observable<BaseResponse<CommonResult.SweetData>> getSweetData(@Body RequestBody body);


    /**
     * 关注
     */
    @POST("user/saveFocusInfo")
    Observable<BaseResponse<CommonResult.SweetData>> doFollow(@Body RequestBody body);


    /**
     * 打招呼
     */
    @POST("message/accost")
    Observable<BaseResponse<CommonResult.SweetData>> doAccost(@Body RequestBody body);


    /**
     * 豆类
     */
    @POST("consume/getCoinDetail")
    Observable<BaseResponse<List<CoinDetailResult.CoinDetail>>> getCoinDetail(@Body RequestBody body);

    /**
     * 币类明细
     */
    @POST("consume/getCrowyDetail")
    Observable<BaseResponse<List<CoinDetailResult.CoinDetail>>> getCrowyDetail(@Body RequestBody body);

    /**
     * 获取用户钻石
     */
    @POST("user/getUserCoreInfo")
    Observable<BaseResponse<UserCoin>> getUserCoin(@Body RequestBody body);

    /**
     * 获取签到奖励
     */
    @POST("activity/dailySign")
    Observable<BaseResponse<SignCoin>> doSign(@Body RequestBody body);

    /**
     * 获取每日签到列表
     */
    @POST("task/dailySignList")
    Observable<BaseResponse<DailyResult.Daily>> dailySign(@Body RequestBody body);

    /**
     * 获取官方在线人数
     */
    @POST("message/onlineUser")
    Observable<BaseResponse<UserNum>> getOnlineUser(@Body RequestBody body);

    /**
     * 获取首页推荐
     */
    @POST("contact/getContactChoicePageList")
    Observable<BaseResponse<List<UserInfoBean>>> getHomeRecommend(@Body RequestBody body);

    /**
     * Returns the same element type as getHomeRecommend, a List of UserInfoBean, so both results
     * can go through one list-handling path. The server path, contact/getFineManList, is the only
     * thing that tells the two calls apart. Like the other POSTs, the request body is sent exactly
     * as the caller built it.
     */
    @POST("contact/getFineManList")
    Observable<BaseResponse<List<UserInfoBean>>> getHighQuality(@Body RequestBody body);

    /**
     * Posts to login/oneKeyLogin and gets back the same BaseResponse of User that doLogin and
     * onTickLogin return. Code that stores the logged-in user can therefore treat all three login
     * routes the same way. Only the body the caller builds and the server path differ between
     * them.
     */
    @POST("login/oneKeyLogin")
    Observable<BaseResponse<User>> getOneKey(@Body RequestBody body);

    /**
     * 查已我为好友
     */
    @POST("user/getRelation")
    Observable<BaseResponse<BaseRes>> isMyFriends(@Body RequestBody body);

    /**
     * 查询历史足迹
     */
    @POST("message/getBrowseList")
    Observable<BaseResponse<Footprint.Res>> getBrowseList(@Body RequestBody body);

    /**
     * Despite its name, this posts to contact/saveUserLocation and expects a List of UserInfoBean
     * back. Do not mix it up with upLoadLocation, which posts to user/saveUserLocation and
     * declares only an Object payload. The two paths differ in their first segment, and swapping
     * them would change both the server route and the declared result type.
     */
    @POST("contact/saveUserLocation")
    Observable<BaseResponse<List<UserInfoBean>>> doSearch(@Body RequestBody body);

    /**
     * Posts to message/getFriends and parses the response payload as ChumResult.Res rather than as
     * a bare list. Callers therefore unwrap the nested Res type to reach the entries. The request
     * body is whatever the caller serialized, because the interface adds no fields of its own.
     */
    @POST("message/getFriends")
    Observable<BaseResponse<ChumResult.Res>> getChumFriends(@Body RequestBody body);

    /**
     * 获取头条新闻
     */
    @POST("user/tick")
    Observable<BaseResponse<HeadLineRes.Res>> getHeadLines(@Body RequestBody body);

    /**
     * 保存用户语音个性签名
     */
    @POST("user/saveUserVoiceSign")
    Observable<BaseResponse<CommonResult.SweetData>> saveVoiceSign(@Body RequestBody body);


    /**
     * 获取用户自身信息
     */
    @POST("user/getSelfDetailInfo")
    Observable<BaseResponse<UserDetail>> getMyUserInfo(@Body RequestBody body);

    /**
     * 获取用户信息
     */

    @POST("user/getOtherDetailInfo")
    Observable<BaseResponse<UserDetail>> getUserDetail(@Body RequestBody body);

    /**
     * Posts to user/updateUserZFB. Its return type is the raw BaseResponse with no type argument,
     * so the payload has no compiled type. Callers can check the wrapper's outcome, but any data
     * they read must be cast at runtime. The same raw form is used by onFeedBack, upDataFeed,
     * delDynamic and delPhoto.
     */
    @POST("user/updateUserZFB")
    Observable<BaseResponse> upDatePayInfo(@Body RequestBody body);

    /**
     * 反馈意见
     */
    @POST("user/feedback")
    Observable<BaseResponse> onFeedBack(@Body RequestBody body);

    /**
     * 修改用户收费信息
     */
    @POST("user/updateUserFee")
    Observable<BaseResponse> upDataFeed(@Body RequestBody body);


    /**
     * 发布分享
     */
    @POST("lifeRecord/saveLifeRecord")
    Observable<BaseResponse<CommonResult.SweetData>> releaseDynamic(@Body RequestBody body);

    /**
     * 删除一条动态
     */
    @POST("lifeRecord/deleteLifeRecord")
    Observable<BaseResponse> delDynamic(@Body RequestBody body);


    /**
     * 查知心圈、
     * 查询生活记录
     */
    @POST("lifeRecord/getPersonalLifeRecord")
    Observable<BaseResponse<List<DynamicBean>>> getDynamicList(@Body RequestBody body);

    /**
     * 上传照片
     */
    @POST("user/addUserAlbum")
    Observable<BaseResponse<CommonResult.SweetData>> upLoadPhoto(@Body RequestBody body);


    /**
     * Posts to user/deleteUserAlbum and is the removal pair of upLoadPhoto, which posts to
     * user/addUserAlbum. The add call returns CommonResult.SweetData, but this one returns the raw
     * BaseResponse, so nothing typed comes back from a delete.
     */
    @POST("user/deleteUserAlbum")
    Observable<BaseResponse> delPhoto(@Body RequestBody body);



    /**
     * 上传视频
     */
    @POST("user/updateUserShortVideo")
    Observable<BaseResponse<Object>> upLoadVideo(@Body RequestBody body);




    /**
     * 人机校验
     */
    @POST("user/getWBFaceVerifyParam")
    Observable<BaseResponse<SignUseCase.SignResponce.SignRes>> getSign(@Body RequestBody body);


    /**
     * 人脸比对 整理点打在服务器上
     */
    @POST("user/saveIdentifyResult")
    Observable<BaseResponse> postVerificationResult(@Body RequestBody body);


    /**
     * 查询充值规则
     */
    @POST("config/consumeConfig")
    Observable<BaseResponse<ConsumeResult.Res>> getRechargeRule(@Body RequestBody body);


    /**
     * 查询视频页充值规则
     */
    @POST("config/videoPageConsumeConfig")
    Observable<BaseResponse<ConsumeResult.Res>> getVideoRechargeRule(@Body RequestBody body);


    /**
     * 微信下单
     */
    @POST("pay/getWXAPPOrder")
    Observable<BaseResponse<OrderResult>> doWXOrder(@Body RequestBody body);


    /**
     * 币提现到可提现币
     */
    @POST("cowry/cowryToCoin")
    Observable<BaseResponse> onCowryToCoin(@Body RequestBody body);


    /**
     * 可提现币转余额
     */

    @POST("cowry/cowryToCash")
    Observable<BaseResponse> doWithdraw(@Body RequestBody body);


    /**
     * 查询可用提现规则
     */
    @POST("config/cowryShopConfig")
    Observable<BaseResponse<List<WithdrawRule.Rule>>> getWithdrawRule(@Body RequestBody body);


    /**
     * 查询可用任务列表
     */
    @POST("task/taskList")
    Observable<BaseResponse<List<TaskResult.Task>>> getTaskList(@Body RequestBody body);


    /**
     * 获取获取标签数据
     */
    @POST("config/userInfoConfig")
    Observable<BaseResponse<UserTagData>> getUserTag(@Body RequestBody body);


    /**
     * Posts to message/checkFirstMess and parses the payload as a FirstMsg. Like every method here
     * it is lazy: the request only goes out when the returned Observable is subscribed to.
     */
    @POST("message/checkFirstMess")
    Observable<BaseResponse<FirstMsg>> isFirstMsg(@Body RequestBody body);


    /**
     * Reads the list of CustomCall entries from message/getMessConfigV2. It works with
     * onSaveMsgConfig and onDelMsgConfig below. Reading and saving both use the V2 paths, while
     * deleting uses the path without a version suffix.
     */
    @POST("message/getMessConfigV2")
    Observable<BaseResponse<List<CustomCall>>> getMsgConfig(@Body RequestBody body);


    /**
     * Posts one entry to message/saveMessConfigV2 and gets back a single CustomCall rather than a
     * list. A caller holding the list from getMsgConfig can therefore merge the returned entry
     * into it locally instead of fetching the list again.
     */
    @POST("message/saveMessConfigV2")
    Observable<BaseResponse<CustomCall>> onSaveMsgConfig(@Body RequestBody body);

    /**
     * Posts to message/deleteMessConfig and declares only an Object payload, so the response
     * carries nothing typed. A caller that shows the list from getMsgConfig must drop the entry
     * itself or call getMsgConfig again.
     */
    @POST("message/deleteMessConfig")
    Observable<BaseResponse<Object>> onDelMsgConfig(@Body RequestBody body);

    /**
     * 获取我的用户奖励信息
     *
     * @param body
     * @return
     */
    @POST("invite/getInvitedPersons")
    Observable<BaseResponse<MyRewardResult.MyReward>> getMyReward(@Body RequestBody body);


    /**
     * 检查男生组局书否过期
     *
     * @param body
     * @return
     */
    @POST("message/manSpeedDating")
    Observable<BaseResponse<Object>> onManSpeedDating(@Body RequestBody body);


    /**
     * Posts to message/giveUpManSpeedDating and is the counterpart of onManSpeedDating, which
     * posts to message/manSpeedDating. Both declare an Object payload, so callers learn only the
     * outcome held in the BaseResponse wrapper.
     */
    @POST("message/giveUpManSpeedDating")
    Observable<BaseResponse<Object>> onQuitSpeedDating(@Body RequestBody body);

    /**
     * 主页面头像上的展开入口
     *
     * @param body
     * @return
     */
    @POST("message/womanSpeedDating")
    Observable<BaseResponse<List<SpeedMatch>>> getMatchList(@Body RequestBody body);


    /**
     * 美女界面-馋呼
     *
     * @param body
     * @return
     */
    @POST("message/userDialing")
    Observable<BaseResponse<Object>> onSyncCalling(@Body RequestBody body);


    /**
     * 同步数据
     *
     * @param body
     * @return
     */
    @POST("consume/getUserValueData")
    Observable<BaseResponse<UserValueResult.UserValue>> onSynData(@Body RequestBody body);


    /**
     * Posts to message/giveUpUserDialing and is the counterpart of onSyncCalling, which posts to
     * message/userDialing. The two calls share the same body-in, Object-out shape. Each is a
     * separate request, so cancelling on the server needs this call.
     */
    @POST("message/giveUpUserDialing")
    Observable<BaseResponse<Object>> onSyncQuitCalling(@Body RequestBody body);

    /**
     * 查询奖励排行榜
     *
     * @param body
     * @return
     */
    @POST("invite/getRewardRank")
    Observable<BaseResponse<List<RewardRankResult.RewardRank>>> getRankList(@Body RequestBody body);


    /**
     * 美女界面-美女通话语音视频礼物
     *
     * @param body
     * @return
     */
    @POST("message/vvTag")
    Observable<BaseResponse> videoTag(@Body RequestBody body);


    /**
     * 上报经纬度,获取热门推荐
     *
     * @param body
     * @return
     */
    @POST("user/saveUserLocation")
    Observable<BaseResponse<Object>> upLoadLocation(@Body RequestBody body);

    /**
     * 获取一键找人推荐
     *
     * @param body
     * @return
     */
    @POST("policy/quickChat")
    Observable<BaseResponse<List<UserInfoBean>>> oneKeyChat(@Body RequestBody body);

    /**
     * 获取热门昵称
     *
     * @param body
     * @return
     */
    @POST("user/getNickName")
    Observable<BaseResponse<List<String>>> getNameList(@Body RequestBody body);

    /**
     * 获取指定用户的基本信息
     *
     * @param body
     * @return
     */
    @POST("user/getUserCommonInfo")
    Observable<BaseResponse<UserInfo>> getOtherUserInfo(@Body RequestBody body);

    /**
     * 审核内容
     *
     * @param params
     * @return
     */
    @GET("message/inspectContent")
    Observable<BaseResponse<Review>> onContentReview(@QueryMap Map<String, Object> params);

    /**
     * 礼物等资源下载检测，只看版本号
     *
     * @return
     */
    @POST("config/resource")
    Observable<BaseResponse> getGiftList();


    //**************************************************************直播接口***********************************************************************************//

    /**
     * 根据IP查询所在城市
     *
     * @return
     */
    @GET("api/iploc5/search/city")
    Observable<CityInfo> getCityInfo();

    /**
     * 查询进入直播间的余额
     *
     * @param params
     * @return
     */
    @GET("liveRoom/queryEmceeInfo")
    Observable<BaseResponse<PushInfo>> queryEmceeInfo(@QueryMap Map<String, Object> params);

    /**
     * 根据用户id查询正在直播的直播间
     *
     * @param params
     * @return
     */
    @GET("liveRoom/queryStartingLiveByUserId")
    Observable<BaseResponse<Room>> queryStartingLiveByUserId(@QueryMap Map<String, Object> params);

    /**
     * 直播间心跳
     *
     * @param params
     * @return
     */
    @GET("liveRoom/liveRoomHeartbeat")
    Observable<BaseResponse<Room>> requestHeartbeat(@QueryMap Map<String, Object> params);

    /**
     * 查询直播间观看人数
     *
     * @param params
     * @return
     */
    @GET("liveRoom/getWatchNum")
    Observable<BaseResponse<WatchBean>> GetRoomAudience(@QueryMap Map<String, Object> params);

    /**
     * 查询主播直播间开播权限
     *
     * @param params
     * @return
     */
    @GET("liveRoom/showEntertainment")
    Observable<BaseResponse<LivelihoodBean>> requestUserLivePermission(@QueryMap Map<String, Object> params);

    /**
     * 转发者点击进入直播间或者分享者点击离开直播间
     *
     * @param params
     * @return
     */
    @GET("liveRoom/inOrOut")
    Observable<BaseResponse> enterOrQuiteRoom(@QueryMap Map<String, Object> params);

    /**
     * 获取直播间列表
     * 直播列表
     *
     * @return
     */
    @GET("liveRoom/queryEntertainmentPage")
    Observable<BaseResponse<LiveListBean>> requestLiveRoomList();

    /**
     * 打开直播间
     *
     * @param params
     * @return
     */
    @GET("liveRoom/openLive")
    Observable<BaseResponse<OpenLiveBean>> requestLivePusher(@QueryMap Map<String, Object> params);

    /**
     * 直播间送礼物、付费即可从余额扣取
     *
     * @param params
     * @return
     */
    @GET("liveRoom/sendGift")
    Observable<BaseResponse<PayReuslt>> requestLiveGiftPay(@QueryMap Map<String, Object> params);

    /**
     * 直播间按分钟发文字
     *
     * @param params
     * @return
     */
    @GET("liveRoom/makeStatement")
    Observable<BaseResponse<PayReuslt>> requestLiveTextPay(@QueryMap Map<String, Object> params);

    /**
     * 直播间每60秒一次扣费接口，用来延长直播时间、付费即可从余额扣取
     *
     * @param params
     * @return
     */
    @GET("liveRoom/checkAccountByMinute")
    Observable<BaseResponse<PayReuslt>> requestLivePay(@QueryMap Map<String, Object> params);

    /**
     * 直播间赠送一个金币
     *
     * @param params
     * @return
     */
    @GET("liveRoom/sendOneGoldCoin")
    Observable<BaseResponse<PayReuslt>> requestLiveOnePay(@QueryMap Map<String, Object> params);

    /**
     * 关闭直播间
     *
     * @param params
     * @return
     */
    @GET("liveRoom/endLiveHandle")
    Observable<BaseResponse> onEndLive(@QueryMap Map<String, Object> params);

    /**
     * 根据直播间号查询直播间
     *
     * @param params
     * @return
     */
    @GET("liveRoom/afterQueryLive")
    Observable<BaseResponse<LiveModel>> endLiveSearch(@QueryMap Map<String, Object> params);
}
