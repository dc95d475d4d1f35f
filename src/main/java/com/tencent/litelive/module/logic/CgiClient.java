/*
 * Wraps OkHttp behind a small HTTP API. getInstance lazily creates one shared client. newInstance
 * derives further clients from it with their own timeouts, optional proxy and fixed headers. A
 * caller fills a CgiRequest (GET, form POST or raw-byte POST, plus headers), and buildRequest
 * turns it into an OkHttp Request that always bypasses the cache. execute then runs it either
 * blocking or queued, and hands back a CgiResponse that wraps the OkHttp Response for codes,
 * headers and body access.
 */
package com.tencent.litelive.module.logic;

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

public class CgiClient {
    /**
     * Created lazily by getInstance and reused as the base for every newInstance client.
     */
    private static CgiClient sInst;
    private static final String METHOD_POST = "POST";
    private static final String METHOD_GET = "GET";
    private OkHttpClient mOkClient;
    private CgiClient() {
        mOkClient = new OkHttpClient();
    }
    /**
     * A null client falls back to a fresh default OkHttpClient, so mOkClient is never null.
     */
    private CgiClient(OkHttpClient client) {
        if(client != null)
        {
            mOkClient = client;
        }
        else
        {
            mOkClient = new OkHttpClient();
        }

    }
    /**
     * Synchronized so concurrent first calls still create only one shared instance.
     */
    public static synchronized CgiClient getInstance(){
        if(sInst == null){
            sInst = new CgiClient();
        }
        return sInst;
    }

    /**
     * The builder comes from the shared client, so derived clients share its connection pool and
     * dispatcher. Timeouts are in milliseconds, and the write timeout reuses readTimeout. A null
     * proxy or a null or empty header map leaves those settings as inherited.
     */
    public static CgiClient newInstance(long connectTimeout, long readTimeout, final Map<String, String>headers,Proxy p)
    {
        OkHttpClient.Builder builder =  getInstance().mOkClient.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(readTimeout, TimeUnit.MILLISECONDS);
        if(p != null)
        {
            builder.proxy(p);
        }
        if(headers != null && !headers.isEmpty()) {
            // The header map is read on every request, so later changes to it affect later calls;
            // addHeader appends, so a header the request already carries gets a second value
            // rather than being replaced.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder requestBuilder = chain.request().newBuilder();
                        for (Map.Entry<String, String> entry : headers.entrySet()) {
                            requestBuilder.addHeader(entry.getKey(), entry.getValue());
                        }
                    return chain.proceed(requestBuilder.build());
                }
            });
        }
        return new CgiClient(builder.build());
    }
    /**
     * Blocks the calling thread until the response arrives; the caller must read or close the
     * returned body.
     */
    public CgiResponse execute(CgiRequest request) throws IOException {
        Request okHttpRequest = buildRequest(request);
        Response resp = mOkClient.newCall(okHttpRequest).execute();
        return new CgiResponse(resp);
    }

    /**
     * Callbacks run on OkHttp's dispatcher threads, not the caller's. Only transport failures
     * reach onFailure; any HTTP status, including 404 or 500, goes to onResponse.
     */
    public void execute(CgiRequest request, final CgiCallback callback){
        Request okHttpRequest = buildRequest(request);
        mOkClient.newCall(okHttpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response){
                callback.onResponse(new CgiResponse(response));
            }
        });
    }

    private Request buildRequest(CgiRequest request) {
        Request.Builder builder = new Request.Builder();
        // FORCE_NETWORK makes every request skip any cached response.
        builder.cacheControl(CacheControl.FORCE_NETWORK);
        builder.url(request.url);
        // Any method other than POST leaves the builder at its default GET. For POST, raw bytes
        // take priority, and only when they are null are params sent as a form body, e.g.
        // {room_id=5} becomes room_id=5.
        if (METHOD_POST.equals(request.method)) {
            if (null != request.paramData) {
                builder.post(RequestBody.create(MediaType.parse("application/octet-stream"), request.paramData));
            } else {
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                for (Map.Entry<String, String> param : request.params.entrySet()) {
                    bodyBuilder.add(param.getKey(), param.getValue());
                }
                builder.post(bodyBuilder.build());
            }
        }

        //inject headers
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }

        return builder.build();
    }

    public static class CgiRequest {
        /**
         * Each get or post call overwrites url and method, so the last one wins.
         */
        private String method;
        private String url;
        private Map<String, String> params = new HashMap<>();
        private Map<String, String> headers = new HashMap<>();
        private byte[] paramData;

        /**
         * Leaves params and paramData untouched, which is harmless because buildRequest reads them
         * only for POST.
         */
        public CgiRequest get(String url) {
            this.url = url;
            method = METHOD_GET;
            return this;
        }

        public CgiRequest post(String url, Map<String, String> params) {
            this.url = url;
            method = METHOD_POST;
            paramData = null;
            this.params.clear();
            if (null != params) {
                this.params.putAll(params);
            }
            return this;
        }

        /**
         * Passing null bytes here leaves params empty, so buildRequest sends an empty form body.
         */
        public CgiRequest post(String url, byte[] paramData) {
            this.url = url;
            method = METHOD_POST;
            this.params.clear();
            this.paramData = paramData;
            return this;
        }

        /**
         * Clears every earlier header, not just k, before setting this one; use addHeader to keep
         * the others.
         */
        public CgiRequest setHeader(String k, String v) {
            headers.clear();
            headers.put(k, v);
            return this;
        }

        /**
         * A repeated key replaces the earlier value, since headers is a map.
         */
        public CgiRequest addHeader(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }

    public interface  CgiCallback {
        public void onFailure(Exception e);
        public void onResponse(CgiResponse response);
    }

    public static class CgiResponse {
        private Response response;
        /**
         * Private, so only CgiClient's execute methods create responses.
         */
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
            // OkHttp reads the whole body and closes it here, so this can be called only once per
            // response.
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
         * Returns an empty string when the header is absent, whereas header(name) returns null.
         */
        public String firstHeader(String name){
            List<String> list = response.headers(name);
            if(null != list && !list.isEmpty() ){
                return list.get(0);
            }
            return "";
        }

        public void close() {
            // Needed after stream() or when the body is never read, so the underlying connection
            // is released.
            response.body().close();
        }
    }


}
