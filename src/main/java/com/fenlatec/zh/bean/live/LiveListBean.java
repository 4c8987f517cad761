/*
 * Holds a live-room listing: a list of entries, each with a host, theme and play times, two videos
 * with cover pictures, a picture list, play status and body figures, all as strings.
 */
package com.fenlatec.zh.bean.live;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class LiveListBean {
    private List<ListBean> list;

    /**
     * ListBean alone is Serializable, so a single entry can travel in an Intent or Bundle; its
     * picList of strings must then be a serializable list.
     */
    @Data
    public static class ListBean implements Serializable {
        private String userId;
        private String headImg;
        private String nickName;
        private String playStartTime;
        private String playEndTime;
        private String theme;
        private String video1;
        private String video1Pic;
        private String video2;
        private String video2Pic;
        private List<String> picList;
        private String playStatus;
        private String age;
        private String height;
        private String weight;
        private String chest;
        private String waistCircumference;
        private String hipCircumference;
    }
}
