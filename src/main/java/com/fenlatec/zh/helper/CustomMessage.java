package com.fenlatec.zh.helper;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import lombok.Data;

/**
 * The JSON payload of a custom IM message: its type and its content (text or JSON text).
 */
@Data
public class CustomMessage {
    private String type;
    private String content;

    /** The payload of a custom message (msgType 128). */
    public static CustomMessage from(MessageInfo info) {
        return new Gson().fromJson(new String(info.getTimMessage().getCustomElem().getData()), CustomMessage.class);
    }
}
