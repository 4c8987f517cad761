// Part of the app's server stand-in (see StubServer): users, SMS codes, login (with a passToken), the
// online state and the city lookup.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Accounts {
    /** Users by id, as the app's User bean reads them. */
    public final Map<Integer, JSONObject> users = new HashMap<>();
    private final Map<String, Integer> phones = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 10001;
    /** Activation marks (user/tag) as sent: type, deviceNum. */
    public final List<JSONObject> activations = new ArrayList<>();
    /** Keep-alive ticks (user/aliveTick) received per user id. */
    public final Map<Integer, Integer> aliveTicks = new HashMap<>();
    /** The app ticks once a minute: a user is offline once two periods pass without a sign of life. */
    private static final long ONLINE_MS = 2 * 60 * 1000;
    /** When each user last logged in or ticked (ms). */
    private final Map<Integer, Long> lastAlive = new HashMap<>();

    Accounts(StubServer server) {
        server.on("api/iploc5/search/city", r -> {
            JSONObject city = new JSONObject();
            city.put("province", "Local");
            city.put("city", "Loopback");
            city.put("organization", "stand-in network");
            city.put("ip", r.getString("remoteIp"));
            return new StubServer.Raw(city);
        });
        server.on("login/sendSMS", r -> {
            String phone = r.getString("phone");
            String code = String.valueOf(100000 + random.nextInt(900000));
            codes.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            return null;
        });
        server.on("login/login", r -> {
            String phone = r.getString("phone");
            String code = codes.get(phone);
            if (code == null || !code.equals(r.getString("smsCode"))) {
                throw new StubServer.Fail("验证码错误");
            }
            codes.remove(phone);
            Integer id = phones.get(phone);
            if (id == null) {
                id = newUser(-1, null).getInteger("id");
                phones.put(phone, id);
            }
            return loggedIn(user(id));
        });
        server.on("user/logon", r -> loggedIn(user(r.get("userId"))));
        server.on("user/updateUserLoginInfo", r -> {
            JSONObject user = user(r.get("userId"));
            user.put("sex", r.getIntValue("sex"));
            user.put("nickName", r.getString("nickName"));
            return null;
        });
        server.on("user/tag", r -> {
            activations.add(r);
            return null;
        });
        server.on("user/aliveTick", r -> {
            int id = user(r.get("userId")).getIntValue("id");
            aliveTicks.merge(id, 1, Integer::sum);
            lastAlive.put(id, System.currentTimeMillis());
            return null;
        });
        server.on("consume/getUserValueData", r -> {
            JSONObject user = user(r.get("userId"));
            JSONObject value = new JSONObject();
            value.put("cowry", user.getFloatValue("cowry"));
            value.put("coin", user.getIntValue("gold"));
            return value;
        });
        // Account cancellation: the user and its phone are gone; the phone can register anew.
        server.on("login/loginout", r -> {
            int id = user(r.get("userId")).getIntValue("id");
            users.remove(id);
            phones.values().remove(id);
            lastAlive.remove(id);
            return null;
        });
    }

    /** The code last "sent" to a phone, as the SMS gateway would deliver it. */
    public String codeFor(String phone) {
        return codes.get(phone);
    }

    /** A fresh passToken on each login; the user is online from now. */
    private JSONObject loggedIn(JSONObject user) {
        user.put("passToken", UUID.randomUUID().toString());
        lastAlive.put(user.getInteger("id"), System.currentTimeMillis());
        return user;
    }

    /** Whether the app keeps the user alive (login or a tick within two tick periods). */
    public boolean online(int id) {
        Long last = lastAlive.get(id);
        return last != null && System.currentTimeMillis() - last < ONLINE_MS;
    }

    /** A new user with a sex (-1: not registered yet) and a nickname. */
    public JSONObject newUser(int sex, String nickName) {
        JSONObject user = new JSONObject();
        int id = nextId++;
        user.put("id", id);
        user.put("sex", sex);
        user.put("nickName", nickName);
        user.put("userSig", "sig" + id);
        user.put("icon", "/icon/" + id + ".png");
        user.put("gold", 0);
        user.put("cowry", 0);
        user.put("firstPay", true);
        user.put("feeConfig", "[0,10,20,30]");
        users.put(id, user);
        return user;
    }

    /** The user with this id, or a failure the app shows. */
    public JSONObject user(Object id) {
        JSONObject user = id == null ? null : users.get(Integer.valueOf(id.toString()));
        if (user == null) {
            throw new StubServer.Fail("用户不存在");
        }
        return user;
    }

    /** Credits coins to a user: what a paid order would do. Only tests call it. */
    public void credit(int id, int coins) {
        JSONObject user = user(id);
        user.put("gold", user.getIntValue("gold") + coins);
    }
}
