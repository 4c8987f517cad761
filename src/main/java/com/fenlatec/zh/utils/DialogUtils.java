/*
 * Static helpers that each set up one XPopup.Builder with its own dismissal, shadow and layout
 * options, wrap a custom popup view, and show it at once. Callers pass a Context plus whatever
 * listener, callback or data the popup view takes, and the helpers keep no state of their own. Two
 * helpers read UserManager first: the recharge entry uses it to choose between the first-recharge
 * and the insufficient-balance popups, and the certification check uses it to decide whether any
 * popup appears, which it reports through its boolean result. Only showSpeedDatingList returns the
 * popup it shows, so its caller can keep a handle on it.
 */
package com.fenlatec.zh.utils;

import android.content.Context;

import com.blankj.utilcode.util.SizeUtils;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.view.CallHangupTipPopView;
import com.fenlatec.zh.view.CertificationReminderPop;
import com.fenlatec.zh.view.ChatGiftPopView;
import com.fenlatec.zh.view.ChatSweetDialogPopup;
import com.fenlatec.zh.view.ChatVoicePop;
import com.fenlatec.zh.view.CommonCallBack;
import com.fenlatec.zh.view.ConfessionPopView;
import com.fenlatec.zh.view.ErrorAndExitPopup;
import com.fenlatec.zh.view.FirstRechargePopup;
import com.fenlatec.zh.view.GifDialog;
import com.fenlatec.zh.view.InsufficientPop;
import com.fenlatec.zh.view.LeaveRoomPopup;
import com.fenlatec.zh.view.LiveUnLockPopup;
import com.fenlatec.zh.view.PointsTipPopView;
import com.fenlatec.zh.view.ProhibitedReminderPop1;
import com.fenlatec.zh.view.RechargeCallback;
import com.fenlatec.zh.view.RedEnvelopePopView;
import com.fenlatec.zh.view.ReportPopView;
import com.fenlatec.zh.view.SpeedDatingListPopView;
import com.fenlatec.zh.view.SpeedRulePopView;
import com.fenlatec.zh.view.StrikePopView;
import com.fenlatec.zh.view.SweetDialogPopup;
import com.fenlatec.zh.view.TipPopView;
import com.fenlatec.zh.view.UpAvaterPop;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupType;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.SpeedDatingBean;

import java.util.List;

@SuppressWarnings("ALL")
public class DialogUtils {
    /**
     * 查看相亲规则
     */
    public static void showSpeedDatingRuleDialog(Context context, int type) {
        // isDestroyOnDismiss(true) frees the popup when it closes, which is why each call builds a
        // new view rather than reusing one.
        new XPopup.Builder(context)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .asCustom(new SpeedRulePopView(context, type))
                .show();
    }

    /**
     * 相亲结束后对方挂断界面
     */
    public static void showCallHangupTipDialog(Context context, CallHangupTipPopView.CallHangupTipListener callHangupTipListener) {
        new XPopup.Builder(context)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .asCustom(new CallHangupTipPopView(context, callHangupTipListener))
                .show();
    }

    /**
     * 相亲列表弹窗
     */
    public static SpeedDatingListPopView showSpeedDatingList(Context context, List<SpeedDatingBean> list) {
        // show() returns the base popup type, so the cast is needed. Back presses and outside taps
        // are disabled, so the list stays open until the view closes itself. Its height is capped
        // at 300dp, converted to pixels for the device density.
        return (SpeedDatingListPopView) new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .maxHeight(SizeUtils.dp2px(300))
                .asCustom(new SpeedDatingListPopView(context, list))
                .show();
    }


    /**
     * 聊天页面切换语音页面弹窗
     */
    public static void showChatAudioDialog(Context context, int userCallVoiceStatus, int userCallVideoStatus, ChatVoicePop.OnVoiceOrVideoClickListener onVoiceOrVideoClickListener) {
        // Shown as a bottom sheet that cannot be dragged away. The listener goes to the
        // constructor before the two status values, which is not the order of this method's
        // parameters.
        new XPopup.Builder(context)
                .popupType(PopupType.Bottom)
                .enableDrag(false)
                .asCustom(new ChatVoicePop(context, onVoiceOrVideoClickListener, userCallVoiceStatus, userCallVideoStatus))
                .show();
    }

