// Stand-in for TUIKit's app-customised speed-dating row (see com.tencent.qcloud.tim.uikit.TUIKit); the
// app uses it as a list element type only.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import java.io.Serializable;

public class SpeedDatingBean implements Serializable {
}
