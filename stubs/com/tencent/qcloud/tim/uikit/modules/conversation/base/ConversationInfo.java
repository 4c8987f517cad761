// Stand-in for TUIKit (see com.tencent.qcloud.tim.uikit.TUIKit): one row of the conversation list.
// conversationId "c2c_" + id; id = the other user's id; title = their nickname (or id).
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

import lombok.Data;

@Data
public class ConversationInfo {
    private String conversationId;
    private String id;
    private String title;
    /** Avatar URLs (String). */
    private List<Object> iconUrlList;
    private boolean group;
    private int unRead;
    private MessageInfo lastMessage;
}
