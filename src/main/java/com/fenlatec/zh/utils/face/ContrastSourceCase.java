package com.fenlatec.zh.utils.face;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.fenlatec.zh.app.LBApplication;

import java.io.File;

/**
 * The comparison source for "sourceImage" verification: the face photo that the last finished
 * verification saved (FaceVerificationHelp.saveBitmap), as Base64.
 */
public class ContrastSourceCase {

    public void execute(Callback callback) {
        byte[] bytes = FileIOUtils.readFile2BytesByStream(new File(LBApplication.instance().getExternalFilesDir(null), "FacecollectionPhoto.jpg"));
        if (bytes == null) {
            callback.onFail("请先完成实名认证");
        } else {
            callback.onSuccess(EncodeUtils.base64Encode2String(bytes));
        }
    }

    public interface Callback {
        void onSuccess(String sourcePhotoStr);

        void onFail(String msg);
    }
}
