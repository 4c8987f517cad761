// Stand-in helper of the in-process IM cloud (see V2TIMManager): lets a run or a test act as any other
// user. What it sends reaches the logged-in user exactly as the cloud delivers (stored, then handed to the
// listeners on the main Looper); what the logged-in user sent can be read back.
package com.tencent.imsdk.v2;

import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

public final class V2TIMCloud {

    private V2TIMCloud() {
    }

    /** Empties the cloud (messages, profiles, groups, login, listeners), TUIKit's listeners and the call component. */
    public static void reset() {
        V2TIMManager.reset();
        TUIKit.unInit();
        TRTCAVCallImpl.destroySharedInstance();
    }

    public static void setUserInfo(String userId, String nickname, String faceUrl) {
        V2TIMUserFullInfo info = V2TIMManager.profile(userId);
        info.setNickname(nickname);
        info.setFaceUrl(faceUrl);
    }

    /** The profile the cloud keeps for userId (setSelfInfo for the logged-in user); null if none. */
    public static V2TIMUserFullInfo profile(String userId) {
        return userId == null ? null : V2TIMManager.profiles.get(userId);
    }

    public static V2TIMMessage sendText(String from, String text) {
        return deliver(from, V2TIMManager.getMessageManager().createTextMessage(text));
    }

    /** data: the custom payload, e.g. the app's CustomMessage JSON {"type":"8","content":"..."}. */
    public static V2TIMMessage sendCustom(String from, String data) {
        return deliver(from, V2TIMManager.getMessageManager().createCustomMessage(data.getBytes()));
    }

    public static V2TIMMessage sendImage(String from, String path) {
        return deliver(from, V2TIMManager.getMessageManager().createImageMessage(path));
    }

    /** The same gift message MessageInfoUtil.buildGiftMessage makes (type "9"). */
    public static V2TIMMessage sendGift(String from, int giftCode, String giftName, int price, int num) {
        return deliver(from, MessageInfoUtil.buildGiftMessage(V2TIMManager.loginUser, giftCode, giftName, price, num).getTimMessage());
    }

    /**
     * A call signal from user `from` (actions of TRTCAVCallImpl: invite, accept, reject, hangup, cancel,
     * timeout, busy). An invite opens a new room; callType 1 voice, 2 video.
     */
    public static V2TIMMessage callSignal(String from, String action, int callType) {
        int roomId = TRTCAVCallImpl.INVITE.equals(action) ? 100000 + new Random().nextInt(900000) : 0;
        V2TIMMessage msg = V2TIMManager.getMessageManager().createCustomMessage(TRTCAVCallImpl.signal(action, callType, roomId, 0));
        msg.onlineOnly = TRTCAVCallImpl.isOnlineOnly(action);
        return deliver(from, msg);
    }

    /** Delivers any created message from `from` to the logged-in user. */
    public static V2TIMMessage deliver(String from, V2TIMMessage msg) {
        V2TIMManager.store(msg, from, V2TIMManager.loginUser, null, V2TIMManager.now());
        V2TIMManager.getMessageManager().deliver(msg);
        return msg;
    }

    /** Stores a message from `from` to `to` as sent at timestampSec (history, not delivered). */
    public static V2TIMMessage store(String from, String to, V2TIMMessage msg, long timestampSec) {
        V2TIMManager.store(msg, from, to, null, timestampSec);
        V2TIMManager.conversationChanged();
        return msg;
    }

    /** What the logged-in user sent to userId, oldest first (local-only messages left out). */
    public static List<V2TIMMessage> sentTo(String userId) {
        List<V2TIMMessage> list = new ArrayList<>();
        for (V2TIMMessage msg : V2TIMManager.store) {
            if (msg.groupID == null && !msg.localOnly && userId.equals(msg.receiver)
                    && msg.sender != null && msg.sender.equals(V2TIMManager.loginUser)) {
                list.add(msg);
            }
        }
        return list;
    }

    /** The call actions the logged-in user signalled to userId, oldest first. */
    public static List<String> callActionsTo(String userId) {
        List<String> list = new ArrayList<>();
        for (V2TIMMessage msg : sentTo(userId)) {
            String action = TRTCAVCallImpl.action(msg);
            if (action != null) {
                list.add(action);
            }
        }
        return list;
    }

    public static void createGroup(String owner, String groupId) {
        List<String> members = new ArrayList<>();
        members.add(owner);
        V2TIMManager.groups.put(groupId, members);
    }

    public static void joinGroup(String userId, String groupId) {
        V2TIMManager.addOnce(V2TIMManager.groups.get(groupId), userId);
    }

    public static void dismissGroup(String groupId) {
        boolean member = isMember(groupId);
        List<String> members = V2TIMManager.groups.remove(groupId);
        if (member) {
            V2TIMGroupMemberInfo owner = new V2TIMGroupMemberInfo(members.get(0));
            V2TIMManager.post(() -> {
                for (V2TIMGroupListener l : new ArrayList<>(V2TIMManager.groupListeners)) {
                    l.onGroupDismissed(groupId, owner);
                }
            });
        }
    }

    public static V2TIMMessage sendGroupText(String from, String groupId, String text) {
        return sendToGroup(from, groupId, V2TIMManager.getMessageManager().createTextMessage(text));
    }

    public static V2TIMMessage sendGroupCustom(String from, String groupId, String data) {
        return sendToGroup(from, groupId, V2TIMManager.getMessageManager().createCustomMessage(data.getBytes()));
    }

    /** Every message sent to the group (by anyone), oldest first. */
    public static List<V2TIMMessage> groupMessages(String groupId) {
        List<V2TIMMessage> list = new ArrayList<>();
        for (V2TIMMessage msg : V2TIMManager.store) {
            if (groupId.equals(msg.groupID)) {
                list.add(msg);
            }
        }
        return list;
    }

    /** Member ids, owner first; null if there is no such group. */
    public static List<String> groupMembers(String groupId) {
        return V2TIMManager.groups.get(groupId);
    }

    /** The account logs in elsewhere: the logged-in user is put offline and told so. */
    public static void kickOffline() {
        putOffline(V2TIMSDKListener::onKickedOffline);
    }

    /** The logged-in user's userSig expires: the user is put offline and told so. */
    public static void expireUserSig() {
        putOffline(V2TIMSDKListener::onUserSigExpired);
    }

    private static void putOffline(Consumer<V2TIMSDKListener> event) {
        V2TIMManager.loginUser = null;
        V2TIMManager.post(() -> {
            for (V2TIMSDKListener l : new ArrayList<>(V2TIMManager.sdkListeners)) {
                event.accept(l);
            }
        });
    }

    private static boolean isMember(String groupId) {
        List<String> members = V2TIMManager.groups.get(groupId);
        return members != null && members.contains(V2TIMManager.loginUser);
    }

    private static V2TIMMessage sendToGroup(String from, String groupId, V2TIMMessage msg) {
        V2TIMManager.store(msg, from, null, groupId, V2TIMManager.now());
        if (isMember(groupId)) {
            V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo(from);
            V2TIMManager.post(() -> {
                for (V2TIMSimpleMsgListener l : new ArrayList<>(V2TIMManager.simpleListeners)) {
                    if (msg.getTextElem() != null) {
                        l.onRecvGroupTextMessage(msg.msgID, groupId, sender, msg.getTextElem().getText());
                    } else {
                        l.onRecvGroupCustomMessage(msg.msgID, groupId, sender, msg.getCustomElem().getData());
                    }
                }
            });
        }
        return msg;
    }
}
