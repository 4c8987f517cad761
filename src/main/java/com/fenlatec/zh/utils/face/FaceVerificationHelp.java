/*
 * Runs one face-verification session through WbCloudFaceVerifySdk and reports the outcome to a
 * listener. A Builder collects the context, user data, comparison type and SDK options.
 * startFaceVerification validates input, shows a loading dialog and requests a sign, whose result
 * arrives through the handler. The handler then requests a faceId, using either name and ID number
 * or a fetched source photo, and opens the SDK. The SDK result is posted to the backend, and the
 * face photo is fetched, decoded from Base64 and saved, with the file path going to the listener.
 * orderNo and apiNonce are shared across these steps, so the sign must arrive before getFaceId and
 * openCloudFaceService read them.
 */
package com.fenlatec.zh.utils.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.fenlatec.zh.app.LBApplication;
import com.fenlatec.zh.base.FacePhoto;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.net.API;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.view.LoadingDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.IdentifyCardValidate;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.mbank.wehttp2.WeLog;
import com.webank.mbank.wehttp2.WeOkHttp;
import com.webank.mbank.wehttp2.WeReq;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Instances come only from Builder.builder(). One instance can run startFaceVerification
 * repeatedly; each run gets a fresh orderNo but reuses the same HTTP client, handler and
 * loading-dialog field.
 */
public class FaceVerificationHelp {

    private static final String TAG = "FaceVerification";

    /**
     * Sent as the version in the sign request, in the faceId request and in the SDK InputData, so
     * all three steps use the same value.
     */
    private static final String ApiAppVersion="1.0.0";
    /**
     * Regenerated at the start of every verification. getFaceId and openCloudFaceService both read
     * it, so it must not change between the sign and the SDK launch.
     */
    private String orderNo;
    /**
     * Filled by the handler from the sign result's data_nonce and read later by
     * openCloudFaceService, so it only holds a usable value after a successful sign message.
     */
    private String apiNonce;

    private WeOkHttp myOkHttp;
    /**
     * Used for the loading dialog and the SDK; getFacePhoto also casts it to RxAppCompatActivity.
     */
    private Context mContext;

    private SignUseCase signUseCase;

    private ContrastSourceCase mContrastSourceCase;


    private Builder mBuilder;

    private FaceVerificationHelp(Builder builder) {
        this.mBuilder = builder;
        this.mContext = builder.mContext;
        init();
    }

    /**
     * Builds a WeOkHttp client with three 20-unit timeouts and body-level logging, used only for
     * the faceId request, plus the sign and source-photo use cases. The handler field is already
     * set here because field initializers run before the constructor body.
     */
    private void init() {
        myOkHttp = new WeOkHttp();
        myOkHttp.config().timeout(20, 20, 20).log(WeLog.Level.BODY);
        // Needs a non-null userId; Builder.builder() refuses to build with an empty one.
        orderNo=getOrderNo(mBuilder.userId);
        signUseCase = new SignUseCase(handler);
        mContrastSourceCase = new ContrastSourceCase();
        /**
         * orderNo该订单号应该是由应用分配，每次刷脸需要保证不一样
         */
        Log.d(TAG,orderNo);
    }


    /**
     * Validates input for the idCard mode, then shows the dialog and requests a sign. Every later
     * step runs asynchronously from the handler, so this returns before any result. Failures
     * before the SDK result only toast and close the dialog.
     */
    public void startFaceVerification(){
        // A new order number for each verification, as the note in init asks.
        orderNo=getOrderNo(mBuilder.userId);

        // Only the exact string idCard selects the ID-number path; any other compareType takes the
        // source-photo path.
        if (mBuilder.compareType.equals("idCard")){
            //公安网纹比对
            Log.d(TAG, "公安网纹图片比对");

            if (mBuilder.userName==null||mBuilder.userName.length()==0){
                ToastUtils.showShort("用户姓名不能为空");
                return;
            }
            if (mBuilder.idNum==null||mBuilder.idNum.length()==0){
                ToastUtils.showShort("用户证件号不能为空");
                return;
            }
            // A lower-case x is turned into X before validation, and the Builder field is changed
            // in place. For example, an ID ending in x ends in X from here on, and that form is
            // later sent as idNo.
            if (mBuilder.idNum.contains("x")){
                mBuilder.idNum = mBuilder.idNum.replace('x','X');
            }

            // validate_effective returns a string that must equal the normalized ID exactly; any
            // difference is treated as an invalid number, and no sign is requested.
            String result = new IdentifyCardValidate().validate_effective(mBuilder.idNum);
            if (!result.equals(mBuilder.idNum)){
                ToastUtils.showShort("用户证件号错误");
                return;
            }
            // The dialog shown here stays up until a failure or the SDK login callback dismisses
            // it.
            showDialog();
            // Both branches send the same sign request; the comparison type only matters once the
            // handler reaches getFaceId.
            signUseCase.execute("data_mode_desense",mBuilder.userId,AppKey,ApiAppVersion);

        }else {
            Log.d(TAG, "自带比对源比对");
            showDialog();
            signUseCase.execute("data_mode_desense",mBuilder.userId,AppKey,ApiAppVersion);
        }
    }


