package com.fenlatec.zh.live.bean;

import lombok.Data;

@Data
public class WatchBean {
}
