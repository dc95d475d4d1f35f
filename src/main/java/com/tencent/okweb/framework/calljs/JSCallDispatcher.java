/*
 * Builds one JavaScript callback through chained setters and hands it to an IJsSender. A caller
 * starts with with(sender) and sets the callback name, error code, call index, timestamp,
 * old-function flag and result pairs in any order. It then calls dispatcher(), which copies those
 * fields into a new JsCallBean and passes it to notifyJs. Fields left unset keep their defaults: 0
 * for the error code and timestamp, false for the flag, and null for the rest.
 */
package com.tencent.okweb.framework.calljs;

import com.tencent.okweb.utils.OkWebLog;

import java.util.HashMap;

/**
 * JS执行者
 */
public class JSCallDispatcher {

    private static final String TAG = "JSCallDispatcher";

    private IJsSender mJsSender;
    private String mCallBack;
    private int mErrorCode;
    private long mRemoteCallTimestamp = 0;
    private String mCallIndex;
    private HashMap<String, Object> mResultMap;
    private boolean mIsUseOldFunc = false;

    private JSCallDispatcher(IJsSender jsSender) {
        this.mJsSender = jsSender;
    }

    public static JSCallDispatcher with(IJsSender jsSender) {
        return new JSCallDispatcher(jsSender);
    }

    /**
     * 设置回调函数名
     *
     * @param callBack 回调函数名
     * @return JSCallDispatcher
     */
    public JSCallDispatcher callback(String callBack) {
        this.mCallBack = callBack;
        return this;
    }

    /**
     * 设置错误码
     *
     * @param errCode 错误码
     * @return JSCallDispatcher
     */
    public JSCallDispatcher errCode(int errCode) {
        this.mErrorCode = errCode;
        return this;
    }

    /**
     * 设置SDK与Web通信的时间戳，js用于区分每次远程调用
     *
     * @param remoteCallTimestamp 时间戳
     * @return JSCallDispatcher
     */
    public JSCallDispatcher remoteCallTimestamp(long remoteCallTimestamp) {
        this.mRemoteCallTimestamp = remoteCallTimestamp;
        return this;
    }

    /**
     * 设置Web下发的执行索引
     *
     * @param callIndex 执行索引
     * @return JSCallDispatcher
     */
    public JSCallDispatcher callIndex(String callIndex) {
        this.mCallIndex = callIndex;
        return this;
    }

    /**
     * 是否使用老的js回调函数
     *
     * @param isUseOldFunc 是否使用老的js回调函数
     * @return JSCallDispatcher
     */
    public JSCallDispatcher useOldFunc(boolean isUseOldFunc) {
        this.mIsUseOldFunc = isUseOldFunc;
        return this;
    }

    /**
     * 添加结果
     *
     * @param key   key
     * @param value value
     * @return JSCallDispatcher
     */
    public JSCallDispatcher addResultKV(String key, Object value) {
        // Pairs with a null key or value are dropped silently rather than stored. The map is
        // created only on the first accepted pair, so a dispatch with no results carries a null
        // map.
        if (key == null || value == null) {
            return this;
        }
        if (mResultMap == null) {
            mResultMap = new HashMap<>();
        }
        mResultMap.put(key, value);
        return this;
    }

    public void dispatcher() {
        // With no sender the call is logged and dropped, so nothing reaches the page.
        if (mJsSender == null) {
            OkWebLog.e(TAG, "js sender is null, return");
            return;
        }

        // 包装JS调用
        JsCallBean jsCallBean = new JsCallBean();
        jsCallBean.mCallback = mCallBack;
        jsCallBean.mCallIndex = mCallIndex;
        // The bean shares this map instance rather than a copy, so later addResultKV calls on this
        // dispatcher change it too.
        jsCallBean.mResultMap = mResultMap;
        jsCallBean.mErrorCode = mErrorCode;
        jsCallBean.mRemoteCallTimestamp = mRemoteCallTimestamp;
        jsCallBean.isUseOldFunc = mIsUseOldFunc;

        // 执行JS回调
        mJsSender.notifyJs(jsCallBean);
    }
}