    /**
     * Handles messages with what 1. When arg1 is 1, the bundle carries data_sign, data_mode and
     * data_nonce; any other arg1 carries data_code and data_msg. Messages with other what values
     * are ignored.
     */
    private AppHandler handler = new AppHandler() {

        @Override
        public void handleMessage(Message msg) {

            // 获取sign的结果
            if (msg.what == 1) {
                if (msg.arg1 == 1) {
                    String sign = msg.getData().getString("data_sign");
                    String mode = msg.getData().getString("data_mode");
                    // Kept for openCloudFaceService, which passes it into the SDK InputData.
                    apiNonce = msg.getData().getString("data_nonce");
                    // Only data_mode_desense, the mode startFaceVerification sends, goes on to
                    // getFaceId with GRADE mode. Any other mode stops here with the dialog still
                    // showing.
                    switch (mode) {
                        case "data_mode_desense":
                            getFaceId(FaceVerifyStatus.Mode.GRADE, sign);
                            break;
                        default:
                            break;
                    }
                } else {
                    Log.e("AppHandler", "请求失败:[" + msg.getData().getInt("data_code")+"],"+msg.getData().getString("data_msg"));
                    // A failed sign ends the session here, and the listener is not called.
                    dismissDialog();
                }
            }
        }
    };

    /**
     * Fills the faceId parameters common to both comparison types. It then adds name and ID number
     * for idCard, or fetches a source photo first for the other type, before sending the request.
     */
    private void getFaceId(final FaceVerifyStatus.Mode mode, final String sign){
        final GetFaceId.GetFaceIdParam param = new GetFaceId.GetFaceIdParam();
        param.orderNo = orderNo;
        param.webankAppId = AppKey;
        param.version = ApiAppVersion;

        param.userId = mBuilder.userId;

        param.sign = sign;

        if (mBuilder.compareType.equals("idCard")){
            param.name = mBuilder.userName;
            param.idNo = mBuilder.idNum;
            getFaceId(mode, sign, param);
        }else {
            // The request waits for the source photo; if fetching it fails, the message is shown
            // and the session ends without reaching the listener.
            mContrastSourceCase.execute(new ContrastSourceCase.Callback() {
                @Override
                public void onSuccess(String sourcePhotoStr) {
                    param.sourcePhotoStr = sourcePhotoStr;
                    // The photo string from the callback is sent as is, with source type 2.
                    param.sourcePhotoType = "2";
                    getFaceId(mode, sign, param);
                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.showShort(msg);
                    dismissDialog();
                }
            });
        }

    }

