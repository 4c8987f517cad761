/*
 * Shows a one-to-one chat and sends its messages through the Tencent IM SDK. initChatInfo stores
 * the ChatInfo and registers AdvancedMsgListener, which exitChat removes again; live messages then
 * flow through onNewMessage, onReceiveMessage and addMessage into mChatAdapter. History is fetched
 * a page at a time by loadChatMessages, reversed, given a header item on the last page and passed
 * through onFilter before being prepended; onRefresh asks for the page before the adapter's first
 * item until hasMore turns false. sendMessage lets the OnMessageActionListener choose between a
 * cloud send, which for text and images waits on a content review first, and a local-only insert.
 */
package com.fenlatec.zh.chat.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.google.gson.Gson;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.im.MessageIntercept;
import com.fenlatec.zh.im.MessageInterceptListener;
import com.fenlatec.zh.utils.Utils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 会话界面，用于显示用户会话信息
 * 会话主要包括显示聊天消息和发送相关消息
 */
public class ChatView extends BaseChatView {

    /**
     * Page size for each history request; a reply with fewer messages than this is taken as the
     * start of the conversation.
     */
    protected static final int MSG_PAGE_COUNT = 30;
    //拒审理由类型
    public static final String Sensitive = "Sensitive";
    /**
     * Type passed to insertC2CMessageToLocalStorage when review rejects a message; it is the only
     * type that stores the Sensitive tag, while any other type stores LocalMessage.
     */
    public static final int RejectionType_Sensitive = 12;
    public static final int RejectionType_Recharge = 13;
    /**
     * Local custom data written on each locally inserted message whose type is not
     * RejectionType_Sensitive.
     */
    public static final String LocalMessage = "Local";

    /**
     * Results of onPreSendMessage: STATUS_SEND_NORMAL sends through the cloud, STATUS_SEND_NO
     * drops the message, and any other value is handed to insertLocalMessage as the local-storage
     * type.
     */
    public static final int STATUS_SEND_NORMAL = 0;
    public static final int STATUS_SEND_NO = -1;
    /**
     * 旧版本
     */
    public static final int RejectionType_Versition = -2;

    /**
     * Optional; each use checks it or the callBack built from it for null, so loading, sending and
     * receiving still work without a listener.
     */
    private OnMessageActionListener msgActionListener;

    /**
     * Set by initChatInfo; loading, sending and receiving return early while it is null, so
     * initChatInfo has to run first.
     */
    private ChatInfo mChatInfo;

    /**
     * Recorded only by a first load (lastMessage null) and passed back by onRefresh for later
     * pages; a value above zero turns off onFilter's expiry.
     */
    private double sweet;

    /**
     * Cloud custom data put on a message that the listener reports as first through isFirstMsg.
     */
    public static final String ToDayFirstMessage = "FirstMessage";

    /**
     * Cleared once a short page arrives; from then on onRefresh only ends the refresh animation
     * instead of fetching.
     */
    private boolean hasMore = true;

    /**
     * Set by onFilter when any message younger than the push interval is seen and not reset in
     * this view, so later pages keep deleting expired messages.
     */
    private boolean hasNewsMessage;


