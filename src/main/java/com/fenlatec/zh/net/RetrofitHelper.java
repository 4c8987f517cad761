/*
 * Hands out cached Retrofit services that share one lazily built OkHttp client with 20-second
 * connect and read timeouts. getApiService() uses API.HOST, and getApiService(url) builds one
 * service per distinct base url. The client's interceptor can redirect every request at send time.
 */
package com.fenlatec.zh.net;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the IdeaApiService for a base url. When the system property "server" is set (e.g.
 * http://127.0.0.1:8080/), every request goes to that address instead, whatever host it names.
 */
public class RetrofitHelper {
    /**
     * Built once by getClient and shared by every service.
     */
    private static OkHttpClient client;
    /** One service per base url: building Retrofit and parsing the interface once. */
    private static final Map<String, IdeaApiService> services = new ConcurrentHashMap<>();

    public static IdeaApiService getApiService() {
        return getApiService(API.HOST);
    }

    public static IdeaApiService getApiService(String baseUrl) {
        return services.computeIfAbsent(baseUrl, url -> new Retrofit.Builder()
                .baseUrl(url)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(IdeaApiService.class));
    }

    /**
     * synchronized so that concurrent first calls still build a single client.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        // The property is read on every request, so setting or clearing it takes
                        // effect without rebuilding anything; the empty default parses to null and
                        // leaves the request unchanged.
                        HttpUrl server = HttpUrl.parse(System.getProperty("server", ""));
                        if (server == null) {
                            return chain.proceed(chain.request());
                        }
                        HttpUrl url = chain.request().url().newBuilder()
                                .scheme(server.scheme()).host(server.host()).port(server.port()).build();
                        return chain.proceed(chain.request().newBuilder().url(url).build());
                    })
                    .build();
        }
        return client;
    }
}
