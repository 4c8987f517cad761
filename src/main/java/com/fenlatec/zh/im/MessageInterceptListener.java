package com.fenlatec.zh.im;

public interface MessageInterceptListener {
    /** status true: the content passed the review and may be sent. */
    void onIntercept(boolean status, String msg);
}
