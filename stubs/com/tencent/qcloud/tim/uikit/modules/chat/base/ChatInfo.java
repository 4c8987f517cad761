// Stand-in for TUIKit (see com.tencent.qcloud.tim.uikit.TUIKit): who a chat screen talks to.
// type 1 = one-to-one; id = the other user's id; logo = their avatar URL.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import java.io.Serializable;

import lombok.Data;

@Data
public class ChatInfo implements Serializable {
    private int type;
    private String id;
    private String chatName;
    private String logo;
}
