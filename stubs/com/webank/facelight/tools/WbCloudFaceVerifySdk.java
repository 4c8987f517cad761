// Stand-in for the WeBank face-verification SDK (not served by any registry): the cloud face
// service and its camera screen. Login succeeds when the "inputData" is given (else a
// WBFaceErrorDomainParams error). This device stand-in does no real face check: the verification
// finishes with success for the InputData's orderNo. Callbacks come on the main thread.
package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private InputData inputData;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, Bundle data, WbCloudFaceVeirfyLoginListner listener) {
        inputData = data == null ? null : (InputData) data.getSerializable("inputData");
        if (inputData == null) {
            WbFaceError error = new WbFaceError("WBFaceErrorDomainParams", "11000", "传入参数为空", "inputData is null");
            new Handler(Looper.getMainLooper()).post(() -> listener.onLoginFailed(error));
        } else {
            new Handler(Looper.getMainLooper()).post(listener::onLoginSuccess);
        }
    }

    public void startWbFaceVeirifySdk(Context context, WbCloudFaceVeirfyResultListener listener) {
        String orderNo = inputData.orderNo;
        new Handler(Looper.getMainLooper()).post(() -> listener.onFinish(new WbFaceVerifyResult(true, orderNo, null)));
    }

    /** Only the orderNo is read here: no real face check is made with the rest. */
    public static class InputData implements Serializable {
        final String orderNo;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce,
                         String userId, String sign, FaceVerifyStatus.Mode mode, String keyLicence) {
            this.orderNo = orderNo;
        }
    }
}
