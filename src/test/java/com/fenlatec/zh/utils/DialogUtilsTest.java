/*
 * Shows each popup that DialogUtils offers on a themed AppCompatActivity, reads its texts, presses
 * its main button and collects listener reports in one list checked at the end. startActivity puts
 * a user with id 7, sex 2, 100 gold and first pay still open into UserManager, and popups such as
 * the gift panel read their values from it. The helpers idle the main looper 100 ms before reading
 * the latest dialog or whether a click closed it. Other tests cover the gift panel with its count
 * picker and paging, and which users get the certification reminder.
 */
package com.fenlatec.zh.utils;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.ServerTest;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.home.Gift;
import com.fenlatec.zh.helper.HeadLinesManager;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.view.CallGiftTipPopView;
import com.fenlatec.zh.view.ChatGiftPopView;
import com.fenlatec.zh.view.ChatVoicePop;
import com.fenlatec.zh.view.InputTextMsgDialog;
import com.fenlatec.zh.view.SweetDialogPopup;
import com.lxj.xpopup.XPopup;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.SpeedDatingBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DialogUtilsTest extends ServerTest {
    private AppCompatActivity activity;
    /** What the popups reported to their listeners. */
    private final List<String> reports = new ArrayList<>();

    @Before
    public void startActivity() {
        User user = new User();
        user.setId(7);
        user.setSex(2);
        user.setGold(100);
        user.setFirstPay(true);
        user.setIcon("/icon/7.png");
        UserManager.get().setUser(user);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The app theme is set on the activity before setup creates it.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    private static void idle() {
        // 100 ms of main-looper time lets a popup finish showing or closing before it is
        // inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The popup now showing. */
    private static Dialog shown() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the newest dialog is not showing, so a popup that never opened is
        // caught here.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Clicks a view of the popup now showing and tells whether the popup closed. */
    private static boolean click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
        // True when the click closed the popup; callers assert false where a button must leave it
        // open.
        return !dialog.isShowing();
    }

    private static View row(Dialog dialog, int index) {
        // Rows are the children of layout_items in list order, so index 0 is the first choice.
        return ((ViewGroup) dialog.findViewById(R.id.layout_items)).getChildAt(index);
    }

    @Test
    public void popupsShowTheirTextAndReportTheirMainButton() {
        DialogUtils.showSpeedDatingRuleDialog(activity, 1);
        Dialog d = shown();
        assertEquals("相亲规则", text(d, R.id.tv_title));
        // The rule popup has no listener; its button only has to close it.
        assertTrue(click(d, R.id.tv_sure));

        DialogUtils.showCallHangupTipDialog(activity, () -> reports.add("hangup"));
        d = shown();
        assertEquals("确定要挂断通话吗？", text(d, R.id.tv_content));
        assertTrue(click(d, R.id.tv_sure));

        // The popup is returned, and its text comes from the list size: two beans give 2 waiting
        // users.
        assertTrue(DialogUtils.showSpeedDatingList(activity, Arrays.asList(new SpeedDatingBean(), new SpeedDatingBean())).isShow());
        d = shown();
        assertEquals("当前有2位用户正在等待相亲", text(d, R.id.tv_content));
        assertTrue(click(d, R.id.tv_sure));

        DialogUtils.showChatAudioDialog(activity, 1, 0, type -> reports.add("call" + type));
        d = shown();
        // With arguments 1 and 0 only the voice row is offered, and clicking it reports
        // ChatVoicePop.VOICE.
        assertEquals(1, ((ViewGroup) d.findViewById(R.id.layout_items)).getChildCount());
        assertEquals("语音通话", ((TextView) row(d, 0)).getText());
        row(d, 0).performClick();

        CommonResult.SweetData data = new CommonResult.SweetData();
        data.setTaskCoin(5);
        data.setAccostReplyCowry(3);
        DialogUtils.showRedEnvelopeDialog(activity, data, () -> reports.add("closed"));
        d = shown();
        assertEquals("任务红包", text(d, R.id.tv_type));
        d.findViewById(R.id.iv_open).performClick();
        // Opening the task envelope swaps the closed layout for the open one after a second, then
        // shows taskCoin 5 with its unit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, d.findViewById(R.id.layout_open).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.layout_red_envelope).getVisibility());
        assertEquals("5金币", text(d, R.id.tv_price) + text(d, R.id.tv_desc_type));
        assertTrue(click(d, R.id.iv_close));
        // The overload with type 1 is the greeting envelope, showing accostReplyCowry 3 with
        // points; its null listener adds no report when closed.
        DialogUtils.showRedEnvelopeDialog(activity, data, 1, null);
        d = shown();
        assertEquals("搭讪红包3积分", text(d, R.id.tv_type) + text(d, R.id.tv_price) + text(d, R.id.tv_desc_type));
        assertTrue(click(d, R.id.iv_close));

        // First payment still open: the first-recharge offer with the reason; else the plain one.
        DialogUtils.showRechargeDialog(activity, 2, () -> reports.add("recharge"));
        d = shown();
        assertTrue(text(d, R.id.tv_content).startsWith("余额不足无法送礼物"));
        assertTrue(click(d, R.id.tv_sure));
        // With first pay closed, the plain insufficient-balance title shows instead of the offer.
        UserManager.get().setFirstPay(false);
        DialogUtils.showRechargeDialog(activity, 2, () -> reports.add("recharge"));
        d = shown();
        assertEquals("余额不足", text(d, R.id.tv_title));
        assertTrue(click(d, R.id.tv_sure));
        // This overload takes no listener, so it closes on sure without a report; only two
        // recharge entries appear at the end.
        DialogUtils.showRechargeDialog(activity, 1);
        assertTrue(click(shown(), R.id.tv_sure));

        DialogUtils.showUpLoadAvater(activity, () -> reports.add("avatar"));
        assertTrue(click(shown(), R.id.tv_sure));

        // Both numbers, 3 days and 20 points, are placed into the message.
        DialogUtils.showSiginDialog(activity, 3, 20);
        d = shown();
        assertEquals("已连续签到3天，获得20积分", text(d, R.id.tv_content));
        assertTrue(click(d, R.id.tv_sure));

        DialogUtils.showReportDialg(activity);
        d = shown();
        assertEquals("色情低俗", ((TextView) row(d, 0)).getText());
        row(d, 0).performClick();
        idle();
        // Picking a report reason closes the popup and adds no report.
        assertFalse(d.isShowing());

        DialogUtils.showIntimacyDialog(activity, 0.46, "http://chat-images.example/icon/8.png");
        d = shown();
        // 0.46 is shown rounded to one decimal place, as 0.5.
        assertEquals("亲密度：0.5℃", text(d, R.id.tv_sweet_value));
        assertTrue(click(d, R.id.iv_close));

        DialogUtils.showSweetDialog(activity, 0, new SweetDialogPopup.OnSweetDialogListener() {
            @Override
            public void onSendGift() {
                reports.add("sweetGift");
            }

            @Override
            public void onTextChat() {
                reports.add("sweetText");
            }
        });
        d = shown();
        assertTrue(text(d, R.id.tv_content).contains("解锁语音通话"));
        // Send gift reports sweetGift and closes; onTextChat is not reached here.
        assertTrue(click(d, R.id.tv_send_gift));

        DialogUtils.showLeaveRoom(activity, () -> reports.add("leave"));
        d = shown();
        assertEquals("确定要离开直播间吗？", text(d, R.id.tv_content));
        assertTrue(click(d, R.id.tv_sure));

        DialogUtils.showErrorAndQuit(activity, () -> reports.add("exit"));
        // The error popup reports exit from its sure button.
        assertTrue(click(shown(), R.id.tv_sure));

        DialogUtils.showConfessionPop(activity, 30, 1, "/icon/8.png");
        d = shown();
        assertEquals("所需30金币，即可告白", text(d, R.id.tv_desc));
        // Cancel closes the confession popup without a report; the price 30 appears in its text.
        assertTrue(click(d, R.id.tv_cencle));

        DialogUtils.showTipDialog(activity, "确定删除吗？", () -> reports.add("tip"));
        d = shown();
        assertEquals("确定删除吗？", text(d, R.id.tv_content));
        assertTrue(click(d, R.id.tv_sure));

        // Shown by the call and live screens themselves.
        new XPopup.Builder(activity).asCustom(new CallGiftTipPopView(activity, new CallGiftTipPopView.CallGiftCallback() {
            @Override
            public void onRecharge() {
                reports.add("giftRecharge");
            }

            @Override
            public void onSendGift() {
                reports.add("giftSend");
            }
        })).show();
        // Sure on the call gift tip reports onSendGift, not onRecharge.
        assertTrue(click(shown(), R.id.tv_sure));
        new XPopup.Builder(activity).asCustom(new InputTextMsgDialog(activity, msg -> reports.add("text:" + msg))).show();
        d = shown();
        ((EditText) d.findViewById(R.id.et_input)).setText("你好");
        // Send passes the typed text to the listener and closes the input.
        assertTrue(click(d, R.id.tv_send));

        // Popups without a listener, and closes by cancel or the close icon after the first
        // envelope, add nothing, so each entry here matches one pressed button above, in order.
        assertEquals(Arrays.asList("hangup", "call" + ChatVoicePop.VOICE, "closed", "recharge", "recharge", "avatar",
                "sweetGift", "leave", "exit", "tip", "giftSend", "text:你好"), reports);
    }

    @Test
    public void giftPanelSendsThePickedGiftInTheChosenCount() {
        // If the manager holds no gift list yet, the test waits until the gift preference is
        // non-empty before opening the panel.
        if (HeadLinesManager.get().getGiftList() == null) {
            waitFor(() -> !SPStaticUtils.getString("gift").isEmpty());
        }
        List<Object> sent = new ArrayList<>();
        DialogUtils.showChatGiftDialog(activity, new ChatGiftPopView.OnSendGiftListener() {
            @Override
            public void onSendGift(Gift gift, int num) {
                sent.add(gift.getGiftName());
                sent.add(num);
            }

            @Override
            public void onRecharge() {
                sent.add("recharge");
            }
        });
        Dialog panel = shown();
        // The balance shown is the user's 100 gold.
        assertEquals("100", text(panel, R.id.tv_coin));
        RecyclerView grid = panel.findViewById(R.id.rv_gift);
        // Ten gifts in the adapter, with eight laid out on the first page of the grid.
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals(8, grid.getChildCount());

        // Nothing picked yet: sending is refused.
        assertFalse(click(panel, R.id.tv_give));
        assertEquals("请选择赠送礼物", ShadowToast.getTextOfLatestToast());

        // Picking position 2 marks only that item selected; the count button then opens a separate
        // popup.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertTrue(grid.findViewHolderForAdapterPosition(2).itemView.isSelected());
        click(panel, R.id.layout_gift_num);
        Dialog counts = shown();
        assertNotSame(panel, counts);
        // The third row of the count popup sets 520 on the panel.
        row(counts, 2).performClick();
        idle();
        assertEquals("520", text(panel, R.id.tv_gift_num));

        // Recharge reports but leaves the panel open; give sends the picked gift with count 520
        // and closes.
        assertFalse(click(panel, R.id.tv_charge));
        assertTrue(click(panel, R.id.tv_give));
        assertEquals(Arrays.asList("recharge", "么么哒", 520), sent);

        // The second page of the grid.
        DialogUtils.showChatGiftDialog(activity, null);
        grid = shown().findViewById(R.id.rv_gift);
        // Scrolling one grid width shows the second page, whose first child is adapter position 8,
        // right after page one's eight.
        grid.scrollBy(grid.getWidth(), 0);
        idle();
        assertEquals(8, grid.getChildAdapterPosition(grid.getChildAt(0)));
    }

    @Test
    public void certificationReminderOnlyForUnverifiedWomen() {
        UserManager.get().setSex(1);
        // A man gets no reminder, nor does a woman with both identification and real name set; no
        // dialog is created in either case.
        assertFalse(DialogUtils.showCertificationReminder(activity));
        UserManager.get().setSex(2);
        UserManager.get().setIdentification(1);
        UserManager.get().setIsRealName(1);
        assertFalse(DialogUtils.showCertificationReminder(activity));
        assertSame(null, ShadowDialog.getLatestDialog());

        UserManager.get().setIsRealName(0);
        // A woman lacking real name is enough for the reminder to show and the call to return
        // true.
        assertTrue(DialogUtils.showCertificationReminder(activity));
        Dialog d = shown();
        assertTrue(text(d, R.id.tv_content).startsWith("请先完成实名认证和真人认证"));
        assertTrue(click(d, R.id.tv_sure));
    }
}
