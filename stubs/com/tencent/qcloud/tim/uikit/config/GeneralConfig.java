// Stand-in for TUIKit (see com.tencent.qcloud.tim.uikit.TUIKit): the logged-in user's nickname and
// avatar, as the IM cloud keeps them (set with setSelfInfo).
package com.tencent.qcloud.tim.uikit.config;

import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

public class GeneralConfig {

    public String getUserNickname() {
        V2TIMUserFullInfo info = V2TIMCloud.profile(V2TIMManager.getInstance().getLoginUser());
        return info == null ? null : info.getNickName();
    }

    public String getUserFaceUrl() {
        V2TIMUserFullInfo info = V2TIMCloud.profile(V2TIMManager.getInstance().getLoginUser());
        return info == null ? null : info.getFaceUrl();
    }
}
