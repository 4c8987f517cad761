// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2). The SDK is native Android code that does not
// load here, and its server can't be had, so the IM cloud is kept in this process: the logged-in user of
// this device sends and receives through one static store; every other user is played through V2TIMCloud.
// Callbacks and deliveries are posted on the main Looper, as the SDK calls back on the main thread.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMManager {
    public static final String GROUP_TYPE_AVCHATROOM = "AVChatRoom";
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_NOT_GROUP_MEMBER = 10007;
    static final int ERR_GROUP_ID_IN_USE = 10025;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();

    /** Every message, oldest first. */
    static final List<V2TIMMessage> store = new ArrayList<>();
    static final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    /** Group id to its member ids, owner first. */
    static final Map<String, List<String>> groups = new LinkedHashMap<>();
    static String loginUser;
    private static int seq;
    static final List<V2TIMSDKListener> sdkListeners = new ArrayList<>();
    static final List<V2TIMSimpleMsgListener> simpleListeners = new ArrayList<>();
    static final List<V2TIMGroupListener> groupListeners = new ArrayList<>();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    /** Any non-empty userSig is accepted. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (empty(userID) || empty(userSig)) {
            fail(callback, ERR_INVALID_PARAMETERS, "invalid userID or userSig");
            return;
        }
        loginUser = userID;
        ok(callback);
        conversationChanged();
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        ok(callback);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMUserFullInfo self = profile(loginUser);
        // Only the nickname and face URL are taken over, while the SDK also sets the profile's
        // other fields, such as gender or signature.
        if (info.getNickName() != null) {
            self.setNickname(info.getNickName());
        }
        if (info.getFaceUrl() != null) {
            self.setFaceUrl(info.getFaceUrl());
        }
        ok(callback);
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> list = new ArrayList<>();
        for (String id : userIDList) {
            list.add(profile(id));
        }
        ok(callback, list);
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        addOnce(sdkListeners, listener);
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        addOnce(simpleListeners, listener);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleListeners.remove(listener);
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        addOnce(groupListeners, listener);
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        groupListeners.remove(listener);
    }

    /** groupID null → a new id is made. The logged-in user becomes owner and member. */
    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        if (loginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        // groupType and groupName are ignored, so no type is checked, while the SDK rejects an
        // unknown group type and keeps the name.
        String id = empty(groupID) ? "@TGS#" + (++seq) : groupID;
        if (groups.containsKey(id)) {
            fail(callback, ERR_GROUP_ID_IN_USE, "group id in use");
            return;
        }
        List<String> members = new ArrayList<>();
        members.add(loginUser);
        groups.put(id, members);
        ok(callback, id);
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        List<String> members = groups.get(groupID);
        if (loginUser == null || members == null) {
            fail(callback, loginUser == null ? ERR_SDK_NOT_LOGGED_IN : ERR_GROUP_NOT_FOUND, "cannot join " + groupID);
            return;
        }
        // Any existing group is joined at once, whatever its type, while the SDK turns down joins
        // to Work groups and may need approval for others.
        addOnce(members, loginUser);
        ok(callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        List<String> members = groups.get(groupID);
        if (members == null || !members.remove(loginUser)) {
            fail(callback, ERR_NOT_GROUP_MEMBER, "not a member of " + groupID);
            return;
        }
        ok(callback);
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        // Any user, even one not logged in, can dismiss a group here, and no group listener hears
        // of it, while the SDK checks the caller's rights first.
        if (groups.remove(groupID) == null) {
            fail(callback, ERR_GROUP_NOT_FOUND, "no group " + groupID);
            return;
        }
        ok(callback);
    }

    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        // priority is ignored, while the SDK uses it to rank messages in an AVChatRoom.
        return sendToGroup(getMessageManager().createTextMessage(text), groupID, callback);
    }

    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return sendToGroup(getMessageManager().createCustomMessage(customData), groupID, callback);
    }

    // ---- the cloud, shared by the managers and V2TIMCloud ----

    static String sendToGroup(V2TIMMessage msg, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        List<String> members = groups.get(groupID);
        if (loginUser == null || members == null || !members.contains(loginUser)) {
            fail(callback, ERR_NOT_GROUP_MEMBER, "not a member of " + groupID);
            return null;
        }
        store(msg, loginUser, null, groupID, now());
        ok(callback, msg);
        return msg.msgID;
    }

    /** Puts msg into the store, kept in time order. */
    static V2TIMMessage store(V2TIMMessage msg, String from, String to, String groupID, long timestamp) {
        msg.msgID = "msg-" + (++seq);
        msg.sender = from;
        msg.receiver = to;
        msg.groupID = groupID;
        msg.timestamp = timestamp;
        int i = store.size();
        while (i > 0 && store.get(i - 1).timestamp > timestamp) {
            i--;
        }
        store.add(i, msg);
        return msg;
    }

    /** Is msg a one-to-one message between the logged-in user and userID that they still see? */
    static boolean visible(V2TIMMessage msg, String userID) {
        return msg.groupID == null && !msg.onlineOnly && !msg.deleted && loginUser != null
                && (loginUser.equals(msg.sender) && userID.equals(msg.receiver)
                || userID.equals(msg.sender) && loginUser.equals(msg.receiver));
    }

    static void conversationChanged() {
        post(() -> CONVERSATION_MANAGER.notifyChanged());
    }

    static V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo info = profiles.get(userID);
        if (info == null) {
            info = new V2TIMUserFullInfo();
            info.userID = userID;
            profiles.put(userID, info);
        }
        return info;
    }

    static void reset() {
        store.clear();
        profiles.clear();
        groups.clear();
        loginUser = null;
        sdkListeners.clear();
        simpleListeners.clear();
        groupListeners.clear();
        MESSAGE_MANAGER.listeners.clear();
        CONVERSATION_MANAGER.listeners.clear();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static <T> void addOnce(List<T> list, T item) {
        if (item != null && !list.contains(item)) {
            list.add(item);
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void ok(V2TIMCallback cb) {
        if (cb != null) {
            post(cb::onSuccess);
        }
    }

    static <T> void ok(V2TIMValueCallback<T> cb, T value) {
        if (cb != null) {
            post(() -> cb.onSuccess(value));
        }
    }

    static void fail(V2TIMCallback cb, int code, String desc) {
        if (cb != null) {
            post(() -> cb.onError(code, desc));
        }
    }

    static <T> void fail(V2TIMValueCallback<T> cb, int code, String desc) {
        if (cb != null) {
            post(() -> cb.onError(code, desc));
        }
    }
}
