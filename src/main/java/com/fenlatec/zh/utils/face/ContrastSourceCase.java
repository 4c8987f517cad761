package com.fenlatec.zh.utils.face;

import android.util.Base64;

import com.fenlatec.zh.app.LBApplication;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The comparison source for "sourceImage" verification: the face photo that the last finished
 * verification saved (FaceVerificationHelp.saveBitmap), as Base64.
 */
public class ContrastSourceCase {

    public void execute(Callback callback) {
        File photo = new File(LBApplication.instance().getExternalFilesDir(null), "FacecollectionPhoto.jpg");
        byte[] bytes = new byte[(int) photo.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(photo))) {
            in.readFully(bytes);
        } catch (IOException e) {
            callback.onFail("请先完成实名认证");
            return;
        }
        callback.onSuccess(Base64.encodeToString(bytes, Base64.NO_WRAP));
    }

    public interface Callback {
        void onSuccess(String sourcePhotoStr);

        void onFail(String msg);
    }
}
