// Part of the app's server stand-in (see StubServer): the config/* endpoints (gift list, ...).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Configs {
    /** The gifts of the gift panel: id, name, price in coins. */
    private static final Object[][] GIFTS = {
            {201, "玫瑰", 1}, {202, "棒棒糖", 5}, {203, "么么哒", 10}, {204, "爱心", 20},
            {205, "钻戒", 52}, {206, "跑车", 99}, {207, "城堡", 188}, {208, "火箭", 520},
            {209, "游艇", 888}, {210, "皇冠", 1314}};
    /** Coin packages of the call screen's recharge: product id, coins, price in yuan. */
    private static final Object[][] CHARGES = {
            {"c60", 60, "6"}, {"c300", 300, "30"}, {"c680", 680, "68"}, {"c1280", 1280, "128"},
            {"c2980", 2980, "298"}, {"c5180", 5180, "518"}, {"c9980", 9980, "998"}};

    /** The coin package with this product id, or null. */
    public static JSONObject charge(String productId) {
        for (Object[] c : CHARGES) {
            if (c[0].equals(productId)) {
                return charge(c);
            }
        }
        return null;
    }

    private static JSONObject charge(Object[] c) {
        JSONObject charge = new JSONObject();
        charge.put("productId", c[0]);
        charge.put("coin", c[1]);
        charge.put("price", c[2]);
        charge.put("des", c[1] + "金币");
        return charge;
    }

    Configs(StubServer server) {
        StubServer.Handler consumeConfig = r -> {
            JSONArray charges = new JSONArray();
            for (Object[] c : CHARGES) {
                charges.add(charge(c));
            }
            JSONObject res = new JSONObject();
            res.put("charge", charges);
            return res;
        };
        server.on("config/videoPageConsumeConfig", consumeConfig);
        // The recharge rules the main screen loads for the live screens: the same coin packages.
        server.on("config/consumeConfig", consumeConfig);
        server.on("config/resource", r -> {
            JSONArray gifts = new JSONArray();
            for (Object[] g : GIFTS) {
                JSONObject gift = new JSONObject();
                gift.put("giftId", g[0]);
                gift.put("giftName", g[1]);
                gift.put("giftIcon", g[0] + ".png");
                gift.put("giftValue", g[2]);
                gifts.add(gift);
            }
            JSONObject res = new JSONObject();
            res.put("gifts", gifts);
            JSONObject data = new JSONObject();
            data.put("res", res);
            return data;
        });
    }
}
