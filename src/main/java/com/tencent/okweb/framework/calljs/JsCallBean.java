package com.tencent.okweb.framework.calljs;

import java.util.HashMap;

/**
 * js调用Bean
 */
public class JsCallBean {
    //回调函数名
    public String mCallback;

    //回调索引
    public String mCallIndex;

    //结果
    public HashMap<String, Object> mResultMap;

    //错误码
    public int mErrorCode;

    //请求js回调的时间戳
    public long mRemoteCallTimestamp;

    //是否使用老的js回调函数
    public boolean isUseOldFunc;
}
