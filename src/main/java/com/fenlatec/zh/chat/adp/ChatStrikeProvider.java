package com.fenlatec.zh.chat.adp;

import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/** A small gift (custom type "9", giftCode up to 201): the gift row's text in the strike layout. */
public class ChatStrikeProvider extends ChatGiftProvider {

    public ChatStrikeProvider(OnChatViewClickListener chatListener, ChatInfo mChatInfo) {
        super(chatListener, mChatInfo, CustomStrikeType, R.layout.item_chat_strike);
    }
}
