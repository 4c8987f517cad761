// Stand-in for TUIKit (see com.tencent.qcloud.tim.uikit.TUIKit): the offline-push payload of a message.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import java.io.Serializable;

public class OfflineMessageBean implements Serializable {
    public String content;
    public String sender;
    public String nickname;
    public String faceUrl;
}
