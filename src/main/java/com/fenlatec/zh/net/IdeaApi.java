/*
 * Wraps a JSON string as an OkHttp request body typed application/json with charset utf-8.
 */
package com.fenlatec.zh.net;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class IdeaApi {

    public static RequestBody getRequestBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
