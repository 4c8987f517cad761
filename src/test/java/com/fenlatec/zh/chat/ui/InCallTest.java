/*
 * Tests what the user does during a connected voice call they placed. Before each test, connect()
 * gives me 200 coins, starts the call to the peer, launches the call screen and has the peer
 * accept. The tests then cover gifts, a gift from the peer, recharge, the call controls and the
 * back key. Coin checks read both the server's balance for me and the app's UserManager, which
 * must agree.
 */
package com.fenlatec.zh.chat.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.helper.HeadLinesManager;
import com.fenlatec.zh.mjb.wxapi.WXPayEntryActivity;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the user does in a connected voice call (placed by me, answered by the peer). */
public class InCallTest extends CallTest {

    @Before
    public void connect() {
        // The gift arithmetic counts from 200: the first gift leaves 180, the second leaves 81,
        // and the third is refused at 81.
        coins(200);
        SingleAudioCallActivity.startCallSome(RuntimeEnvironment.getApplication(), peerModel(), false);
        launch(SingleAudioCallActivity.class);
        // The accept signal puts the call into its connected state, which every test here relies
        // on.
        peerSignals(TRTCAVCallImpl.ACCEPT, 1);
    }

    /** Picks the gift at `position` of the gift panel and sends one. */
    private void sendGift(int position) {
        // The gift panel opens in a popup; the selected item is then given with tv_give.
        click(R.id.tv_gift);
        RecyclerView gifts = popup().findViewById(R.id.rv_gift);
        gifts.findViewHolderForAdapterPosition(position).itemView.performClick();
        popup().findViewById(R.id.tv_give).performClick();
        // Runs the main-thread work queued by the send so that coin updates and messages follow.
        shadowOf(getMainLooper()).idle();
    }

    private String lastSentToPeer() {
        List<V2TIMMessage> sent = V2TIMCloud.sentTo(peerId);
        // Decodes the newest custom message sent to the peer into a string, so tests can search it
        // for JSON fields such as the gift's type.
        return new String(sent.get(sent.size() - 1).getCustomElem().getData());
    }

    /** C7: gifts move coins; the one that leaves under 3 minutes asks first; one too dear opens recharge. */
    @Test
    public void sendGifts() {
        // Gift positions index into this list, so the panel must not be opened before it has
        // loaded.
        waitFor(() -> HeadLinesManager.get().getGiftList() != null);
        sendGift(3);
        waitFor(() -> gold(me) == 180 && lastSentToPeer().contains("\"type\":\"9\""));
        assertEquals(20, peer.getIntValue("cowry"));

        sendGift(5);
        // Gift 5 would leave 81 coins; at the 30 coins a minute seen in the voice-call test, 3
        // minutes need 90, and 81 < 90, so the screen asks before giving.
        waitFor(() -> popupTexts().contains("赠送后余额不足3分钟通话，是否继续赠送？"));
        popup().findViewById(R.id.tv_sure).performClick();
        // Both the server and UserManager must reach 81 before the coin label is checked, because
        // the label shows the app-side balance.
        waitFor(() -> gold(me) == 81 && UserManager.get().getGold() == 81);
        assertEquals("81", text(R.id.tv_coin));

        sendGift(6);
        waitFor(() -> popupTexts().contains("金币余额：81"));
        // The unaffordable gift leaves the balance untouched; the popup shows the current balance
        // instead.
        assertEquals(81, gold(me));
    }

    /** C8: a gift from the peer during the call is played and marked read. */
    @Test
    public void peerGift_markedRead() {
        V2TIMMessage gift = V2TIMCloud.sendGift(peerId, 205, "钻戒", 52, 1);
        shadowOf(getMainLooper()).idle();
        // Handling the peer's gift marks it read, and the call stays open.
        assertTrue(gift.isRead());
        assertFalse(activity.isFinishing());
    }

    /** C6 + C13: a recharge order is created but WeChat is missing; the cancelled payment closes the sheet. */
    @Test
    public void recharge_orderUnpaid_payCancelled() {
        click(R.id.layout_coin1);
        RecyclerView charges = popup().findViewById(R.id.recycler);
        // The recharge sheet offers six products; tapping the first creates an order for c60 on
        // the server, still unpaid.
        assertEquals(6, charges.getAdapter().getItemCount());
        assertTrue(popupTexts().contains("金币余额：200"));
        charges.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> server.calls.orders.size() == 1);
        JSONObject order = server.calls.orders.get(0);
        assertEquals("c60", order.getString("productId"));
        assertFalse(order.getBooleanValue("paid"));
        waitFor(() -> "请先安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));

        // The WeChat result activity is built directly so that a payment response can be delivered
        // to it without the client.
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // This error code leads to the 取消支付 toast and closes the sheet, with the balance left at
        // 200.
        resp.errCode = -2;
        pay.onResp(resp);
        shadowOf(getMainLooper()).idle();
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(popup().isShowing());
        assertEquals(200, gold(me));
    }

    /** C9: mic toggle, info panel, notice close, more menu's hang-up. */
    @Test
    public void controls() {
        TextView mic = activity.findViewById(R.id.tv_camera_statues);
        click(R.id.tv_camera_statues);
        // The mic label alternates with each tap, reading 打开麦克风 while the mic is off.
        assertEquals("打开麦克风", mic.getText().toString());
        click(R.id.tv_camera_statues);
        assertEquals("关闭麦克风", mic.getText().toString());

        click(R.id.iv_user);
        assertTrue(shown(R.id.lly_user));
        click(R.id.iv_close_notice);
        // Closing the notice hides it as INVISIBLE rather than GONE, keeping its space in the
        // layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_notify).getVisibility());

        click(R.id.iv_more);
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        more.getContentView().findViewById(R.id.tv_hangup).performClick();
        // Hanging up from the more menu needs a confirm in a second popup; only then does the call
        // finish and send HANGUP to the peer.
        popup().findViewById(R.id.tv_sure).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(V2TIMCloud.callActionsTo(peerId).contains(TRTCAVCallImpl.HANGUP));
    }

    /** C9: BACK asks first; 是 hangs up. */
    @Test
    public void backKey_confirmsHangup() {
        // A single ACTION_UP BACK event is enough to raise the confirm dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出将自动中断当前通话，是否继续?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(V2TIMCloud.callActionsTo(peerId).contains(TRTCAVCallImpl.HANGUP));
    }
}
