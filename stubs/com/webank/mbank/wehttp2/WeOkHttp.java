// Stand-in for WeBank's we-http client (not served by any registry): hands requests on to OkHttp,
// with the timeouts and log level set through config(). Like RetrofitHelper, when the system
// property "server" is set, every request goes to that address (the app's server stand-in).
package com.webank.mbank.wehttp2;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class WeOkHttp {

    private final WeConfig config = new WeConfig();
    private OkHttpClient client;

    public WeConfig config() {
        client = null;
        return config;
    }

    public WeReq post(String url) {
        return new WeReq(this, url);
    }

    synchronized OkHttpClient client() {
        if (client == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> Log.d("WeOkHttp", message));
            logging.setLevel(config.level == WeLog.Level.BODY
                    ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            client = new OkHttpClient.Builder()
                    .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        HttpUrl server = HttpUrl.parse(System.getProperty("server", ""));
                        if (server == null) {
                            return chain.proceed(chain.request());
                        }
                        HttpUrl url = chain.request().url().newBuilder()
                                .scheme(server.scheme()).host(server.host()).port(server.port()).build();
                        return chain.proceed(chain.request().newBuilder().url(url).build());
                    })
                    .addInterceptor(logging)
                    .build();
        }
        return client;
    }
}