    public ChatView(Context context) {
        super(context);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMessageActionListener(OnMessageActionListener msgActionListener) {
        this.msgActionListener = msgActionListener;
    }

    /**
     * The chat is stored before the base class runs, then AdvancedMsgListener is registered;
     * exitChat unregisters it.
     */
    @Override
    public void initChatInfo(ChatInfo chatInfo, OnChatViewClickListener listener) {
        mChatInfo = chatInfo;
        super.initChatInfo(chatInfo, listener);
        TUIKitImpl.addIMEventListener(AdvancedMsgListener);
    }

    /**
     * 加载并且显示聊天消息
     */
    public void loadChatMessages(final MessageInfo lastMessage, double sweet) {
        if (null == mChatInfo) {
            return;
        }
        // Only the first load records sweet; paging keeps the stored value because onRefresh
        // passes it back in.
        if (lastMessage == null) {
            this.sweet = sweet;
        }
        // A null anchor makes the SDK return the newest page; otherwise the page ends just before
        // lastMessage.
        V2TIMMessage lastTIMMessage = null;
        if (null != lastMessage) {
            lastTIMMessage = lastMessage.getTimMessage();
        }


        // 单聊
        if (mChatInfo.getType() == 1) {

            V2TIMManager.getMessageManager().getC2CHistoryMessageList(
                    mChatInfo.getId(), MSG_PAGE_COUNT, lastTIMMessage, new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                    // lastMessage == null marks the first load, which the listener later receives
                    // through markC2CMessageAsRead and onLoadMessageEnd.
                    processHistoryMsgs(v2TIMMessages, lastMessage == null);
                }

                @Override
                public void onError(int code, String desc) {
                    // On failure only the refresh indicator stops; hasMore stays true, so the next
                    // pull retries the same page.
                    refreshLayout.finishRefresh();
                }
            });
        }
    }

    /**
     * 处理IM拉取的历史消息
     *
     * @param timMessages 接口调用返回的消息
     */
    private void processHistoryMsgs(final List<V2TIMMessage> timMessages, final boolean isFirst) {
        // 单聊
        if (mChatInfo.getType() == 1) {

            // The listener hears markC2CMessageAsRead with isFirst whether the read report
            // succeeds or fails.
            V2TIMManager.getMessageManager().markC2CMessageAsRead(mChatInfo.getId(), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    if (msgActionListener != null) {
                        msgActionListener.markC2CMessageAsRead(isFirst);
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    if (msgActionListener != null) {
                        msgActionListener.markC2CMessageAsRead(isFirst);
                    }


                }
            });

        }
        // The SDK returns newest first; a reversed copy puts the page oldest-first for display and
        // leaves the caller's list untouched.
        final List<V2TIMMessage> msgsTemp = new ArrayList<V2TIMMessage>(timMessages);
        Collections.reverse(msgsTemp);
        final List<MessageInfo> messageInfoList = MessageInfoUtil.TIMMessages2MessageInfos(msgsTemp, false);
        // The end of the history: the IM cloud returned less than a page (counted before the header).
        final boolean isLastPage = timMessages.size() < MSG_PAGE_COUNT;
        // 不足一页时在顶部插入提示消息
        if (isLastPage && !"administrator".equals(mChatInfo.getId())) {
            // A blank item of type 1280 goes to index 0 so it sits above the oldest message;
            // onFilter keeps it without an age check.
            MessageInfo messageInfo = new MessageInfo();
            messageInfo.setMsgType(1280);
            messageInfoList.add(0, messageInfo);
        }
        // Index 0 prepends, because each page is older than everything the adapter already holds.
        mChatAdapter.addData(0, onFilter(messageInfoList));


        if (msgActionListener != null) {
            // isLastPage lets the listener know no older page exists before the refresh finishes.
            msgActionListener.onLoadMessageEnd(isFirst, isLastPage);
        }
        refreshLayout.finishRefresh();
        if (isLastPage) {
            hasMore = false;
        }

    }

    /**
     * Unless this is the administrator chat or sweet is above zero, messages at least
     * getPushIntervalTime() seconds old are deleted from the SDK and left out of the result.
     * Example: now 10000, message time 6000, interval 3600 gives 4000 >= 3600, so the message is
     * deleted. This happens only once a recent message has been seen; otherwise the list is
     * returned whole.
     */
    private List<MessageInfo> onFilter(List<MessageInfo> list) {

        if ("administrator".equals(mChatInfo.getId())) {
            return list;
        }
        if (sweet > 0) {
            return list;
        }
        List<V2TIMMessage> expiredMessages = new ArrayList<>();


        List<MessageInfo> newList = new ArrayList<>();
        // Seconds, so it can be compared with getMsgTime and getPushIntervalTime below.
        long currentTimeStamp = System.currentTimeMillis() / 1000;
        for (MessageInfo messageInfo : list) {
            // The 1280 header added by processHistoryMsgs is always kept and does not count as a
            // recent message.
            if (messageInfo.getMsgType() == 1280) {
                newList.add(messageInfo);
                continue;
            }
            long messageTime = messageInfo.getMsgTime();
            if (currentTimeStamp - messageTime >= UserManager.get().getPushIntervalTime()) {

                expiredMessages.add(messageInfo.getTimMessage());
            } else {
                newList.add(messageInfo);
                hasNewsMessage = true;


            }
        }
        if (hasNewsMessage && !expiredMessages.isEmpty()) {

            // Deletion is fire-and-forget: the result list is built without waiting for the SDK,
            // and both callbacks do nothing.
            V2TIMManager.getMessageManager().deleteMessages(expiredMessages, new V2TIMCallback() {
                @Override
                public void onSuccess() {


                }

                @Override
                public void onError(int code, String desc) {


                }
            });
            // Entries already in the adapter are dropped from newList by message ID so an
            // overlapping page adds no duplicate rows. Example: adapter holds IDs a and b, newList
            // has b and c, so only c is returned.
            if (mChatAdapter.getData() != null && !mChatAdapter.getData().isEmpty()) {

                List<MessageInfo> remove = new ArrayList<>();
                for (MessageInfo info : newList) {
                    for (MessageInfo info2 : mChatAdapter.getData()) {
                        if (info.getId().equals(info2.getId())) {
                            remove.add(info);
                            break;
                        }
                    }
                }
                newList.removeAll(remove);
            }
            return newList;
        } else {
            return list;
        }
    }


    /**
     * The listener decides before anything is sent; with no listener every message takes the
     * normal cloud path.
     */
    @Override
    public void sendMessage(MessageInfo message, boolean retry) {
        int result = STATUS_SEND_NORMAL;
        if (msgActionListener == null) {
            result = STATUS_SEND_NORMAL;
        } else {
            result = msgActionListener.onPreSendMessage(message);
        }
        if (result == STATUS_SEND_NO) {
            return;
        }


        if (result == STATUS_SEND_NORMAL) {


            sendMessage(message, retry, msgActionListener);
        } else {

            // Any result other than the two send statuses keeps the message on the device only,
            // tagged with that result as its type.
            insertLocalMessage(message, retry, msgActionListener, result);
        }
    }

    /**
     * 插入本地消息
     */
    private void insertLocalMessage(final MessageInfo info, boolean retry, final OnMessageActionListener callBack, int type) {
        if (null == mChatInfo) {
            return;
        }
        if (info == null) {
            return;
        }
        // A message already marked sending is ignored, so a second call while it is in flight
        // inserts nothing.
        if (info.getStatus() == MessageInfo.MSG_STATUS_SENDING) {
            return;
        }

        info.setSelf(true);
        info.setRead(true);

        // The current user's ID, turned into a string, is given as the sender of the stored
        // message.
        insertC2CMessageToLocalStorage(info, mChatInfo.getId(), UserManager.get().getId() + "", callBack, type);

        // Types below 256 are shown marked failed until the insert's onSuccess sets SEND_SUCCESS;
        // with retry true nothing is added, so an already shown row is only updated by the
        // callback.
        if (info.getMsgType() < 256) {
            info.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
            if (!retry) {
                mChatAdapter.addData(info);
            }
        }

    }

    /**
     * 发送消息
     */
    private void sendMessage(final MessageInfo message, boolean retry,
                             final OnMessageActionListener callBack) {
        if (null == mChatInfo) {
            return;
        }
        if (message == null || message.getStatus() == MessageInfo.MSG_STATUS_SENDING) {
            return;
        }

        message.setSelf(true);
        message.setRead(true);

        // The offline push payload carries the message extra, the sender and the current user's
        // decoded nickname and icon, serialized with Gson into the push ext bytes.
        final OfflineMessageContainerBean containerBean = new OfflineMessageContainerBean();
        OfflineMessageBean entity = new OfflineMessageBean();
        entity.content = message.getExtra().toString();
        entity.sender = message.getFromUser();
        entity.nickname = Utils.getDecodeData(UserManager.get().getNickName());
        entity.faceUrl = UserManager.get().getIcon();
        containerBean.entity = entity;
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        Gson gson = new Gson();
        String json = gson.toJson(containerBean);
        v2TIMOfflinePushInfo.setExt(json.getBytes());
        v2TIMOfflinePushInfo.setAndroidOPPOChannelID("panpan_chat");

        // onStartSend fires before any review, and the first-message tag is written onto the TIM
        // message so it is sent with it.
        if (callBack != null) {
            callBack.onStartSend();
            if (callBack.isFirstMsg(message)) {

                message.getTimMessage().setCloudCustomData(ToDayFirstMessage);
            }
        }

        // 文本消息先做内容审核
        if (message.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            // Sending waits for the review callback: approval sends through doSendMessage,
            // rejection stores the message locally under RejectionType_Sensitive and shows a
            // centred toast unless the Activity is finishing.
            MessageIntercept.onTextRevice(message.getTimMessage().getTextElem().getText(), mChatInfo.getId(), 104, new MessageInterceptListener() {
                @Override
                public void onIntercept(boolean status, String msg) {
                    if (mChatInfo == null) {
                        return;
                    }
                    if (status) {//正常
                        //发送C2C消息
                        message.setId(doSendMessage(message, mChatInfo.getId(), v2TIMOfflinePushInfo, callBack));

                    } else {
                        // getContext() is cast to Activity, so this view is expected to sit
                        // directly in an Activity.
                        if (!((Activity) getContext()).isFinishing()) {

                            ToastUtil.toastCenterMessage("\u7531\u4e8e\u53d1\u9001\u5185\u5bb9\u6d89\u53ca\u654f\u611f\u4fe1\u606f\uff0c\u8bf7\u91cd\u65b0\u7f16\u8f91\u540e\u53d1\u9001\u54e6");
                        }
                        insertC2CMessageToLocalStorage(message, mChatInfo.getId(), UserManager.get().getId() + "", callBack, RejectionType_Sensitive);

                    }
                }

            });
        } else if (message.getMsgType() == MessageInfo.MSG_TYPE_IMAGE || message.getMsgType() == 64) {
            // 类型32取图片元素路径，类型64取数据路径，先做审核
            MessageIntercept.onImageReview(message.getMsgType() == MessageInfo.MSG_TYPE_IMAGE ? message.getTimMessage().getImageElem().getPath() : message.getDataPath(), new MessageInterceptListener() {
                @Override
                public void onIntercept(boolean status, String msg) {
                    if (mChatInfo == null) {
                        return;
                    }
                    if (status) {//正常
                        //发送C2C消息
                        message.setId(doSendMessage(message, mChatInfo.getId(), v2TIMOfflinePushInfo, callBack));
                    } else {
                        if (!((Activity) getContext()).isFinishing()) {

                            ToastUtil.toastCenterMessage("\u7531\u4e8e\u53d1\u9001\u5185\u5bb9\u6d89\u53ca\u654f\u611f\u4fe1\u606f\uff0c\u8bf7\u91cd\u65b0\u7f16\u8f91\u540e\u53d1\u9001\u54e6");
                        }
                        insertC2CMessageToLocalStorage(message, mChatInfo.getId(), UserManager.get().getId() + "", callBack, RejectionType_Sensitive);

                    }
                }

            });
        } else {
            // Types with no review step are sent at once.
            if (mChatInfo == null) {
                return;
            }
            //发送C2C消息
            message.setId(doSendMessage(message, mChatInfo.getId(), v2TIMOfflinePushInfo, callBack));

        }


        // This runs once the send or review has been started, without waiting for the review
        // callback, so the row appears as sending meanwhile; as in insertLocalMessage, retry true
        // adds no new row.
        if (message.getMsgType() < 256) {
            message.setStatus(MessageInfo.MSG_STATUS_SENDING);

            if (!retry) {
                mChatAdapter.addData(message);

            }
        }
    }

    /**
     * Sends to chatInfoId as a C2C message with default priority and not limited to online users,
     * and returns the ID the SDK assigns at once; the callbacks later set the final status and
     * redraw the row found by getItemPosition.
     */
    private String doSendMessage(MessageInfo message, String chatInfoId, V2TIMOfflinePushInfo v2TIMOfflinePushInfo, OnMessageActionListener callBack) {
        V2TIMMessage v2Message = message.getTimMessage();
        return V2TIMManager.getMessageManager().sendMessage(v2Message, chatInfoId, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int code, String desc) {

                if (callBack != null) {
                    callBack.sendMessageError(code, desc);
                }
                message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                mChatAdapter.notifyItemChanged(mChatAdapter.getItemPosition(message));
            }

            @Override
            public void onSuccess(final V2TIMMessage v2TIMMessage) {

                message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                // The server timestamp replaces the local time once the send is confirmed.
                message.setMsgTime(v2TIMMessage.getTimestamp());
                if (callBack != null) {
                    callBack.sendMessageSuccess(message);
                }
                mChatAdapter.notifyItemChanged(mChatAdapter.getItemPosition(message));
            }
        });
    }

    /**
     * The local custom data is set before insertion so a stored message carries Sensitive or
     * LocalMessage. callBack may be null, as there may be no message action listener.
     */
    private void insertC2CMessageToLocalStorage(MessageInfo message, String chatId, String userId,
                                                final OnMessageActionListener callBack, int type) {
        V2TIMMessage v2Message = message.getTimMessage();
        if (type == RejectionType_Sensitive) {
            v2Message.setLocalCustomData(Sensitive);
        } else {
            v2Message.setLocalCustomData(LocalMessage);
        }
        // The ID returned right away is stored on the message; onSuccess marks it sent, redraws
        // its row and passes the storage type on to the listener.
        message.setId(V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(v2Message, chatId, userId, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                mChatAdapter.notifyItemChanged(mChatAdapter.getItemPosition(message));
                if (callBack != null) {
                    callBack.sendToLocalStorage(message, type);
                }

            }

            @Override
            public void onError(int code, String desc) {
                mChatAdapter.notifyItemChanged(mChatAdapter.getItemPosition(message));
                if (callBack != null) {
                    callBack.sendMessageError(code, desc);
                }
                message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
            }
        }));
    }

    /**
     * 下拉异步加载更多的历史记录
     *
     * @param refreshLayout 下拉刷新view
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (hasMore) {
            // The adapter's first item is the oldest shown, so it anchors the next older page;
            // with an empty adapter the newest page is fetched again.
            MessageInfo lastMessage = mChatAdapter.getItemCount() > 0 ? mChatAdapter.getItem(0) : null;


            loadChatMessages(lastMessage, sweet);
        } else {
            refreshLayout.finishRefresh();
        }
    }


    /**
     * Messages are dropped when no chat is set or the hosting Activity is finishing; the context
     * is cast to Activity.
     */
    protected void onReceiveMessage(V2TIMMessage timMessage) {
        if (mChatInfo == null || getContext() == null) {
            return;
        }
        if (null != getContext() && ((Activity) getContext()).isFinishing()) {
            return;
        }
        addMessage(timMessage);
    }

    protected void addMessage(V2TIMMessage timMessage) {
        if (mChatInfo == null || getContext() == null) {
            return;
        }

        if (null != getContext() && ((Activity) getContext()).isFinishing()) {
            return;
        }
        MessageInfo messageInfo = MessageInfoUtil.TIM2Message2MessageInfo(timMessage);
        if (null == messageInfo) {
            return;
        }
        // Only messages whose user ID matches the open chat's ID are shown; messages from other
        // conversations are ignored here.
        if (!TextUtils.isEmpty(timMessage.getUserID())
                && mChatInfo.getId().equals(timMessage.getUserID())) {
            String sender = timMessage.getUserID();
            // Because the chat is open, the message is shown as read and the conversation is
            // reported read to the SDK; failures of that report are ignored.
            messageInfo.setRead(true);
            mChatAdapter.addData(messageInfo);
            if (msgActionListener != null) {
                msgActionListener.onReceiveMessage(messageInfo);
            }
            V2TIMManager.getMessageManager().markC2CMessageAsRead(sender, new V2TIMCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int code, String desc) {
                }
            });

        }
    }

    /**
     * Removing the listener added in initChatInfo stops a closed view from receiving new messages.
     */
    @Override
    public void exitChat() {
        super.exitChat();
        TUIKitImpl.removeIMEventListener(AdvancedMsgListener);
    }

    private void notifyTyping() {

    }

    /**
     * Custom typing and ignored-dialing signals are consumed here and never reach the adapter; any
     * other new message goes to onReceiveMessage, which then checks the chat ID.
     */
    private final IMEventListener AdvancedMsgListener = new IMEventListener() {

        @Override
        public void onNewMessage(V2TIMMessage msg) {
            Log.d("ChatView", "\u6536\u5230\u65b0\u6d88\u606f\uff1a" + msg.getMsgID());
            if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                if (MessageInfoUtil.isTyping(msg.getCustomElem().getData())) {
                    notifyTyping();
                    return;
                } else if (MessageInfoUtil.isOnlineIgnoredDialing(msg.getCustomElem().getData())) {
                    return;
                }
            }


            onReceiveMessage(msg);
        }
    };


}
