// Stand-in for TUIKit (see com.tencent.qcloud.tim.uikit.TUIKit): wraps the offline-push payload (Gson).
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
