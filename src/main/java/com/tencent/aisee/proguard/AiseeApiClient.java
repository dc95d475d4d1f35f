/*
 * Builds one shared Retrofit client for a feedback server and uses it to upload files, pictures
 * and custom key-value data. The constructor stacks OkHttp interceptors for headers, response
 * rewriting and logging. getInstance creates the client only once, so AiseeConfig's debug flag
 * must be set before the first call. Each upload method builds query parameters from AiseeConfig
 * through buildCommonParams, runs the request on the RxJava io scheduler and delivers the result
 * to the caller's observer on the Android main thread.
 */
package com.tencent.aisee.proguard;

import android.text.TextUtils;

import com.tencent.mobilebase.android.log.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class AiseeApiClient {
    private static AiseeApiClient instance;
    private ApiService api;

    private AiseeApiClient(String baseUrl) {
        // HttpLogger collects the interceptor's lines for one request and prints them as a single
        // block.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        JsonPlaceholderInterceptor jsonPlaceholderInterceptor = new JsonPlaceholderInterceptor();

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addNetworkInterceptor(loggingInterceptor)
                .addInterceptor(headerInterceptor)
                .addInterceptor(jsonPlaceholderInterceptor);

        // Debug is read only here, so changing it after the client exists does not change logging.
        if (AiseeConfig.getInstance().isDebug()) {
            builder.addInterceptor(loggingInterceptor);
        }

        OkHttpClient client = builder.build();

        api = new retrofit2.Retrofit.Builder().client(client)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build()
                .create(ApiService.class);
    }

    public static synchronized AiseeApiClient getInstance() {
        if (instance == null) {
            // The base URL is fixed by the first call.
            // The setting "aisee.api.url" points the client at another server (a local one in runs and tests).
            instance = new AiseeApiClient(System.getProperty("aisee.api.url", "https://api.feedback.example"));
        }
        return instance;
    }

    /**
     * Returns appId, pid and an encrypted data value. For fileId "42" the plaintext is "t=<current
     * millis>&fid=42", while a null or empty fileId gives just "t=<current millis>". When encrypt
     * returns null, the data key is left out rather than sent as null.
     */
    private Map<String, String> buildCommonParams(String fileId) {
        Map<String, String> options = new HashMap<>();
        options.put("appId", AiseeConfig.getInstance().getAppId());
        options.put("pid", String.valueOf(AiseeConfig.getInstance().getPid()));
        String data;
        if (!TextUtils.isEmpty(fileId)) {
            data = FeedbackUrlBuilder.encrypt(String.format("t=%s&fid=%s", System.currentTimeMillis(), fileId), AiseeConfig.getInstance().getSecretKey());
        } else {
            data = FeedbackUrlBuilder.encrypt(String.format("t=%s", System.currentTimeMillis()), AiseeConfig.getInstance().getSecretKey());
        }
        if (data != null)
            options.put("data", data);
        return options;
    }

    /**
     * Sends the file to the upload-attach endpoint with the feedback id carried in data. Progress
     * reaches callback.onProgress from the thread writing the body, not through observeOn, while
     * onSuccess and onFailure arrive on the main thread.
     */
    public void uploadFile(File file, ProgressCallback<ResponseBody> callback, String feedbackId) {
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(file, callback);
        api.uploadAttach(MultipartBodyFactory.createFileUploadBody(file, progressRequestBody), buildCommonParams(feedbackId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Same flow as uploadFile, but it goes to the upload endpoint with the picture form fields,
     * and data holds no fid.
     */
    public void uploadPicture(File file, ProgressCallback<ResponseBody> callback) {
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(file, callback);
        api.uploadFile(MultipartBodyFactory.createPictureUploadBody(file, progressRequestBody), buildCommonParams(""))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }


    /**
     * The map is first turned into a JSON string and stored as a string value, so {"k":"v"} is
     * sent as {"custom":"{\"k\":\"v\"}"} rather than as a nested object.
     */
    public void postCustom(String feedbackId, Map<String, String> custom, ApiCallback<ResponseBody> callback) {
        String temp = new com.google.gson.Gson().toJson(custom);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("custom", temp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        api.uploadCustom(requestBody, buildCommonParams(feedbackId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Buffers the lines of one exchange. A line starting with "--> POST" clears the buffer, and a
     * whole line that looks like a JSON object or array is reformatted. The buffer goes to the
     * debug log when a line starts with "<-- END HTTP".
     */
    private static class HttpLogger implements HttpLoggingInterceptor.Logger {
        private StringBuilder buffer = new StringBuilder();

        @Override
        public void log(String str) {
            if (str.startsWith("--> POST")) {
                buffer.setLength(0);
            }
            if ((str.startsWith("{") && str.endsWith("}"))
                    || (str.startsWith("[") && str.endsWith("]"))) {
                str = JsonFormatter.format(JsonFormatter.normalize(str));
            }
            buffer.append(str.concat("\n"));
            if (str.startsWith("<-- END HTTP")) {
                Log.debug(buffer.toString());
            }
        }
    }
}
