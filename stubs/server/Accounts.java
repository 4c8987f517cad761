// Part of the app's server stand-in (see StubServer): users, SMS codes, login and the city lookup.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Accounts {
    /** Users by id, as the app's User bean reads them. */
    public final Map<Integer, JSONObject> users = new HashMap<>();
    private final Map<String, Integer> phones = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 10001;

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
            return user(id);
        });
    }

    /** The code last "sent" to a phone, as the SMS gateway would deliver it. */
    public String codeFor(String phone) {
        return codes.get(phone);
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
