package com.fenlatec.zh.chat.gift;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * One gift banner: who sent which gift how many times.
 */
@Data
@Accessors(chain = true)
public class GiftModel {
    private String giftId;
    private String giftName;
    private int giftCount;
    private String sendUserName;
    private String sendUserPic;
    private Long sendGiftTime;
    private String sendUserId;
    private String giftPic;
    private boolean currentStart;
    private int jumpCombo;
}
