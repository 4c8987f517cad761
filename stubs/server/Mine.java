// Part of the app's server stand-in (see StubServer): the mine screens' profile and fees, and face
// verification: the sign for WeBank's service, WeBank's getfaceid itself (the app reaches it
// through WeOkHttp under the same "server" setting), the verification result and the face photo.
package server;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Mine {
    private final Map<String, String> signs = new HashMap<>();
    /** Face-verification orders (orderNo → userId) that got a faceId. */
    public final Map<String, String> orders = new HashMap<>();

    Mine(StubServer server) {
        server.on("user/getSelfDetailInfo", r -> {
            JSONObject user = server.accounts.user(r.get("userId"));
            JSONObject detail = new JSONObject();
            detail.put("userId", user.get("id"));
            detail.put("handImg", user.get("icon"));
            for (String key : new String[]{"nickName", "sex", "album", "voiceSignUrl", "voiceSignLength", "shortVideo", "isRealName", "identification"}) {
                detail.put(key, user.get(key));
            }
            return detail;
        });
        server.on("user/updateUserFee", r -> {
            JSONObject user = server.accounts.user(r.get("userId"));
            for (String key : new String[]{"textFee", "voiceFee", "videoFee"}) {
                if (r.containsKey(key)) {
                    user.put(key, r.getIntValue(key));
                }
            }
            return null;
        });
        server.on("user/getWBFaceVerifyParam", r -> {
            server.accounts.user(r.get("userId"));
            JSONObject sign = new JSONObject();
            sign.put("sign", UUID.randomUUID().toString().replace("-", ""));
            sign.put("nonce", UUID.randomUUID().toString().replace("-", ""));
            signs.put(sign.getString("sign"), r.getString("userId"));
            return sign;
        });
        // WeBank's answer is not a BaseResponse: {code: "0", msg, result: {faceId}}.
        server.on("api/server/getfaceid", r -> {
            JSONObject reply = new JSONObject();
            String error = !r.getString("userId").equals(signs.get(r.getString("sign"))) ? "签名校验失败"
                    : r.getString("idNo") == null && r.getString("sourcePhotoStr") == null ? "缺少比对源" : null;
            if (error != null) {
                reply.put("code", "1");
                reply.put("msg", error);
                return new StubServer.Raw(reply);
            }
            orders.put(r.getString("orderNo"), r.getString("userId"));
            JSONObject result = new JSONObject();
            result.put("faceId", UUID.randomUUID().toString().replace("-", ""));
            reply.put("code", "0");
            reply.put("msg", "请求成功");
            reply.put("result", result);
            return new StubServer.Raw(reply);
        });
        // identifyType 1: compared with the own source photo (identification), 2: with the ID card
        // (isRealName); identifyResult 1 = passed.
        server.on("user/saveIdentifyResult", r -> {
            JSONObject user = server.accounts.user(r.get("userId"));
            if (r.getIntValue("identifyResult") == 1) {
                user.put(r.getIntValue("identifyType") == 1 ? "identification" : "isRealName", 1);
            }
            return null;
        });
        server.on("user/facePhoto", r -> {
            if (!r.getString("userId").equals(orders.get(r.getString("orderNo")))) {
                throw new StubServer.Fail("人脸照片不存在");
            }
            JSONObject photo = new JSONObject();
            photo.put("facePhoto", facePhoto());
            return photo;
        });
    }

    /** The face photo WeBank keeps for an order: here a small solid PNG, as Base64. */
    private static String facePhoto() {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64; i++) {
            image.setRGB(i % 8, i / 8, 0xF0C8A0);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new StubServer.Fail(e.toString());
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
