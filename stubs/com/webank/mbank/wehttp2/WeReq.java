// Stand-in for WeBank's we-http request (not served by any registry): a POST whose body is the
// given object as JSON (Gson), run by OkHttp on its own thread; the answer is read with Gson into
// the given class, and the callback is called on the main thread: onStart, then onSuccess or
// onFailed, then onFinish.
package com.webank.mbank.wehttp2;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WeReq {

    public enum ErrType {
        NETWORK, SERVER, LOCAL
    }

    public interface Callback<T> {
        void onStart(WeReq req);

        void onFinish();

        void onSuccess(WeReq req, T result);

        void onFailed(WeReq req, ErrType errType, int code, String message, IOException e);
    }

    private static final Gson GSON = new Gson();

    private final WeOkHttp http;
    private final String url;
    private String json = "{}";

    WeReq(WeOkHttp http, String url) {
        this.http = http;
        this.url = url;
    }

    public WeReq bodyJson(Object body) {
        json = GSON.toJson(body);
        return this;
    }

    public <T> void execute(Class<T> type, Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.onStart(this));
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), json))
                .build();
        http.client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(() -> callback.onFailed(WeReq.this, ErrType.NETWORK, -1, String.valueOf(e.getMessage()), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        finish(() -> callback.onFailed(WeReq.this, ErrType.SERVER, response.code(), response.message(), null));
                        return;
                    }
                    T result = GSON.fromJson(body, type);
                    finish(() -> callback.onSuccess(WeReq.this, result));
                } catch (IOException e) {
                    finish(() -> callback.onFailed(WeReq.this, ErrType.NETWORK, -1, String.valueOf(e.getMessage()), e));
                } catch (RuntimeException e) {
                    finish(() -> callback.onFailed(WeReq.this, ErrType.LOCAL, -1, String.valueOf(e.getMessage()), null));
                } finally {
                    response.close();
                }
            }

            private void finish(Runnable result) {
                main.post(() -> {
                    result.run();
                    callback.onFinish();
                });
            }
        });
    }
}
