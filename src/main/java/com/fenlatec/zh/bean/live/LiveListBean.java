package com.fenlatec.zh.bean.live;

import lombok.Data;

@Data
public class LiveListBean {
}
