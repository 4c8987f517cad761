package com.fenlatec.zh.base;

import com.fenlatec.zh.bean.CityInfo;

/**
 * Process-wide settings that are not tied to the user: the city found by the location lookup.
 */
public class UserConfigManager {
    private static final UserConfigManager mInstance = new UserConfigManager();
    private CityInfo mCityInfo;

    public static UserConfigManager get() {
        return mInstance;
    }

    public CityInfo getmCityInfo() {
        return mCityInfo;
    }

    public void setmCityInfo(CityInfo cityInfo) {
        mCityInfo = cityInfo;
    }
}
