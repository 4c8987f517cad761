/*
 * Checks that UserManager reloads a saved user from storage, that cleanUser keeps the first-open
 * flag, and that a single vvTag reads back as a one-element list.
 */
package com.fenlatec.zh.base;

import com.fenlatec.zh.ServerTest;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class UserManagerTest extends ServerTest {

    private static UserManager fresh() throws Exception {
        // Clearing the singleton by reflection makes the next get() build a new manager from what
        // was stored.
        Field instance = UserManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        return UserManager.get();
    }

    @Test
    public void savedUserSurvivesAndCleanKeepsFirstOpenFlag() throws Exception {
        UserManager manager = fresh();
        User user = new User();
        user.setId(42);
        user.setNickName("amy");
        manager.setUser(user);
        manager.setFrist(false);

        // The new manager still has the user, so setUser persisted it.
        manager = fresh();
        assertEquals(42, manager.getId());
        assertEquals("amy", manager.getNickName());

        manager.cleanUser();
        manager = fresh();
        assertEquals(0, manager.getId());
        assertFalse(manager.isFrist());
    }

    @Test
    public void singleTimeTagIsKept() {
        User user = new User();
        user.setVvTag("60");
        UserManager.get().setUser(user);
        assertEquals(Collections.singletonList("60"), UserManager.get().getVvTag());
    }
}