    /**
     * Sends the faceId request on the WeOkHttp client. Only a response with code 0, a non-null
     * result and a non-empty faceId goes on to open the SDK; every other outcome closes the dialog
     * and shows a toast.
     */
    private void getFaceId(final FaceVerifyStatus.Mode mode, final String sign, final GetFaceId.GetFaceIdParam param) {

        Log.d(TAG, "开始获取faceId");

        GetFaceId.requestExec(myOkHttp, API.getFaceId, param, new WeReq.Callback<GetFaceId.GetFaceIdResponse>() {
            @Override
            public void onStart(WeReq weReq) {
                Log.d(TAG, "开始获取faceId----onStart");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "开始获取faceId----onFinish");
            }

            @Override
            public void onSuccess(WeReq request, GetFaceId.GetFaceIdResponse getFaceIdResponse) {
                Log.d(TAG, "开始获取faceId----onSuccess");
                if (getFaceIdResponse == null) {
                    dismissDialog();
                    Log.e(TAG, "faceId请求失败:getFaceIdResponse is null.");
                    ToastUtils.showShort("请求faceId失败");
                } else {
                    String code = getFaceIdResponse.code;
                    if (code.equals("0")) {
                        GetFaceId.Result result = getFaceIdResponse.result;
                        if (result != null) {
                            String faceId = result.faceId;
                            if (!TextUtils.isEmpty(faceId)) {
                                Log.d(TAG, "faceId请求成功:" + faceId);
                                // The dialog stays open here and is closed in the SDK login
                                // callback.
                                openCloudFaceService(mode, AppKey, orderNo, sign, faceId,mBuilder.userId);
                            } else {
                                dismissDialog();
                                Log.e(TAG, "faceId为空");
                                ToastUtils.showShort("faceId为空");
                            }
                        } else {
                            dismissDialog();
                            Log.e(TAG, "faceId请求失败:getFaceIdResponse result is null.");
                            ToastUtils.showShort("请求faceId失败");
                        }
                    } else {
                        dismissDialog();
                        Log.e(TAG, "faceId请求失败:code=" + code + "msg=" + getFaceIdResponse.msg);
                        ToastUtils.showShort(getFaceIdResponse.msg);
                    }
                }
            }

            @Override
            public void onFailed(WeReq req, WeReq.ErrType errType, int code, String message, IOException e) {
                Log.d(TAG, "开始获取faceId----onFailed----" + message);
                dismissDialog();
                Log.d(TAG, "faceId请求失败:code=" + code + ",message=" + message);
                ToastUtils.showShort(message);
            }
        });
    }

    //用来展示加载数据的进度框
   public LoadingDialog loadingDialog;

    /**
     * Reuses a dialog that is already showing, so repeated calls do not stack dialogs; otherwise
     * it creates and shows a new one.
     */
    private void showDialog(){
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.setLoadingMsg("");
        }else {
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setLoadingMsg("");
            loadingDialog.show();
        }
    }

    /**
     * Clears the field after dismissing, so the next showDialog builds a fresh dialog. When
     * nothing is showing it does nothing, which lets every failure branch call it.
     */
    private void dismissDialog(){
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Used as the app id in the sign request, the faceId request and the SDK InputData.
     */
    private static final String AppKey="YOUR_WEBANK_APP_ID";
    /**
     * Passed to the SDK as the licence in InputData.
     */
    private static final String KeyLicence="YOUR_WEBANK_KEY_LICENCE";
    private static final boolean IsShowSuccess = true;
    private static final boolean IsShowFail = true;
    private static final boolean IsRecordVideo = false;
    private static final boolean IsEnableCloseEyes = true;
    private static final boolean IsPlayVoice = true;
    private static final String BackGroudColor="black";


    /**
     * Packs faceId, order, sign, nonce and licence into InputData and sets the SDK options from
     * the Builder fields, not from the static constants above. It then logs in to the SDK and, on
     * success, starts the face scan.
     */
    private void openCloudFaceService(FaceVerifyStatus.Mode mode, String webankappid, String orderNo, String sign, String faceId,String userId) {
        Log.d(TAG, "openCloudFaceService");
        Bundle data = new Bundle();
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                faceId,orderNo,webankappid,ApiAppVersion,apiNonce,userId,sign,mode,KeyLicence
        );

         data.putSerializable("inputData", inputData);

//设置是否显示结果页面
         data.putBoolean("showSuccessPage", mBuilder.isShowSuccess);
         data.putBoolean("showFailPage", mBuilder.isShowFail);

//设置界面颜色
         data.putString("colorMode",mBuilder.backGroudColor);


//设置是否录制视频
         data.putBoolean("videoUpload", mBuilder.isRecordVideo);
//设置是否眨眼检测
         data.putBoolean("enableCloseEyes" ,mBuilder.isEnableCloseEyes);
//设置是否读数字
        data.putBoolean("playVoice" ,mBuilder.isPlayVoice);

// 设置是否公安网纹图片比对
        data.putString("compareType", mBuilder.compareType);

        //是否打开日志
        data.putBoolean("isEnableLog", true);

        //启动初始化方法
        Log.d(TAG, "WbCloudFaceVerifySdk initSdk");


        // The login listener runs asynchronously, and both of its outcomes close the dialog opened
        // by startFaceVerification.
        WbCloudFaceVerifySdk.getInstance().initSdk(mContext, data, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                Log.i(TAG, "onLoginSuccess");
                dismissDialog();
                // 登录成功后开始页面，启动刷脸
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(mContext, new WbCloudFaceVeirfyResultListener() {
                    // Maps the scan outcome to identifyType 1 for exactly sourceImage and 2
                    // otherwise, and to identifyResult 1 for success and 0 for failure, then posts
                    // it.
                    @Override
                    public void onFinish(WbFaceVerifyResult wbFaceVerifyResult) {
                        // SDK刷脸完成后的回调
                        if (wbFaceVerifyResult != null) {
                            //刷脸成功
                            if (wbFaceVerifyResult.isSuccess()) {
                                // A dialog is shown again only on success. The failure paths post
                                // without one, so their later dismissDialog calls do nothing.
                                showDialog();
                                postVerificationResult(wbFaceVerifyResult,
                                        mBuilder.compareType.equals("sourceImage") ? 1 : 2, 1, "认证成功");

                            } else {
                                // A failure with error code 41000 returns here: nothing is posted
                                // and the listener is not called.
                                if (wbFaceVerifyResult.getError() != null && "41000".equals(wbFaceVerifyResult.getError().getCode())) {

                                    return;
                                }
                                // The SDK error description, when present, becomes the listener
                                // message; otherwise a fixed failure text is used.
                                postVerificationResult(wbFaceVerifyResult,
                                        mBuilder.compareType.equals("sourceImage") ? 1 : 2, 0, wbFaceVerifyResult.getError() != null ? wbFaceVerifyResult.getError().getDesc() : "认证失败");
                            }
                        } else {
                            // A null result is reported as a failure with the same fixed text.
                            postVerificationResult(null,
                                    mBuilder.compareType.equals("sourceImage") ? 1 : 2, 0, "认证失败");
                        }
                    }
                });

            }

            @Override
            public void onLoginFailed(WbFaceError wbFaceError) {
                Log.i(TAG, "onLoginFailed!");
                dismissDialog();
                //登录失败
                if (wbFaceError != null) {
                    Log.d(TAG, "登录失败！domain=" + wbFaceError.getDomain() + " ;code= " + wbFaceError.getCode() + " ;desc=" + wbFaceError.getDesc() + ";reason=" + wbFaceError.getReason());
                    if (wbFaceError.getDomain().equals("WBFaceErrorDomainParams")) {
                        ToastUtils.showShort(wbFaceError.getReason());
                    } else {
                        ToastUtils.showShort(wbFaceError.getReason());
                    }
                } else {
                    Log.e(TAG, "sdk返回error为空！");
                }
            }
        });

    }

    /**
     * Builds current milliseconds, then zero padding, then the id, aiming at 32 characters. For a
     * 13-digit time and id 12345, space is 32-13-5=14, so 13 digits, 14 zeros and 12345 make 32
     * characters. With an id longer than 19 characters, space is not positive, nothing is padded
     * and the result exceeds 32. Two calls in the same millisecond for one id return the same
     * value.
     */
    private static String getOrderNo(String uniqueId) {
        String currentTime = System.currentTimeMillis() + "";
        int orderNoLength = 32;
        int space = orderNoLength - currentTime.length() - uniqueId.length();
        StringBuffer sb = new StringBuffer();
        sb.append(currentTime);
        if (space > 0) {
            for (int i = 0; i < space; i++) {
                sb.append("0");
            }
        }
        return sb.append(uniqueId).toString();
    }


    /**
     * 发送认证结果给后台
     * @param wbFaceVerifyResult
     * @param identifyType
     * @param identifyResult
     */
    private void postVerificationResult(WbFaceVerifyResult wbFaceVerifyResult,int identifyType,int identifyResult,String msgStr){
        // The backend user id here comes from UserInfo, not from the Builder's userId.
        JSONObject params = new JSONObject();
        params.put("userId", UserInfo.getUserInfo().getId());
        params.put("identifyType", identifyType);
        params.put("identifyResult", identifyResult);
        // On success, the photo fetch follows whether the scan passed or failed. On error, the
        // listener gets the backend message and an empty photo path.
        RetrofitHelper.getApiService()
                .postVerificationResult(IdeaApi.getRequestBody(params.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(String msg, Object data) {

                        getFacePhoto(wbFaceVerifyResult,identifyType,identifyResult,msgStr);

                    }

                    @Override
                    public void onError(String msg) {
                        dismissDialog();
                        if (mBuilder.verificationResultListener != null){
                            mBuilder.verificationResultListener.onCallback(false,msg,identifyType,identifyResult,"");
                        }
                    }
                });
    }

    /**
     * Requests the face photo for this user, adding the SDK order number when a result exists; a
     * null result sends only userId. The scheduler helper takes the Context as
     * RxAppCompatActivity, so this step needs the Builder's context to be one, and the cast throws
     * otherwise.
     */
    private void getFacePhoto( WbFaceVerifyResult wbFaceVerifyResult, int identifyType, int identifyResult,String msgStr) {
        JSONObject params = new JSONObject();
        // Uses UserManager for the id, a different source from the UserInfo used in
        // postVerificationResult.
        params.put("userId", UserManager.get().getId());
        if (wbFaceVerifyResult != null){
            params.put("orderNo", wbFaceVerifyResult.getOrderNo());
        }
        RetrofitHelper.getApiService()
                .getFacePhoto(IdeaApi.getRequestBody(params.toJSONString()))
                .compose(RxUtil.<FacePhoto>rxSchedulerHelper((RxAppCompatActivity) mContext, false, ""))
                .subscribe(new ResponseObserver<FacePhoto>() {
                    @Override
                    public void onSuccess(String message, FacePhoto facePhoto) {
                        // Passes the Base64 photo on; the dialog and the listener are handled
                        // after decoding.
                        base64ToBitmap(facePhoto.getFacePhoto(),identifyType,identifyResult,msgStr);

                    }

                    @Override
                    public void onError(String msg) {

                        dismissDialog();
                        if (mBuilder.verificationResultListener != null){
                            mBuilder.verificationResultListener.onCallback(false,msg,identifyType,identifyResult,"");
                        }
                    }
                });


    }
    /**
     * Decodes the Base64 photo into a Bitmap on the io scheduler and delivers it on the main
     * thread. There it is saved, and the listener gets the file path. Any exception raised while
     * decoding goes to the error consumer, which reports an empty path.
     */
    public void base64ToBitmap(final String base64, final int identifyType, final int identifyResult,final String msgStr) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> subscriber) throws Exception {
                try {
                    byte[] bitmapArray = Base64.decode(base64, Base64.DEFAULT);
                    // Malformed Base64 makes decode throw; the catch turns that into onError, so
                    // the error consumer still closes the dialog.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                    subscriber.onNext(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Bitmap>() {

                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        Log.d("人脸采集结果","base64转bitma成功");
                        // saveBitmap returns an empty string when writing fails, so this success
                        // branch can still hand the listener an empty path.
                        String path = saveBitmap(bitmap) ;
                        Log.d("人脸采集结果","图片保存成功");
                        dismissDialog();
                        if (mBuilder.verificationResultListener != null){
                            mBuilder.verificationResultListener.onCallback(false,msgStr,identifyType,identifyResult,path);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissDialog();
                        if (mBuilder.verificationResultListener != null){
                            mBuilder.verificationResultListener.onCallback(false,msgStr,identifyType,identifyResult,"");
                        }

                    }
                });
    }

