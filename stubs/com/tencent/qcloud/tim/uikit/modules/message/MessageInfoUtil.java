// Stand-in for TUIKit (see com.tencent.qcloud.tim.uikit.TUIKit): builds messages to send and turns IM
// messages into MessageInfo. Custom payloads are the app's CustomMessage JSON {"type":..,"content":..};
// a gift is type "9" with content {"giftCode","giftName","giftValue" (= count),"giftprice"}. Call signals
// (see TRTCAVCallImpl) become call records; invite and accept are "online ignored dialing".
package com.tencent.qcloud.tim.uikit.modules.message;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.model.TRTCAVCallImpl;

import java.util.ArrayList;
import java.util.List;

public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String text) {
        return build(V2TIMManager.getMessageManager().createTextMessage(text), MessageInfo.MSG_TYPE_TEXT, text);
    }

    public static MessageInfo buildCustomMessage(String data) {
        return build(V2TIMManager.getMessageManager().createCustomMessage(data.getBytes()), MessageInfo.MSG_TYPE_CUSTOM, "[自定义消息]");
    }

    /** userId: the receiver (the message itself does not carry it). */
    public static MessageInfo buildGiftMessage(String userId, int giftId, String giftName, int giftValue, int num) {
        JSONObject content = new JSONObject();
        content.put("giftCode", String.valueOf(giftId));
        content.put("giftName", giftName);
        content.put("giftValue", num);
        content.put("giftprice", giftValue);
        JSONObject data = new JSONObject();
        data.put("type", "9");
        data.put("content", content.toJSONString());
        MessageInfo info = buildCustomMessage(data.toJSONString());
        info.setExtra("[礼物]");
        return info;
    }

    public static boolean isTyping(byte[] data) {
        JSONObject json = parse(data);
        return json != null && "user_typing_status".equals(json.getString("businessID"));
    }

    /** A call invite or accept: a signal for the call screens, never a chat row. */
    public static boolean isOnlineIgnoredDialing(byte[] data) {
        JSONObject json = TRTCAVCallImpl.parseSignal(data);
        return json != null && TRTCAVCallImpl.isOnlineOnly(json.getString("action"));
    }

    /** null for messages no chat row shows (invite/accept signals). */
    public static MessageInfo TIM2Message2MessageInfo(V2TIMMessage msg) {
        if (msg == null) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(msg.getTextElem().getText());
        } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
            info.setExtra("[图片]");
            info.setDataPath(msg.getImageElem().getPath());
        } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            JSONObject signal = TRTCAVCallImpl.parseSignal(msg.getCustomElem().getData());
            if (signal != null && TRTCAVCallImpl.isOnlineOnly(signal.getString("action"))) {
                return null;
            }
            info.setMsgType(signal != null ? MessageInfo.MSG_TYPE_CALL : MessageInfo.MSG_TYPE_CUSTOM);
            JSONObject custom = parse(msg.getCustomElem().getData());
            info.setExtra(signal != null ? callText(signal) : custom != null && "9".equals(custom.getString("type")) ? "[礼物]" : "[自定义消息]");
        } else {
            // Sound, video, file and other element types give null here and show no row, whereas
            // the real TUIKit turns them into messages.
            return null;
        }
        info.setId(msg.getMsgID());
        info.setTimMessage(msg);
        info.setSelf(msg.isSelf());
        info.setFromUser(msg.getSender());
        info.setMsgTime(msg.getTimestamp());
        info.setStatus(msg.isSelf() ? MessageInfo.MSG_STATUS_SEND_SUCCESS : MessageInfo.MSG_STATUS_NORMAL);
        return info;
    }

    /**
     * The isGroup flag is ignored here, whereas the real TUIKit passes it into each message it
     * converts.
     */
    public static List<MessageInfo> TIMMessages2MessageInfos(List<V2TIMMessage> msgs, boolean isGroup) {
        List<MessageInfo> list = new ArrayList<>();
        for (V2TIMMessage msg : msgs) {
            MessageInfo info = TIM2Message2MessageInfo(msg);
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }

    private static MessageInfo build(V2TIMMessage msg, int type, String extra) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(msg);
        info.setMsgType(type);
        info.setExtra(extra);
        info.setSelf(true);
        info.setFromUser(V2TIMManager.getInstance().getLoginUser());
        info.setMsgTime(System.currentTimeMillis() / 1000);
        return info;
    }

    private static JSONObject parse(byte[] data) {
        try {
            return JSONObject.parseObject(new String(data));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String callText(JSONObject signal) {
        switch (signal.getString("action")) {
            case TRTCAVCallImpl.HANGUP:
                int s = signal.getIntValue("duration");
                return String.format("通话时长 %02d:%02d", s / 60, s % 60);
            case TRTCAVCallImpl.REJECT:
                return "已拒绝";
            case TRTCAVCallImpl.CANCEL:
                return "已取消";
            case TRTCAVCallImpl.TIMEOUT:
                return "无应答";
            default:
                return "忙线中";
        }
    }
}
