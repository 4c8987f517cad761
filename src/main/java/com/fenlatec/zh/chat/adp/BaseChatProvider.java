/*
 * Supplies the shared base for chat list item providers. It fixes the integer view-type codes that
 * ChatListAdapter.getItemType returns and that each provider's getItemViewType echoes. It also
 * hands every subclass the same click listener and chat info.
 */
package com.fenlatec.zh.chat.adp;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public abstract class BaseChatProvider extends BaseItemProvider<MessageInfo> {
    /**
     * Values 0x995 to 0x999 tag non-custom messages. Every code in this class must stay distinct
     * from the others because the adapter picks a provider by exact match on the code.
     */
    public static final int MSG_TYPE_IMG = 0x996;//图片
    public static final int MSG_TYPE_AUDIO = 0x997;//语音
    public static final int MSG_TYPE_TEXT = 0x995;//文本
    public static final int MSG_TYPE_USERCARD = 0x998;//用户名片
    public static final int MSG_TYPE_CALL = 0x999;

    public static final int CustomNo = 0x1000;
    public static final int CustomGiftType = 0x1001;
    public static final int CustomStrikeType = 0x1002;
    public static final int CustomTextType = 0x1003;
    public static final int CustomSingLineClick = 0x1004;
    public static final int CustomTowLineClick = 0x1005;
    public static final int CustomIntimacyType = 0x1006;
    public static final int CustomWorkType = 0x1007;
    public static final int CustomCupidType = 0x1008;
    public static final int CustomReject = 0x1009;

    public static final int CustomSystemType=0x1010;

    public static final int CustomDynamic=0x1011;
    public static final int CustomOnline = 0x1012;

    /**
     * Neither value is checked here; subclasses such as ChatIntimacyProvider test chatListener for
     * null before calling it.
     */
    protected OnChatViewClickListener chatListener;
    protected ChatInfo mChatInfo;

    public BaseChatProvider(OnChatViewClickListener chatListener, ChatInfo mChatInfo) {
        this.chatListener = chatListener;
        this.mChatInfo = mChatInfo;
    }
}
