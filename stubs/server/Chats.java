// Part of the app's server stand-in (see StubServer): footprints (who viewed a user), lovers
// (pairs with an intimacy value), the intimacy/online lookup of a chat and the content review.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Chats {
    /** Words the content review rejects. */
    private static final String[] SENSITIVE = {"微信", "加我"};
    private final StubServer server;
    /** Viewed user id → ids of the users who viewed them, newest last. */
    private final Map<Integer, List<Integer>> visitors = new HashMap<>();
    /** "smallId_bigId" → intimacy of the pair. */
    private final Map<String, Double> sweets = new HashMap<>();

    Chats(StubServer server) {
        this.server = server;
        server.on("message/getBrowseList", r -> {
            JSONArray list = new JSONArray();
            for (Integer id : visitors.getOrDefault(r.getInteger("userId"), new ArrayList<>())) {
                list.add(0, row(id));
            }
            JSONObject res = new JSONObject();
            res.put("count", list.size());
            res.put("list", list);
            return res;
        });
        server.on("message/getFriends", r -> {
            int me = r.getIntValue("userId");
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Double> e : sweets.entrySet()) {
                String[] ids = e.getKey().split("_");
                int other = Integer.parseInt(ids[0]) == me ? Integer.parseInt(ids[1])
                        : Integer.parseInt(ids[1]) == me ? Integer.parseInt(ids[0]) : 0;
                if (other != 0) {
                    JSONObject row = row(other);
                    row.put("sweet", e.getValue());
                    list.add(row);
                }
            }
            JSONObject res = new JSONObject();
            res.put("list", list);
            return res;
        });
        server.on("message/getSweet", r -> {
            JSONObject peer = server.accounts.user(r.get("oppositeId"));
            JSONObject data = new JSONObject();
            data.put("sweet", sweets.getOrDefault(key(r.getIntValue("userId"), peer.getIntValue("id")), 0d));
            data.put("onlineStatus", server.accounts.online(peer.getIntValue("id")) ? 1 : 0);
            data.put("timeStatus", peer.getIntValue("timeStatus"));
            return data;
        });
        server.on("message/inspectContent", r -> {
            String content = r.getString("content");
            boolean pass = true;
            for (String word : SENSITIVE) {
                pass &= content == null || !content.contains(word);
            }
            JSONObject data = new JSONObject();
            data.put("pass", pass);
            return data;
        });
    }

    /** The visitor viewed the user's profile. */
    public void visit(int visitor, int user) {
        visitors.computeIfAbsent(user, k -> new ArrayList<>()).add(visitor);
    }

    /** Sets the intimacy of two users; a pair with one is a pair of lovers. */
    public void sweet(int a, int b, double value) {
        sweets.put(key(a, b), value);
    }

    private static String key(int a, int b) {
        return Math.min(a, b) + "_" + Math.max(a, b);
    }

    private JSONObject row(int id) {
        JSONObject user = server.accounts.user(id);
        JSONObject row = new JSONObject();
        row.put("userId", id);
        row.put("nickName", user.getString("nickName"));
        row.put("icon", user.getString("icon"));
        return row;
    }
}
