/*
 * An OkHttp interceptor that copies values from AiseeConfig's shared instance into request
 * headers.
 */
package com.tencent.aisee.proguard;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Names the product and the user on every request to the feedback server. */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read on each request, so a config change applies from the next call.
        AiseeConfig config = AiseeConfig.getInstance();
        Request.Builder builder = chain.request().newBuilder();
        // A null value leaves that header out; header replaces any value already set under the
        // same name.
        if (config.getAppId() != null) {
            builder.header("appId", config.getAppId());
        }
        if (config.getAppKey() != null) {
            builder.header("appVersion", config.getAppKey());
        }
        if (config.getToken() != null) {
            builder.header("userId", config.getToken());
        }
        return chain.proceed(builder.build());
    }
}
