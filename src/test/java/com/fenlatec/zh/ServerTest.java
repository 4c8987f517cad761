package com.fenlatec.zh;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.fenlatec.zh.app.TickManager;
import com.fenlatec.zh.base.UserManager;
import com.tencent.imsdk.v2.V2TIMCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the server stand-in on a free port with the "server" setting pointing at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // App singletons outlive a Robolectric test: start each test from a fresh store.
        Field spCache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        spCache.setAccessible(true);
        ((Map<?, ?>) spCache.get(null)).clear();
        UserManager.get().cleanUser();
        V2TIMCloud.reset();
        TickManager.get().stopTick();
        server = StubServer.start(0);
        System.setProperty("server", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        System.clearProperty("server");
        server.stop();
    }

    /** Runs the main looper until the condition holds (requests finish on io threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