    /**
     * 红包弹窗
     */
    public static void showRedEnvelopeDialog(Context context, CommonResult.SweetData data, CommonCallBack commonCallBack) {
        // The constructor takes the callback before the data, the reverse of this method's
        // parameter order.
        RedEnvelopePopView redEnvelopePopView = new RedEnvelopePopView(context, commonCallBack, data);
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .asCustom(redEnvelopePopView)
                .show();
    }

    /**
     * 红包弹窗
     */
    public static void showRedEnvelopeDialog(Context context, CommonResult.SweetData data, int openType, CommonCallBack commonCallBack) {
        // Differs from the overload above only in passing openType as a fourth constructor
        // argument. The builder options are the same.
        RedEnvelopePopView redEnvelopePopView = new RedEnvelopePopView(context, commonCallBack, data, openType);
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .asCustom(redEnvelopePopView)
                .show();
    }

    /**
     * 余额不足充值弹窗
     */
    public static void showRechargeDialog(Context context, int type) {
        // Delegates with a null callback, so whichever popup opens receives no RechargeCallback.
        showRechargeDialog(context, type, null);
    }

    /**
     * 余额不足充值弹窗
     */
    public static void showRechargeDialog(Context context, int type, RechargeCallback callback) {
        String tip;
        // type 1 picks the text about not being able to strike up a conversation, 2 the gift text
        // and 3 the call text. Any other value, such as 0 or 4, falls through to the
        // message-sending text.
        if (type == 1) {
            tip = "余额不足无法搭讪，首充8元送豪礼，马上充值别错过缘分，相互关注后消息免费";
        } else if (type == 2) {
            tip = "余额不足无法送礼物，首充8元送豪礼，马上充值别错过缘分，相互关注后消息免费";
        } else if (type == 3) {
            tip = "余额不足发起通话，首充8元送豪礼，马上充值别错过缘分，相互关注后消息免费";
        } else {
            tip = "余额不足无法发消息，首充8元送豪礼，马上充值别错过缘分，相互关注后消息免费";
        }

        // The tip is only used on the first-recharge branch. When the user is not a first payer,
        // the insufficient-balance popup is shown without it, so the text built above is dropped.
        if (UserManager.get().isFirstPay()) {
            showFirstPayDialog(context, tip, callback);
        } else {
            showInsufficientDialog(context, callback);
        }


    }

    /**
     * 首充弹窗
     */
    public static void showFirstPayDialog(Context context, String tip, RechargeCallback callback) {
        // Back presses and outside taps are both disabled, so only the popup's own controls can
        // close it.
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(new FirstRechargePopup(context, tip, callback))
                .show();
    }

    /**
     * 非首次充值弹窗
     */
    public static void showInsufficientDialog(Context context, RechargeCallback callback) {
        // Takes no tip text, so this popup shows the same content whatever type the caller passed.
        new XPopup.Builder(context)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .asCustom(new InsufficientPop(context, callback))
                .show();
    }


    /**
     * 上传头像对话框
     */
    public static void showUpLoadAvater(Context context, UpAvaterPop.UpLoadAvaterListener upLoadAvaterListener) {
        new XPopup.Builder(context)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .asCustom(new UpAvaterPop(context, upLoadAvaterListener))
                .show();
    }

    /**
     * 警告对话框
     */
    public static void showStrikeDialog(Context context) {
        // No animation and no shadow, and back presses and outside taps cannot close it, so the
        // warning stays on screen until the view itself closes.
        new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .asCustom(new StrikePopView(context))
                .show();
    }


    /**
     * 签到成功
     */
    public static void showSiginDialog(Context context, int dayCount, long score) {
        // dayCount and score are passed through unchanged, with the last GifDialog argument fixed
        // at 1 for this check-in case.
        new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .asCustom(new GifDialog(context, dayCount, score, 1))
                .show();
    }

    /**
     * 举报菜单
     */
    public static void showReportDialg(Context context) {
        // Shown as a bottom sheet with dragging disabled.
        new XPopup.Builder(context)
                .popupType(PopupType.Bottom)
                .enableDrag(false)
                .asCustom(new ReportPopView(context))
                .show();
    }

