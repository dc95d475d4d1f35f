/*
 * Holds the SDK's settings in one lazily created, process-wide instance, with plain getters and
 * setters and no locking on the fields. AiseeApiClient reads appId, pid and secretKey on every
 * request, but reads debug only once, when it builds its client. A setter meant to affect logging
 * must therefore run before that client exists.
 */
package com.tencent.aisee.proguard;

import android.content.Context;

import java.util.Map;

public class AiseeConfig {

    private static AiseeConfig instance;

    private String appKey;
    private String appId;
    /**
     * This is the key passed to FeedbackUrlBuilder.encrypt when the data query parameter is built;
     * it is null until set.
     */
    private String secretKey;
    private String userId;
    private String token;
    /**
     * Stays 0 until setPid is called, and is sent in decimal as the pid query parameter.
     */
    private int pid;
    private int retryCount;
    private int timeout;
    private boolean debug = false;
    private boolean sandbox = false;
    /**
     * Stored with no getter, so nothing reads it back through this class.
     */
    private Context context;
    private Map<String, String> extraParams;

    /**
     * Synchronized so that two threads making the first call at once still share one instance.
     */
    public static synchronized AiseeConfig getInstance() {
        if (instance == null) {
            instance = new AiseeConfig();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Map<String, String> getExtraParams() {
        return this.extraParams;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public boolean isSandbox() {
        return sandbox;
    }

    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
