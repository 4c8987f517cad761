package com.fenlatec.zh.live.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

/** One page of an anchor card's banner: itmeType 10000 is a video page, 0 a picture. */
@Data
@AllArgsConstructor
public class BannerData2 {
    private String imagePath;
    private String videoPath;
    private int itmeType;
    private int kind;
}
