/*
 * At process start, stores the application as a static instance and initializes the utility
 * library and the IM kit with the app id. It then creates a cache subdirectory and publishes its
 * path in FileUtil.LB_DIR.
 */
package com.fenlatec.zh.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.fenlatec.zh.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.io.File;

public class LBApplication extends Application {
    /** The IM app id. */
    public static final int SDK_APP_ID = 1400000000;
    private static LBApplication instance;

    public static LBApplication instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        TUIKit.init(this, SDK_APP_ID, TUIKitConfigs.getConfigs());
        File dir = new File(getCacheDir(), "lb");
        dir.mkdirs();
        // Code reading FileUtil.LB_DIR sees this path only after onCreate has run.
        FileUtil.LB_DIR = dir.getPath();
    }
}
