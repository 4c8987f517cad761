// Stand-in for the TRTC call component's listener (com.tencent.liteav.model, not served by any registry).
// All methods have empty defaults, so a listener overrides only what it needs.
package com.tencent.liteav.model;

import java.util.List;
import java.util.Map;

public interface TRTCAVCallListener {
    default void onError(int code, String msg) {
    }

    /** Another user calls the logged-in user; callType 1 voice, 2 video. */
    default void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {
    }

    default void onGroupCallInviteeListUpdate(List<String> userIdList) {
    }

    /** The peer is in the call (the callee accepted, or this side accepted). */
    default void onUserEnter(String userId) {
    }

    default void onUserLeave(String userId) {
    }

    default void onReject(String userId) {
    }

    default void onNoResp(String userId) {
    }

    default void onLineBusy(String userId) {
    }

    /** The caller cancelled before this side answered. */
    default void onCallingCancel() {
    }

    default void onCallingTimeout() {
    }

    default void onCallEnd() {
    }

    default void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
    }

    default void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
    }

    default void onUserVoiceVolume(Map<String, Integer> volumeMap) {
    }
}
