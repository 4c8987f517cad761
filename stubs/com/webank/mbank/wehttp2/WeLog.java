// Stand-in for WeBank's we-http logging (not served by any registry): how much of each request
// the log shows, handed on to OkHttp's HttpLoggingInterceptor.
package com.webank.mbank.wehttp2;

public class WeLog {

    public enum Level {
        NONE, BODY
    }
}
