/*
 * Feeds pay results into WXPayEntryActivity and checks what it produces: a toast, a MessageEvent
 * on the default EventBus and, on success, the paying-user flag. The test registers itself on the
 * bus in @Before and unregisters in @After, so events holds only the types posted during one test.
 * The second test shows a recharge popup first and checks how a failed payment reaches that
 * popup's listener.
 */
package com.fenlatec.zh.mjb.wxapi;

import com.fenlatec.zh.ServerTest;
import com.fenlatec.zh.base.SwipeBackActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.mine.ConsumeResult;
import com.fenlatec.zh.chat.view.CallCoinRechargePopView;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.qcloud.tim.uikit.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WXPayEntryActivityTest extends ServerTest {
    /**
     * Event types in the order the bus delivered them to onEvent.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.type);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    private void payResult(int errCode) {
        // Each result gets a fresh activity, and onResp must finish it for either code.
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        activity.onResp(resp);
        assertTrue(activity.isFinishing());
    }

    /** C13: WeChat's pay result becomes the event the recharge popups wait for; success marks a paying user. */
    @Test
    public void payResults_becomeEvents() {
        // errCode -1 yields the fail event and 0 the success event, in that order.
        payResult(-1);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        payResult(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("pay_fail", "pay_success"), events);
        // The paying-user flag is an int, set to 1 after a successful payment.
        assertEquals(1, UserManager.get().getUser().isPayUser());
    }

    /** The recharge sheet tells its caller a failed payment once. */
    @Test
    public void rechargeSheetReportsAFailedPaymentOnce() {
        List<ConsumeResult.Charge> heard = new ArrayList<>();
        SwipeBackActivity host = Robolectric.buildActivity(SwipeBackActivity.class).setup().get();
        // The popup's listener is heard::add, so each report it makes lands in the list.
        new XPopup.Builder(host).asCustom(new CallCoinRechargePopView(host, new ArrayList<>(), heard::add)).show();
        payResult(-1);
        shadowOf(getMainLooper()).idle();
        // After idling, exactly one null charge was reported: a failed payment reaches the caller
        // once, as null.
        assertEquals(Collections.singletonList(null), heard);
    }
}
