/*
 * Binds the intimacy notice card. It decodes the message's custom payload with Gson and picks
 * title, description and logo from the payload type, and for type "8" also from the current user's
 * sex. It then wires the voice and video buttons to the shared chat listener.
 */
package com.fenlatec.zh.chat.adp;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.helper.CustomMessage;
import com.fenlatec.zh.login.UserInfo;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatIntimacyProvider extends BaseChatProvider {

    public ChatIntimacyProvider(OnChatViewClickListener chatListener, ChatInfo mChatInfo) {
        super(chatListener, mChatInfo);
    }

    @Override
    public int getItemViewType() {
        // Matches the code ChatListAdapter returns for custom types "8", "126" and "127", so only
        // those payloads reach convert.
        return CustomIntimacyType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_intimacy_notice;
    }

    @Override
    public void convert(BaseViewHolder holder, MessageInfo data) {
        V2TIMCustomElem elem = data.getTimMessage().getCustomElem();
        Gson gson = new Gson();
        // Payload bytes are turned into a String with the platform default charset before JSON
        // parsing.
        CustomMessage customMessage = gson.fromJson(new String(elem.getData()), CustomMessage.class);
        String type = customMessage.getType();
        if("8".equals(type)){
            // Only sex value 1 gets the description line and the unlock icon; any other value gets
            // the same texts and logo as type "127".
            if(UserInfo.getUserInfo().getSex()==1){
                holder.setGone(R.id.tv_desc,false);
                holder.setText(R.id.tv_desc,"解锁新功能，快来看看她的美貌。");
                holder.setText(R.id.tv_title,"亲密度提升至0.5℃");
                holder.setText(R.id.tv_voice,"语音连麦");
                holder.setText(R.id.tv_video,"视频连麦");
                holder.setImageResource(R.id.iv_logo,R.drawable.jiesuo_icon);
            }else{
                // The description is hidden explicitly because the holder is recycled and may
                // still show text from an earlier bind.
                holder.setGone(R.id.tv_desc,true);
                holder.setText(R.id.tv_title,"免费邀请Ta连麦");
                holder.setText(R.id.tv_voice,"语音连麦");
                holder.setText(R.id.tv_video,"视频连麦");
                holder.setImageResource(R.id.iv_logo,R.drawable.chat_logo_1);
            }
        }else if("126".equals(type)){
            holder.setGone(R.id.tv_desc,false);
            holder.setText(R.id.tv_desc,"试试新的交流方式，深入了解Ta");
            holder.setText(R.id.tv_title,"聊了这么久");
            holder.setText(R.id.tv_voice,"语音连麦");
            holder.setText(R.id.tv_video,"视频连麦");
            holder.setImageResource(R.id.iv_logo,R.drawable.chat_logo_2);
        }else if("127".equals(type)){
            holder.setGone(R.id.tv_desc,true);
            holder.setText(R.id.tv_title,"免费邀请Ta连麦");
            holder.setText(R.id.tv_voice,"语音连麦");
            holder.setText(R.id.tv_video,"视频连麦");
            holder.setImageResource(R.id.iv_logo,R.drawable.chat_logo_1);
        }
        //发送语音视频

        holder.getView(R.id.tv_voice).setOnClickListener(view -> {
            if(chatListener!=null){
                chatListener.onVoiceCall();
            }
        });

        holder.getView(R.id.tv_video).setOnClickListener(view -> {
            if(chatListener!=null){
                chatListener.onVideoCall();
            }
        });
    }
}
