/*
 * Rewrites each response body before the JSON converter sees it, turning empty JSON values into
 * nulls. Reading the whole body into a string consumes the original stream. For that reason, any
 * non-null body is replaced by a fresh one built from that string with the original content type.
 */
package com.tencent.aisee.proguard;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class JsonPlaceholderInterceptor implements Interceptor {

    /**
     * The patterns are matched as raw text with no spacing allowed, so "a": "" with a space after
     * the colon is left unchanged.
     */
    private String emptyStringPlaceholder = ":\"\"";
    private String emptyObjectPlaceholder = ":{}";
    private String emptyArrayPlaceholder = ":[]";
    private String nullPlaceholder = ":null";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        try {
            //检查修改response
            ResponseBody body = response.body();
            if (null != body) {
                String content = body.string();
                MediaType mediaType = body.contentType();
                // A body is rewritten only if it contains :"", and then all three empty forms
                // become :null. For example, {"a":"","b":[]} becomes {"a":null,"b":null}, while
                // {"b":[]} alone passes through unchanged.
                if (content.contains(emptyStringPlaceholder)) {
                    ResponseBody responseBody = ResponseBody.create(mediaType, content.replace(emptyStringPlaceholder,nullPlaceholder).replace(emptyObjectPlaceholder,nullPlaceholder).replace(emptyArrayPlaceholder,nullPlaceholder));
                    return response.newBuilder().body(responseBody).build();
                }
                ResponseBody responseBody = ResponseBody.create(mediaType, content);
                return response.newBuilder().body(responseBody).build();
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException(e);
        }
        // Reached when the body is null; the response is returned as it is.
        return response;
    }
}
