// Stand-in for the TRTC call component's user model (com.tencent.liteav.login, not served by any registry).
package com.tencent.liteav.login;

import java.io.Serializable;

public class UserModel implements Serializable {
    public String userId;
    public String userName;
    public String userAvatar;
}
