// Stand-in for the UMeng share SDK's UMShareConfig (not served by any registry): sign-in options,
// which the stand-in service has no use for.
package com.umeng.socialize;

public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