/**
 * Writes the bitmap as PNG to one fixed file in the app's external files directory, deleting any
 * earlier file first, so each session replaces the previous photo. Returns that path, or an empty
 * string if opening or writing fails. The try-with-resources closes the stream on both paths.
 */
public String saveBitmap(Bitmap bmpImg) {
            File photoFile=new File(LBApplication.instance().getExternalFilesDir(null).getPath() + "/FacecollectionPhoto.jpg");
        if(photoFile.exists()){
            photoFile.delete();
        }
        try (FileOutputStream fileOut= new FileOutputStream(photoFile)) {
            bmpImg.compress(Bitmap.CompressFormat.PNG, 90, fileOut);
            fileOut.flush();
        } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "";
        } catch (IOException e) {
                e.printStackTrace();
                return "";
        }

        return photoFile.getPath();
    }

    /**
     * Collects settings and checks them in builder(). The built helper keeps this Builder and
     * reads its fields for the whole session, including idNum, which startFaceVerification may
     * rewrite.
     */
    public static final class Builder{

        private Context mContext;
        private String userId;
        private String userName;
        private String idNum;

        /**
         * 公安网纹图片比对：idCard
         * 自带比对源比对：sourceImage
         */
        private String compareType = "sourceImage";

        //是否显示结果成功页面,默认为true
        private boolean isShowSuccess = true;
        //是否显示结果失败页面,默认为true
        private boolean isShowFail = true;
        //设置颜色,默认为黑色
        private String backGroudColor = "black" ;
        //是否录制视频 默认为false
        private boolean isRecordVideo = false ;
        //设置是否眨眼检测，默认为true
        private boolean isEnableCloseEyes = true ;
        //设置是否读数字，默认为true
        private boolean isPlayVoice = true ;

        /**
         * May stay null; every call site checks it first, and the result is then dropped.
         */
        private VerificationResultListener verificationResultListener;


        /**
         * Required; builder() returns null without it.
         */
        public Builder with(Context context){
            this.mContext = context;
            return this;
        }

        /**
         * 添加用户id，最好是数字
         * @param userId 用户id
         * @return
         */
        public Builder addUserId(String userId){
            // Required and non-empty; it also forms the tail of every order number.
            this.userId = userId;
            return this;
        }

        /**
         * 公安网纹图片比对时用户姓名
         *
         * @param userName 用户姓名
         * @return
         */
        public Builder addUserName(String userName){
            this.userName = userName;
            return this;
        }

        /**
         * 公安网纹图片比对时个人身份证号
         *
         * @param idNum 个人身份证号 X大写
         * @return
         */
        public Builder addIdNum(String idNum){
            // For idCard mode this must pass IdentifyCardValidate after x is upper-cased.
            this.idNum = idNum;
            return this;
        }


        public Builder addVerificationResultListener(VerificationResultListener verificationResultListener) {
            this.verificationResultListener = verificationResultListener;
            return this;
        }

        /**
         * @param compareType 公安网纹图片比对：idCard 自带比对源比对：sourceImage
         * @return
         */
        public Builder setCompareType(String compareType) {
            // Must not be null, since builder() and the session call equals on it.
            this.compareType = compareType;
            return this;
        }

        /**
         * @param showSuccess 是否显示结果成功页面
         * @return
         */
        public Builder isShowSuccess(boolean showSuccess) {
            isShowSuccess = showSuccess;
            return this;
        }

        /**
         * @param showFail 是否显示结果失败页面
         * @return
         */
        public Builder isShowFail(boolean showFail) {
            isShowFail = showFail;
            return this;
        }

        /**
         * @param recordVideo 是否录制视频
         * @return
         */
        public Builder isRecordVideo(boolean recordVideo) {
            isRecordVideo = recordVideo;
            return this;
        }

        /**
         * @param enableCloseEyes 设置是否眨眼检测
         * @return
         */
        public Builder isEnableCloseEyes(boolean enableCloseEyes) {
            isEnableCloseEyes = enableCloseEyes;
            return this;
        }

        /**
         * @param playVoice 设置是否播放声音
         * @return
         */
        public Builder isPlayVoice(boolean playVoice) {
            isPlayVoice = playVoice;
            return this;
        }

        /**
         * @param backGroudColor 设置背景颜色
         * @return
         */
        public Builder setBackgroud(String backGroudColor) {
            this.backGroudColor = backGroudColor;
            return this;
        }

        /**
         * Returns null rather than throwing. A missing context or empty userId gives null
         * silently, and idCard without name or ID number shows a toast first. Callers must check
         * for null before calling startFaceVerification.
         */
        public FaceVerificationHelp builder(){
            if (mContext == null){
                return null;
            }
            if (TextUtils.isEmpty(userId)){
                return null;
            }
            if (compareType.equals("idCard")){
                if (TextUtils.isEmpty(userName)||TextUtils.isEmpty(idNum)){
                    ToastUtils.showShort("姓名/身份证不能为空！");
                    return null;
                }
            }
            return new FaceVerificationHelp(this);
        }

    }

    /**
     * Receives the end of a session once the SDK result has been posted. photo is the saved file
     * path only when posting, fetching, decoding and saving all succeed, and an empty string
     * otherwise. Sign, faceId, source-photo and SDK login failures, and error code 41000, do not
     * reach it.
     */
    public interface  VerificationResultListener{
        /**
         *
         * @param isVerification 是否验证
         * @param msg 回调信息
         * @param type 用户验证的类型
         * @param result 用户验证的结果
         * @param photo 用户验证的照片路径，获取失败时为空
         */
        void onCallback(boolean isVerification, String msg, int type, int result, String photo);

    }



}