    /**
     * 甜蜜值提示
     */
    public static void showIntimacyDialog(Context context, double value, String level) {
        // The value and level are passed through unchanged, and back presses and outside taps
        // cannot close the popup.
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(new ChatSweetDialogPopup(context, value, level))
                .show();
    }

    /**
     * 礼物
     */
    public static void showChatGiftDialog(Context context, ChatGiftPopView.OnSendGiftListener listener) {
        // A bottom sheet with no shadow behind it, so the chat page stays visible while a gift is
        // chosen.
        new XPopup.Builder(context)
                .popupType(PopupType.Bottom)
                .enableDrag(false)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .asCustom(new ChatGiftPopView(context, listener))
                .show();
    }

    /**
     * 甜值弹窗
     */
    public static void showSweetDialog(Context context, int gender, SweetDialogPopup.OnSweetDialogListener listener) {
        SweetDialogPopup sweetDialogPopup = new SweetDialogPopup(context, gender);
        // The listener is attached before the popup goes to the builder, so its click handling is
        // in place as soon as it shows.
        sweetDialogPopup.initClick(listener);
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(sweetDialogPopup)
                .show();
    }

    /**
     * 未实名或者未认证弹窗
     */
    public static boolean showCertificationReminder(Context context) {
        // Only sex == 1 skips the check. Every other value, including 0 or an unset value, goes on
        // to the certification test.
        int sex = UserManager.get().getSex();
        if (sex == 1) { // 不是女性
            return false;
        }
        int isCert = UserManager.get().getIdentification();
        int isRealName = UserManager.get().getIsRealName();
        // Both flags must equal exactly 1. For example, identification 1 with real name 0 still
        // shows the reminder.
        boolean isHadReal = isRealName == 1;
        boolean isCertOk = isCert == 1;
        if (isCertOk && isHadReal) {
            return false;
        } else {
            new XPopup.Builder(context)
                    .dismissOnBackPressed(false)
                    .hasNavigationBar(false)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(new CertificationReminderPop(context))
                    .show();
            // Returning true tells the caller the reminder is on screen, so the caller can stop
            // the action it was about to take.
            return true;

        }

    }

    /**
     * 文明交友弹窗
     */
    public static void showProhibitedReminder1(Context context) {

        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .hasNavigationBar(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(new ProhibitedReminderPop1(context))
                .show();
    }

    /**
     * 通话积分变化弹窗
     */
    public static void showPointsTip(Context context) {
        // Outside taps are disabled but back presses are not, so the back key can still close this
        // popup.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .hasNavigationBar(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(new PointsTipPopView(context))
                .show();
    }

    /**
     * 直播前解锁弹窗
     */
    public static void showUnLock(Context context) {


        // Tapping outside closes this popup, unlike most of the blocking popups above.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .asCustom(new LiveUnLockPopup(context))
                .show();
    }

    /**
     * 确认离开弹窗
     */
    public static void showLeaveRoom(Context context, LeaveRoomPopup.OnSureLeaveListener listener) {

        // Tapping outside closes it without calling the leave listener's confirm path, as long as
        // the view keeps the confirm action on its own button.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .asCustom(new LeaveRoomPopup(context, listener))
                .show();
    }

    /**
     * 后台活动异常关闭
     */
    public static void showErrorAndQuit(Context context, ErrorAndExitPopup.OnErrorAndExiListener listener) {


        // Outside taps are disabled, but back presses keep the builder's default behaviour.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .asCustom(new ErrorAndExitPopup(context, listener))
                .show();
    }

    /**
     * 聊天页面礼物接受匿名打动弹窗
     */
    public static void showConfessionPop(Context context, int isNude, int comeFrom, String targetId) {

        // isNude, comeFrom and targetId are passed to the view unchanged, and neither back presses
        // nor outside taps can close it.
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .hasNavigationBar(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(new ConfessionPopView(context, isNude, comeFrom, targetId))
                .show();
    }

    /**
     * 提示框
     */
    public static void showTipDialog(Context context, String content, TipPopView.TipListener tipListener) {
        // The content string is shown as given, and the listener receives whatever actions
        // TipPopView reports.
        new XPopup.Builder(context)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .asCustom(new TipPopView(context, content, tipListener))
                .show();
    }
}
