// Part of the app's server stand-in (see StubServer): the live section. Anchor cards, live rooms
// with their viewers, and the coins (users' "gold") viewers pay for watching, chat and gifts.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Lives {
    /** Coins a viewer pays per minute of watching. */
    private static final int MINUTE_FEE = 100;
    /** Whether the live section is open to users (the real server decides by region). */
    public boolean entertainment = true;
    /** Anchor cards by user id, in the order anchors appeared. */
    private final Map<Integer, JSONObject> anchors = new LinkedHashMap<>();
    /** Rooms by id: roomId, anchorId, theme, pushStream, pullStream, live, viewers (user ids). */
    public final Map<Integer, JSONObject> rooms = new LinkedHashMap<>();
    private final StubServer server;
    private int nextRoomId = 1001;

    Lives(StubServer server) {
        this.server = server;
        server.on("liveRoom/showEntertainment", r -> {
            JSONObject data = new JSONObject();
            data.put("entertainmentFlag", entertainment ? 1 : 0);
            data.put("playStartTime", "20:00");
            data.put("playEndTime", "23:00");
            data.put("liveConfigId", server.accounts.user(r.get("userId")).getIntValue("id"));
            return data;
        });
        server.on("liveRoom/queryEntertainmentPage", r -> {
            JSONArray list = new JSONArray();
            for (Integer id : anchors.keySet()) {
                list.add(card(id));
            }
            JSONObject data = new JSONObject();
            data.put("list", list);
            return data;
        });
        server.on("liveRoom/openLive", r -> open(server.accounts.user(r.get("liveConfigId")).getIntValue("id"), r.getString("theme")));
        server.on("liveRoom/queryEmceeInfo", r -> watcher(server.accounts.user(r.get("liveConfigId")).getIntValue("id")));
        server.on("liveRoom/liveRoomHeartbeat", r -> {
            JSONObject room = room(r);
            room.put("heartbeat", System.currentTimeMillis());
            return roomState(room);
        });
        server.on("liveRoom/getWatchNum", r -> {
            JSONArray list = new JSONArray();
            for (Integer id : viewers(room(r))) {
                list.add(watcher(id));
            }
            JSONObject data = new JSONObject();
            data.put("watchUserList", list);
            return data;
        });
        server.on("liveRoom/endLiveHandle", r -> {
            JSONObject room = room(r);
            room.put("live", false);
            viewers(room).clear();
            return null;
        });
        server.on("liveRoom/queryStartingLiveByUserId", r -> {
            JSONObject latest = latestRoom(server.accounts.user(r.get("userId")).getIntValue("id"));
            if (latest == null) {
                JSONObject none = new JSONObject();
                none.put("playStatus", 0);
                none.put("roomId", 0);
                return none;
            }
            return roomState(latest);
        });
        server.on("liveRoom/afterQueryLive", r -> {
            JSONObject ended = rooms.get(r.getIntValue("roomId"));
            Integer pick = null;
            for (Integer id : anchors.keySet()) {
                boolean other = ended == null || id != ended.getIntValue("anchorId");
                if (other && (pick == null || isLive(id) && !isLive(pick))) {
                    pick = id;
                }
            }
            JSONObject data = new JSONObject();
            data.put("startFlag", pick == null ? 0 : 1);
            data.put("startingLive", pick == null ? null : card(pick));
            return data;
        });
        server.on("liveRoom/inOrOut", r -> {
            List<Integer> viewers = viewers(room(r));
            Integer userId = server.accounts.user(r.get("userId")).getInteger("id");
            viewers.remove(userId);
            if (r.getIntValue("type") == 1) {
                viewers.add(userId);
            }
            return null;
        });
        server.on("liveRoom/checkAccountByMinute", r -> {
            JSONObject user = server.accounts.user(r.get("userId"));
            if (!room(r).getBooleanValue("live")) {
                return pay("2", user.getIntValue("gold"));
            }
            return charge(user, MINUTE_FEE);
        });
        server.on("liveRoom/makeStatement", r -> charge(server.accounts.user(r.get("userId")), 1));
        server.on("liveRoom/sendOneGoldCoin", r -> charge(server.accounts.user(r.get("userId")), 1));
        server.on("liveRoom/sendGift", r -> charge(server.accounts.user(r.get("userId")), r.getIntValue("coin")));
    }

    /** Makes a user an anchor with a card in the live list (openLive does it too). */
    public JSONObject anchor(int userId) {
        return anchors.computeIfAbsent(userId, id -> {
            JSONObject card = new JSONObject();
            card.put("playStartTime", "20:00");
            card.put("playEndTime", "23:00");
            card.put("video1", "http://media.host.example/video/" + id + "_1.mp4");
            card.put("video1Pic", "http://media.host.example/video/" + id + "_1.jpg");
            card.put("video2", "http://media.host.example/video/" + id + "_2.mp4");
            card.put("video2Pic", "http://media.host.example/video/" + id + "_2.jpg");
            JSONArray pics = new JSONArray();
            pics.add("http://media.host.example/pic/" + id + "_1.jpg");
            pics.add("http://media.host.example/pic/" + id + "_2.jpg");
            card.put("picList", pics);
            card.put("age", "22");
            card.put("height", "165");
            card.put("weight", "48");
            card.put("chest", "84");
            card.put("waistCircumference", "60");
            card.put("hipCircumference", "88");
            return card;
        });
    }

    /** The anchor opens a live room: its id, streams, theme and viewers. */
    public JSONObject open(int anchorId, String theme) {
        anchor(anchorId);
        JSONObject room = new JSONObject();
        int roomId = nextRoomId++;
        room.put("roomId", roomId);
        room.put("anchorId", anchorId);
        room.put("theme", theme);
        room.put("pushStream", "push.live.example/live/" + roomId);
        room.put("pullStream", "pull.live.example/live/" + roomId);
        room.put("live", true);
        room.put("viewers", new ArrayList<Integer>());
        rooms.put(roomId, room);
        return room;
    }

    /** The anchor's room that is live now, or null. */
    public JSONObject liveRoom(int anchorId) {
        JSONObject room = latestRoom(anchorId);
        return room != null && room.getBooleanValue("live") ? room : null;
    }

    @SuppressWarnings("unchecked")
    public List<Integer> viewers(JSONObject room) {
        return (List<Integer>) room.get("viewers");
    }

    /** The anchor's card as the live list shows it. */
    public JSONObject card(int anchorId) {
        JSONObject user = server.accounts.user(anchorId);
        JSONObject card = (JSONObject) anchor(anchorId).clone();
        card.put("userId", String.valueOf(anchorId));
        card.put("nickName", user.getString("nickName"));
        card.put("headImg", user.getString("icon"));
        JSONObject room = liveRoom(anchorId);
        card.put("playStatus", room == null ? "0" : "1");
        card.put("theme", room == null ? null : room.getString("theme"));
        return card;
    }

    private JSONObject watcher(int userId) {
        JSONObject user = server.accounts.user(userId);
        JSONObject info = new JSONObject();
        info.put("userId", String.valueOf(userId));
        info.put("nickname", user.getString("nickName"));
        info.put("headImg", user.getString("icon"));
        return info;
    }

    private boolean isLive(int anchorId) {
        return liveRoom(anchorId) != null;
    }

    private JSONObject latestRoom(int anchorId) {
        JSONObject latest = null;
        for (JSONObject room : rooms.values()) {
            if (room.getIntValue("anchorId") == anchorId) {
                latest = room;
            }
        }
        return latest;
    }

    private JSONObject room(JSONObject request) {
        JSONObject room = rooms.get(request.getIntValue("roomId"));
        if (room == null) {
            throw new StubServer.Fail("直播间不存在");
        }
        return room;
    }

    private static JSONObject roomState(JSONObject room) {
        JSONObject state = new JSONObject();
        state.put("playStatus", room.getBooleanValue("live") ? 1 : 0);
        state.put("roomId", room.getIntValue("roomId"));
        state.put("pullStream", room.getString("pullStream"));
        return state;
    }

    /** Takes coins from a viewer: flag "1" and the new balance, or "0" and the balance if short. */
    private static JSONObject charge(JSONObject user, int coins) {
        int gold = user.getIntValue("gold");
        if (gold < coins) {
            return pay("0", gold);
        }
        user.put("gold", gold - coins);
        return pay("1", gold - coins);
    }

    private static JSONObject pay(String flag, int balance) {
        JSONObject data = new JSONObject();
        data.put("flag", flag);
        data.put("withholdCoin", balance);
        return data;
    }
}
