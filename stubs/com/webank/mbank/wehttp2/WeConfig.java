// Stand-in for WeBank's we-http client settings (not served by any registry): timeouts in
// seconds and the log level, used when WeOkHttp builds its OkHttp client.
package com.webank.mbank.wehttp2;

public class WeConfig {

    long connectTimeout = 10;
    long readTimeout = 10;
    long writeTimeout = 10;
    WeLog.Level level = WeLog.Level.NONE;

    public WeConfig timeout(long connect, long read, long write) {
        connectTimeout = connect;
        readTimeout = read;
        writeTimeout = write;
        return this;
    }

    public WeConfig log(WeLog.Level level) {
        this.level = level;
        return this;
    }
}
