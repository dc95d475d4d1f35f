/*
 * Declares the three POST endpoints the client calls; each sends its body and passes the common
 * parameters through QueryMap as URL query parameters. The leading slash in each path resolves
 * against the host of the base URL and replaces any path the base URL carries.
 */
package com.tencent.aisee.proguard;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 *
 * 说明: api服务接口
 */
public interface ApiService {

    @retrofit2.http.POST("/upload-attach")
    Observable<ResponseBody> uploadAttach(@retrofit2.http.Body MultipartBody body, @retrofit2.http.QueryMap Map<String, String> options);

    @retrofit2.http.POST("/upload")
    Observable<ResponseBody> uploadFile(@retrofit2.http.Body MultipartBody body, @retrofit2.http.QueryMap Map<String, String> options);

    @retrofit2.http.POST("/custom")
    Observable<ResponseBody> uploadCustom(@retrofit2.http.Body RequestBody params, @retrofit2.http.QueryMap Map<String, String> options);
}
