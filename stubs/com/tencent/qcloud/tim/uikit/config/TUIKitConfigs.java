// Stand-in for TUIKit (see com.tencent.qcloud.tim.uikit.TUIKit): its configuration.
package com.tencent.qcloud.tim.uikit.config;

public class TUIKitConfigs {
    private static final TUIKitConfigs sConfigs = new TUIKitConfigs();
    private final GeneralConfig generalConfig = new GeneralConfig();

    public static TUIKitConfigs getConfigs() {
        return sConfigs;
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }
}
