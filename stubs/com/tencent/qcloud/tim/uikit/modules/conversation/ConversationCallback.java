// Stand-in for TUIKit (see com.tencent.qcloud.tim.uikit.TUIKit): the result of loading conversations.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

public interface ConversationCallback {
    void onSuccess(List<ConversationInfo> list);

    void onError(String module, int errCode, String errMsg);
}
