/*
 * Binds gift rows by parsing the custom message's content as JSON and showing the gift name and
 * count; other layout and bubble work comes from the shared content row.
 */
package com.fenlatec.zh.chat.adp;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.helper.CustomMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/** A gift (custom type "9", giftCode above 201). */
public class ChatGiftProvider extends ChatContentProvider {

    public ChatGiftProvider(OnChatViewClickListener chatListener, ChatInfo mChatInfo) {
        this(chatListener, mChatInfo, CustomGiftType, R.layout.item_chat_gift);
    }

    /**
     * This package-private constructor lets ChatStrikeProvider keep this row text under another
     * view type and layout.
     */
    ChatGiftProvider(OnChatViewClickListener chatListener, ChatInfo mChatInfo, int itemViewType, int layoutId) {
        super(chatListener, mChatInfo, itemViewType, layoutId);
    }

    @Override
    protected CharSequence text(MessageInfo data) {
        JSONObject content = JSONObject.parseObject(CustomMessage.from(data).getContent());
        // For content {"giftName":"Rose","giftValue":3} the row reads "Rose x3"; a missing key
        // prints as null.
        return content.getString("giftName") + " x" + content.getString("giftValue");
    }
}
