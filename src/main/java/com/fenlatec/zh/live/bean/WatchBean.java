/*
 * Lombok data holder that wraps a list of PushInfo entries as watchUserList.
 */
package com.fenlatec.zh.live.bean;

import java.util.List;

import lombok.Data;

@Data
public class WatchBean {
    private List<PushInfo> watchUserList;
}
