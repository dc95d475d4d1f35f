/*
 * Sends HTTP requests through OkHttp. Callers fill a CgiRequest with a URL, a method, form fields
 * or raw bytes, and headers. buildRequest turns it into an OkHttp Request that bypasses the cache,
 * and execute either runs it synchronously or queues it with a CgiCallback. Results come back as
 * CgiResponse, a thin view over the OkHttp Response. The shared instance owns a default
 * OkHttpClient, and newInstance derives clients from it with their own timeouts, proxy and fixed
 * headers.
 */
package com.tencent.hy.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * CGI请求，基于OkHttpClient<p>
 * 需要手动关闭response,确保response.close()执行
 */
public class CgiClient {

    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";

    /**
     * Created on the first getInstance call, while holding the class lock.
     */
    private static CgiClient sInst;

    private OkHttpClient mOkClient;

    private CgiClient() {
        mOkClient = new OkHttpClient();
    }

    private CgiClient(OkHttpClient client) {
        if (client != null) {
            mOkClient = client;
        } else {
            mOkClient = new OkHttpClient();
        }
    }

    /**
     * 获取全局默认的单例实例
     */
    public synchronized static CgiClient getInstance() {
        // The lock on the class makes concurrent first calls share one instance.
        if (sInst == null) {
            sInst = new CgiClient();
        }
        return sInst;
    }

    /**
     * 新建一个实例
     */
    public static CgiClient newInstance(long timeout, long rwTimeout, final Map<String, String> headers, Proxy proxy) {
        // Starting from the shared client's builder keeps its connection pool and dispatcher while
        // setting new timeouts in milliseconds.
        OkHttpClient.Builder clientBuilder = CgiClient.getInstance().mOkClient.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(rwTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(rwTimeout, TimeUnit.MILLISECONDS);
        if (proxy != null) {
            clientBuilder.proxy(proxy);
        }
        if (headers != null && !headers.isEmpty()) {
            // Adds every entry of the caller's map to each request when it is sent, so later
            // changes to that map affect later requests. addHeader appends, so a name the request
            // already sets is sent twice.
            clientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Request.Builder builder = request.newBuilder();
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        builder.addHeader(entry.getKey(), entry.getValue());
                    }
                    return chain.proceed(builder.build());
                }
            });
        }
        return new CgiClient(clientBuilder.build());
    }

    /**
     * 请求CGI，同步执行
     *
     * @throws IOException
     */
    public CgiResponse execute(CgiRequest request) throws IOException {
        // A network failure throws IOException, but a non-2xx reply still returns a CgiResponse,
        // so callers check isSuccessful.
        Call call = mOkClient.newCall(buildRequest(request));
        Response response = call.execute();
        return new CgiResponse(response);
    }

    /**
     * 请求CGI，异步执行
     */
    public void execute(CgiRequest request, final CgiCallback callback) {
        // OkHttp calls the callback on its own worker thread, not the UI thread, and failures
        // arrive as IOException.
        Call call = mOkClient.newCall(buildRequest(request));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.onResponse(new CgiResponse(response));
            }
        });
    }

    /**
     * Only POST gets a body: raw paramData as application/octet-stream when it is set, otherwise
     * the params map as a form, which is empty if no params were given. Any other method leaves
     * OkHttp's default GET.
     */
    private Request buildRequest(CgiRequest request) {
        Request.Builder builder = new Request.Builder();
        builder.cacheControl(CacheControl.FORCE_NETWORK);
        builder.url(request.url);

        if (METHOD_POST.equals(request.method)) {
            if (request.paramData != null) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), request.paramData);
                builder.post(requestBody);
            } else {
                FormBody.Builder formBodybuilder = new FormBody.Builder();
                for (Map.Entry<String, String> entry : request.params.entrySet()) {
                    formBodybuilder.add(entry.getKey(), entry.getValue());
                }
                builder.post(formBodybuilder.build());
            }
        }
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return builder.build();
    }

    /**
     * Each get or post call overwrites url and method. get leaves earlier params and bytes in
     * place, but buildRequest ignores them for GET, and each post variant clears the other's
     * payload.
     */
    public static class CgiRequest {

        private String url;
        private String method;
        private Map<String, String> params = new HashMap<String, String>();
        private byte[] paramData;
        /**
         * Stored as a map, so each header name holds one value, and a later addHeader with the
         * same name replaces the earlier value.
         */
        private Map<String, String> headers = new HashMap<String, String>();

        public CgiRequest get(String url) {
            this.url = url;
            this.method = METHOD_GET;
            return this;
        }

        public CgiRequest post(String url, Map<String, String> params) {
            this.url = url;
            this.method = METHOD_POST;
            this.paramData = null;
            this.params.clear();
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public CgiRequest post(String url, byte[] data) {
            this.url = url;
            this.method = METHOD_POST;
            this.params.clear();
            this.paramData = data;
            return this;
        }

        /**
         * Drops every header set so far before storing this one.
         */
        public CgiRequest setHeader(String name, String value) {
            headers.clear();
            headers.put(name, value);
            return this;
        }

        public CgiRequest addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public interface CgiCallback {

        public void onResponse(CgiResponse response);

        public void onFailure(Exception e);
    }

    /**
     * Wraps one OkHttp Response. Its body can be read once, through string or stream, and is
     * released by close.
     */
    public static class CgiResponse {

        private Response response;

        private CgiResponse(Response response) {
            this.response = response;
        }

        public int code() {
            return response.code();
        }

        public String message() {
            return response.message();
        }

        public String string() throws IOException {
            return response.body().string();
        }

        public InputStream stream() {
            return response.body().byteStream();
        }

        public boolean isSuccessful() {
            return response.isSuccessful();
        }

        public String header(String name) {
            return response.header(name);
        }

        public String header(String name, String defaultValue) {
            return response.header(name, defaultValue);
        }

        public List<String> headers(String name) {
            return response.headers(name);
        }

        /**
         * Returns the first value of the named header, or an empty string when the header is
         * absent.
         */
        public String firstHeader(String name) {
            List<String> values = response.headers(name);
            return values == null || values.isEmpty() ? "" : values.get(0);
        }

        public void close() {
            response.body().close();
        }
    }
}
