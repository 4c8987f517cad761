// Stand-in for the Tencent IM SDK (see V2TIMManager): V2TIMGroupListener.
package com.tencent.imsdk.v2;

public abstract class V2TIMGroupListener {
    public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
    }
}
