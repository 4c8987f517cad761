package com.fenlatec.zh.view;

import android.content.Context;

/**
 * 相亲规则 (speed-dating rules): the rules for men (type 1) or women, closed by 我知道了.
 */
public class SpeedRulePopView extends CommonTipPopup {
    public SpeedRulePopView(Context context, int type) {
        super(context, "相亲规则", type == 1 ? "1. 相亲开始后系统为您匹配在线女嘉宾\n2. 通话按分钟扣除金币，余额不足时通话结束\n3. 请文明交友，违规将被封禁"
                : "1. 相亲开始后系统为您匹配在线男嘉宾\n2. 通话按分钟获得积分，可在我的积分中查看\n3. 请文明交友，违规将被封禁", "我知道了", null);
    }
}
