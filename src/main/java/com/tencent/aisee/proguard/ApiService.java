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

    /**
     * Each call receives the option map from AiseeApiClient.buildCommonParams: appId, pid and,
     * when encryption returns non-null, data.
     */
    @q.c.o_2(a = "/upload-attach")
    Observable<ResponseBody> uploadAttach(@q.c.a_2 MultipartBody body, @q.c.u Map<String, String> options);

    @q.c.o_2(a = "/upload")
    Observable<ResponseBody> uploadFile(@q.c.a_2 MultipartBody body, @q.c.u Map<String, String> options);

    @q.c.o_2(a = "/custom")
    Observable<ResponseBody> uploadCustom(@q.c.a_2 RequestBody params, @q.c.u Map<String, String> options);
}
