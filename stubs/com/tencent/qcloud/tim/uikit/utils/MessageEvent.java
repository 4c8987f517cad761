// Stand-in for TUIKit's app-customised EventBus event (see com.tencent.qcloud.tim.uikit.TUIKit): a type
// such as "pay_success" and its message.
package com.tencent.qcloud.tim.uikit.utils;

public class MessageEvent {
    public String type;
    public String msg;

    public MessageEvent(String type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
