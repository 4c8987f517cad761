/*
 * Holds the gift list in one shared instance, filled by an asynchronous request. Callers get
 * whatever has arrived so far.
 */
package com.fenlatec.zh.helper;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.fenlatec.zh.bean.home.Gift;
import com.fenlatec.zh.bean.home.GiftListResult;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.Constants;

import java.util.List;

/**
 * Keeps the gift list of config/resource. Until it has arrived getGiftList() returns null and asks
 * the server again; the list is also cached under Constants.GIFT for the next start.
 */
public class HeadLinesManager {
    private static final HeadLinesManager instance = new HeadLinesManager();
    private List<Gift> giftList;

    public static HeadLinesManager get() {
        return instance;
    }

    /**
     * Returns at once. A request started here fills the field later, so the caller sees the list
     * only on a later call.
     */
    public List<Gift> getGiftList() {
        if (giftList == null) {
            loadGiftList();
        }
        return giftList;
    }

    @SuppressWarnings("unchecked")
    private void loadGiftList() {
        RetrofitHelper.getApiService().getGiftList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        // The response arrives untyped, so it is written back to JSON and parsed
                        // as GiftListResult. That same text is what gets cached.
                        String json = JSON.toJSONString(data);
                        GiftListResult result = JSON.parseObject(json, GiftListResult.class);
                        // Only a response that carries a gift list is kept. Otherwise the field
                        // stays null and the next getGiftList call asks again.
                        if (result != null && result.getRes() != null && result.getRes().getGifts() != null) {
                            SPStaticUtils.put(Constants.GIFT, json);
                            giftList = result.getRes().getGifts();
                        }
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
    }
}
