package com.fenlatec.zh.chat.adp;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.helper.CustomMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/** A small gift (custom type "9", giftCode up to 201). */
public class ChatStrikeProvider extends ChatContentProvider {

    public ChatStrikeProvider(OnChatViewClickListener chatListener, ChatInfo mChatInfo) {
        super(chatListener, mChatInfo);
    }

    @Override
    public int getItemViewType() {
        return CustomStrikeType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_strike;
    }

    @Override
    protected CharSequence text(MessageInfo data) {
        JSONObject content = JSONObject.parseObject(CustomMessage.from(data).getContent());
        return content.getString("giftName") + " x" + content.getString("giftValue");
    }
}
