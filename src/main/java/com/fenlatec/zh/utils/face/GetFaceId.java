package com.fenlatec.zh.utils.face;

import com.webank.mbank.wehttp2.WeOkHttp;
import com.webank.mbank.wehttp2.WeReq;

/**
 * Asks WeBank's face service for a faceId: the param as a JSON POST, the answer read into
 * GetFaceIdResponse (code "0" on success).
 */
public class GetFaceId {

    public static void requestExec(WeOkHttp myOkHttp, String url, GetFaceIdParam param, WeReq.Callback<GetFaceIdResponse> callback) {
        myOkHttp.post(url).bodyJson(param).execute(GetFaceIdResponse.class, callback);
    }

    public static class GetFaceIdParam {
        public String orderNo;
        public String webankAppId;
        public String version;
        public String userId;
        public String sign;
        public String name;
        public String idNo;
        public String sourcePhotoStr;
        public String sourcePhotoType;
    }

    public static class GetFaceIdResponse {
        public String code;
        public String msg;
        public Result result;
    }

    public static class Result {
        public String faceId;
    }
}
