// Part of the app's server stand-in (see StubServer): voice/video calls and what they cost. Dialing
// records, per-minute call billing, gifts, call pushes and time tags (message/*), the fee and coin
// lookups of a user (user/*) and WeChat orders (pay/getWXAPPOrder: created,
// never paid, since WeChat is not installed here). Coins are the users' "gold".
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Calls {
    /** A user's per-minute call fee when none is set. */
    public static final int DEFAULT_FEE = 30;
    /** Coins of the task red envelope carried by a payer's first billed call minute. */
    public static final int TASK_COIN = 10;
    /** Every request of message/userDialing, giveUpUserDialing, messageAPI and vvTag, in order. */
    public final List<JSONObject> dialings = new ArrayList<>();
    public final List<JSONObject> giveUps = new ArrayList<>();
    public final List<JSONObject> messages = new ArrayList<>();
    public final List<JSONObject> tags = new ArrayList<>();
    /** WeChat orders: userId, productId, paid (always false). */
    public final List<JSONObject> orders = new ArrayList<>();
    private final Set<Integer> taskDone = new HashSet<>();
    private final StubServer server;

    Calls(StubServer server) {
        this.server = server;
        server.on("message/userDialing", r -> record(dialings, r));
        server.on("message/giveUpUserDialing", r -> record(giveUps, r));
        server.on("message/vvTag", r -> record(tags, r));
        server.on("message/messageAPI", r -> {
            messages.add(r);
            switch (r.getIntValue("messageType")) {
                case 3:
                    return callMinute(r);
                case 5:
                    return gift(r);
                default:
                    return null;
            }
        });
        server.on("user/getUserCommonInfo", r -> {
            JSONObject user = (JSONObject) server.accounts.user(r.get("userId")).clone();
            user.put("voiceFee", fee(user, "voiceFee"));
            user.put("videoFee", fee(user, "videoFee"));
            user.put("versionCode", 0);
            return user;
        });
        server.on("user/getUserCoreInfo", r -> {
            JSONObject coin = new JSONObject();
            coin.put("coin", server.accounts.user(r.get("userId")).getIntValue("gold"));
            return coin;
        });
        server.on("user/getOtherDetailInfo", r -> server.accounts.user(r.get("oppositeId")));
        server.on("pay/getWXAPPOrder", r -> {
            server.accounts.user(r.get("userId"));
            if (Configs.charge(r.getString("productId")) == null) {
                throw new StubServer.Fail("商品不存在");
            }
            JSONObject order = new JSONObject();
            order.put("userId", r.getIntValue("userId"));
            order.put("productId", r.getString("productId"));
            order.put("paid", false);
            orders.add(order);
            JSONObject pay = new JSONObject();
            pay.put("appid", "wx_stand_in");
            pay.put("partnerid", "1900000000");
            pay.put("prepay_id", "prepay_" + orders.size());
            pay.put("nonce_str", "nonce" + orders.size());
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("sign", "stand-in");
            return pay;
        });
    }

    /** A user's per-minute call fee ("voiceFee" or "videoFee", DEFAULT_FEE when unset). */
    public static int fee(JSONObject user, String key) {
        int fee = user.getIntValue(key);
        return fee > 0 ? fee : DEFAULT_FEE;
    }

    private static Object record(List<JSONObject> list, JSONObject r) {
        list.add(r);
        return null;
    }

    /**
     * One minute of a call between userId (caller) and oppositeId (callee): the man (sex 1) pays the
     * woman's fee, the woman earns it (cowry); between two of the same sex the caller pays the callee's.
     */
    private JSONObject callMinute(JSONObject r) {
        JSONObject caller = server.accounts.user(r.get("userId"));
        JSONObject callee = server.accounts.user(r.get("oppositeId"));
        boolean callerPays = caller.getIntValue("sex") == 1 || callee.getIntValue("sex") != 1;
        JSONObject payer = callerPays ? caller : callee;
        JSONObject earner = callerPays ? callee : caller;
        boolean video = videoCall(caller.getIntValue("id"), callee.getIntValue("id"));
        int fee = fee(earner, video ? "videoFee" : "voiceFee");
        pay(payer, earner, fee);
        JSONObject data = new JSONObject();
        if (taskDone.add(payer.getIntValue("id"))) {
            payer.put("gold", payer.getIntValue("gold") + TASK_COIN);
            data.put("taskId", 1);
            data.put("taskCoin", TASK_COIN);
        }
        data.put("userCoin", caller.getIntValue("gold"));
        data.put("oppositeCoin", callee.getIntValue("gold"));
        return data;
    }

    /** Whether the last call dialed between the two users (message/userDialing) was a video call (type 2). */
    private boolean videoCall(int a, int b) {
        for (int i = dialings.size() - 1; i >= 0; i--) {
            int from = dialings.get(i).getIntValue("userId");
            int to = dialings.get(i).getIntValue("oppositeId");
            if (from == a && to == b || from == b && to == a) {
                return dialings.get(i).getIntValue("type") == 2;
            }
        }
        return false;
    }

    /** messageData {giftId, num, giftprice}: userId gives oppositeId num gifts of giftprice coins. */
    private JSONObject gift(JSONObject r) {
        JSONObject sender = server.accounts.user(r.get("userId"));
        JSONObject receiver = server.accounts.user(r.get("oppositeId"));
        JSONObject gift = JSONObject.parseObject(r.getString("messageData"));
        pay(sender, receiver, gift.getIntValue("giftprice") * gift.getIntValue("num"));
        JSONObject data = new JSONObject();
        data.put("coin", sender.getIntValue("gold"));
        return data;
    }

    private static void pay(JSONObject payer, JSONObject earner, int coins) {
        if (payer.getIntValue("gold") < coins) {
            throw new StubServer.Fail("金币不足");
        }
        payer.put("gold", payer.getIntValue("gold") - coins);
        earner.put("cowry", earner.getFloatValue("cowry") + coins);
    }
}
