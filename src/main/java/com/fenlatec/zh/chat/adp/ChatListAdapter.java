/*
 * Routes each chat message to one item provider. getItemType reads the message kind and, for
 * custom messages, parses the JSON payload and tests its type string against fixed values and
 * MsgUtils lists in order. It returns a BaseChatProvider code that one of the providers registered
 * in the constructor matches on. The adapter also keeps the RecyclerView it is attached to so that
 * appends can scroll to the newest row.
 */
package com.fenlatec.zh.chat.adp;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.google.gson.Gson;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MsgUtils;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import static com.fenlatec.zh.chat.adp.BaseChatProvider.*;

public class ChatListAdapter extends BaseProviderMultiAdapter<MessageInfo> {
    private RecyclerView mRecycleView;
    /**
     * Every code getItemType can return needs a provider registered here whose getItemViewType
     * returns that same code.
     */
    public ChatListAdapter(OnChatViewClickListener chatListener, ChatInfo mChatInfo) {
        /*************************List item layout**********************/
        addItemProvider(new ChatTextProvider(chatListener,mChatInfo));
        addItemProvider(new ChatCustomDynamicProvider(chatListener,mChatInfo));
        addItemProvider(new ChatCustomTextProvider(chatListener,mChatInfo));
        addItemProvider(new ChatCustomUserProvider(chatListener,mChatInfo));
        addItemProvider(new ChatGiftProvider(chatListener,mChatInfo));
        addItemProvider(new ChatImageProvider(chatListener,mChatInfo));
        addItemProvider(new ChatIntimacyProvider(chatListener,mChatInfo));
        addItemProvider(new ChatNoDataProvider(chatListener,mChatInfo));
        addItemProvider(new ChatOnlineProvider(chatListener,mChatInfo));
        addItemProvider(new ChatSingleLineProvider(chatListener,mChatInfo));
        addItemProvider(new ChatStrikeProvider(chatListener,mChatInfo));
        addItemProvider(new ChatSystemProvider(chatListener,mChatInfo));
        addItemProvider(new ChatTowLineProvider(chatListener,mChatInfo));
        addItemProvider(new ChatWorkProvider(chatListener,mChatInfo));
        addItemProvider(new ChatCupidProvider(chatListener,mChatInfo));
        addItemProvider(new ChatCallRejectProvider(chatListener,mChatInfo));
        addItemProvider(new ChatCallProvider(chatListener,mChatInfo));
        addItemProvider(new ChatAudioProvider(chatListener,mChatInfo));
    }

    @Override
    protected int getItemType(@NotNull List<? extends MessageInfo> data, int position) {
        // Reads the adapter's own data by position; the data argument is not used.
        MessageInfo messageInfo = getItem(position);
        int msgType;
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
            V2TIMCustomElem elem = messageInfo.getTimMessage().getCustomElem();
            Gson gson = new Gson();
            // Each custom message is parsed again every time the list asks for its type, with the
            // payload bytes decoded in the platform charset.
            CustomMessage message = gson.fromJson(new String(elem.getData()), CustomMessage.class);
            if("9".equals(message.getType())){
                JSONObject object = JSONObject.parseObject(message.getContent());
                String giftCode = object.getString("giftCode");
                // The gift code in the content JSON must be a numeric string: "202" gives
                // CustomGiftType, while "201" or lower gives CustomStrikeType.
                if(Integer.parseInt(giftCode)>201){
                    return CustomGiftType;
                }else{
                    return CustomStrikeType;
                }
            }else if(Arrays.asList(MsgUtils.textType).contains(message.getType())){
                return CustomTextType;
            }else if(Arrays.asList(MsgUtils.singLineHasClick).contains(message.getType())){
                return CustomSingLineClick;
            }else if(Arrays.asList(MsgUtils.twoLineHasClick).contains(message.getType())){
                return CustomTowLineClick;
            }else if("7".equals(message.getType())){
                return CustomWorkType;
            }else if("8".equals(message.getType())||"126".equals(message.getType())||"127".equals(message.getType())){
                return CustomIntimacyType;
            }else if("105".equals(message.getType())){
                return CustomCupidType;
            }else if("109".equals(message.getType())||
                    "113".equals(message.getType())||
                    "118".equals(message.getType())||
                    "122".equals(message.getType())){
                return CustomReject;
            }else if("3".equals(message.getType())){
                return CustomDynamic;
            }else if("136".equals(message.getType())){
                return CustomOnline;
            }else{
                // Remaining types must be numeric strings, or Integer.parseInt throws. For
                // example, "1005" maps to CustomSystemType, while "42" or "1000" maps to CustomNo.
                int type = Integer.parseInt(message.getType());
                if(type>1000){
                    return CustomSystemType;
                }else{
                    return CustomNo;
                }
            }
        } else {
            if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
                //文本
                msgType = MSG_TYPE_TEXT;
            } else if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_IMAGE
                    || messageInfo.getMsgType() == 112
                    || messageInfo.getMsgType() == 64) {
                msgType = MSG_TYPE_IMG;
            }else if (messageInfo.getMsgType() == 48) {
                msgType = MSG_TYPE_AUDIO;
            }else if (messageInfo.getMsgType() == 1281) {//电话回话
                msgType = MSG_TYPE_CALL;
            }
            else if (messageInfo.getMsgType() == 1280) {//个人名片
                msgType = MSG_TYPE_USERCARD;
            }else{
                // Any unlisted kind falls back to CustomNo, the same code used for unknown custom
                // types.
                msgType = CustomNo;
            }
        }
        return msgType;
    }
    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Both addData overrides scroll through this field, so the adapter must be attached before
        // they are called.
        mRecycleView=recyclerView;
    }

    @Override
    public void addData(MessageInfo data) {
        super.addData(data);
        // getItemCount() - 1 is the row just appended, so each new message scrolls into view.
        mRecycleView.scrollToPosition(getItemCount()-1);
    }

    @Override
    public void addData(int position, Collection<? extends MessageInfo> newData) {
        // Scrolls only when the list was empty before the insert, as on a first load. Inserting
        // into a list that already has rows, such as older history, does not scroll.
        if(getData().isEmpty()){
            super.addData(position, newData);
            mRecycleView.scrollToPosition(getItemCount()-1);
        }else{
            super.addData(position, newData);
        }
    }
}
