/*
 * Holds one in-memory ConfigModel for the app and answers control-bit, string and JSON lookups
 * from it. The constructor picks a multi-process or single-process local provider from
 * Constant.MultiProcess and creates the login and polling providers. It then runs init, which
 * publishes the context, reporter, flags, preferences, main handler and a worker pool into static
 * Constant fields, wipes local data after an app upgrade and has the local provider load stored
 * configs. onDataComing takes incoming models, merges them into the cache, may persist the result
 * and notifies every registered listener. Until the first model arrives, getters ask the local
 * provider instead, and each getter keeps any listener it is given.
 */
package com.tencent.csc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigCenter {

    private static final String TAG = "ConfigCenter";
    /**
     * Set to true only in onDataComing, and only after mConfigModel has been assigned. The getters
     * use it to choose between the local provider and the cached model.
     */
    private volatile boolean mInitialed = false;
    //用于处理本地和SP配置数据
    private IConfigProvider.IConfigProviderLocal mConfigProviderLocal;

    //用于处理登录相关配置数据
    private ConfigProviderLogin mConfigProviderLogin;

    //用于处理定时轮询配置数据
    private ConfigProviderQuery mConfigProviderQuery;

    //私有配置对象，内存缓存
    private ConfigModel mConfigModel;

    /**
     * The copy-on-write set drops a listener that is added twice. onDataComing iterates over a
     * snapshot, so a callback that registers another listener does not break the loop.
     */
    private Set<IConfigUpdateListener> mListeners = new CopyOnWriteArraySet<>();

    /**
     * The providers are created before init because init calls into mConfigProviderLocal.
     */
    public ConfigCenter(Context context, boolean appUpgraded, IReporter reporter, boolean isTestEnv, boolean isDebug) {
        if(Constant.MultiProcess){
            mConfigProviderLocal = new ConfigProviderLocalMultiProcess();
        }else{
            mConfigProviderLocal = new ConfigProviderLocal();
        }
        mConfigProviderLogin = new ConfigProviderLogin();
        mConfigProviderQuery = new ConfigProviderQuery();
        init(context, appUpgraded, reporter, isTestEnv, isDebug);
    }

    private void init(Context ctx,  boolean appUpgraded, IReporter reporter, boolean isTestEnv, boolean isDebug) {
        Constant.CONTEXT = ctx.getApplicationContext();
        Constant.REPORTER = reporter;
        Constant.TEST_ENV = isTestEnv;
        Constant.DEBUG = isDebug;
        Constant.CENTER = this;
        Constant.PREF = Constant.CONTEXT.getSharedPreferences("csc_pref", Context.MODE_PRIVATE);
        Constant.MainHandler = new Handler(Looper.getMainLooper());
        // The pool has two fixed threads and a queue of five, so at most seven tasks can be
        // pending. With the default abort policy, an eighth concurrent submission throws
        // RejectedExecutionException.
        Constant.WorkExecutor = new ThreadPoolExecutor(2, 2, 10, TimeUnit.SECONDS, new LinkedBlockingQueue(5));
        // The upgrade wipe runs before initLocalConfigs, so the configs loaded next never come
        // from the previous install's stored data.
        if (appUpgraded) {
        	handleAppUpgrade();
        }
        mConfigProviderLocal.initLocalConfigs();
    }

    public void setCookie(String cookie) {
        Constant.COOKIE = cookie;
    }

    /**
     * 在不使用ConfigCenter功能时去清除Constant中存储的一些外部对象用于避免内存泄露。<br/>
     * 清除后不允许进行函数调用。
     */
    public void clear() {
        Constant.CONTEXT = null;
        Constant.CENTER = null;
        Constant.PREF = null;
        Constant.MainHandler = null;
        Constant.WorkExecutor = null;
    }

    void syncUid(long uid) {
        mConfigProviderLocal.syncUid(uid);
    }

    void onDataComing(ConfigModel model, boolean shouldSave) {
        // A null model is ignored. An empty model with the same uid as the cache is also dropped,
        // so it cannot reset listeners' state. For example, with the cache at uid 100, an empty
        // model for uid 100 returns here, while an empty model for uid 200 goes on to the merge.
        if (model == null || (model.isEmpty() && mConfigModel != null && mConfigModel.getUid() == model.getUid())) {
            return;
        }
        Utils.log(TAG, "[config] [center] onDataComing " + model);
        if (mConfigModel == null) {
            mConfigModel = model;
        } else {
            // The merge result replaces the cache; how keys are combined is decided by
            // ConfigModel.merge.
            mConfigModel = mConfigModel.merge(model);
        }
        mInitialed = true;
        if (shouldSave) {
            mConfigProviderLocal.saveConfigs(mConfigModel);
        }
        // Listeners run on the caller's thread and receive the merged model, not the partial one
        // that just arrived.
        for (IConfigUpdateListener listener : mListeners) {
            listener.onUpdate(mConfigModel);
        }
    }

    private void handleAppUpgrade() {
        // 直接清除所有本地配置数据
        Utils.clearSP();
        mConfigProviderLocal.deleteLocalData();
    }

    // 登录成功后处理逻辑
    public void handleLoginSuccess(ConfigModel model){
        mConfigProviderLogin.handleLoginSuccess(model);
    }

    /**
     * 获取服务器的配置。
     */
    void fetchServerConfigs(long uid) {
        Utils.log(TAG, "[config] [center] fetchServerConfigs called");
        mConfigProviderQuery.fetchServerConfigs(uid);
    }

    /**
     * <p>
     * 注意1：兜划机制，如果服务器不存在目标配置bit，默认使用代码中的默认值。这种情况通常是代码先发布的情况，即代码已经有针对新配置的判断，但是服务端配置还没生效和发布。<br/>
     * 新增配置代码全量用户后，没有必要再判断新增配置是否存在并兜划，一律使用服务器配置结果即可。
     * </p>
     *
     *
     * @param bit 前端bit索引
     * @param defaultValue 默认值
     * @param listener 当bit配置更新时，会调用此回调
     * @return 获取到配置值
     */
    public boolean getControlBit(int bit, boolean defaultValue, IConfigUpdateListener listener) {
        // The listener is registered whether or not the center has been initialised.
        if (listener != null) {
            mListeners.add(listener);
        }
        if (!mInitialed) {
            return mConfigProviderLocal.getControlBitBeforeInit(bit, defaultValue);
        }
        return mConfigModel.getControlBit(bit, defaultValue);
    }

    /**
     * 获取一般字符串配置。
     *
     * @param key 字符串KEY
     * @param defaultValue 默认值
     * @param listener 配置更新时接收回调的监听
     * @return 对应KEY的字符串对象
     * @throws ConfigNotExistException
     */
    public String getConfigString(String key, String defaultValue, IConfigUpdateListener listener) throws ConfigNotExistException {
        if (listener != null) {
            mListeners.add(listener);
        }
        // A null default throws IllegalArgumentException only in debug builds; in release a null
        // default is allowed and can be returned.
        if (defaultValue == null && Constant.DEBUG) {
            throw new IllegalArgumentException("default config should not be null");
        }
        JSONObject json;
        // Both lookups pass a null default so that a missing key comes back as null. Example:
        // {"string":"on"} yields "on", while {"value":1} or a missing key yields defaultValue.
        if (!mInitialed) {
            json = mConfigProviderLocal.getConfigBeforeInit(key, null);
        } else {
            json = mConfigModel.getConfig(key, null);
        }
        if (json == null || !json.has("string")) {
            return defaultValue;
        }
        try {
            return json.getString("string");
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 添加配置更新监听器，增加配置更新接收能力。
     *
     * @param listener 配置更新时接收回调的监听
     */
    public void addUpdateListener(IConfigUpdateListener listener) {
        if (listener != null) {
            Utils.log(TAG, "[config] [center] addUpdateListener called");
            mListeners.add(listener);
        }
    }

    /**
     * Returns the cached instance itself, not a copy, and returns null before any data has
     * arrived.
     */
    public ConfigModel getConfigModel(IConfigUpdateListener listener){
        if (listener != null) {
            mListeners.add(listener);
        }
       return mConfigModel;
    }

    /**
     * 获取一般json配置。
     *
     * @param key 字符串KEY
     * @param defaultConfig 默认配置
     * @param listener 配置更新时接收回调的监听
     * @return 对应KEY的json配置
     * @throws ConfigNotExistException
     */
    public JSONObject getConfigJson(String key, JSONObject defaultConfig, IConfigUpdateListener listener) throws ConfigNotExistException {
        if (listener != null) {
            mListeners.add(listener);
        }
        if (defaultConfig == null && Constant.DEBUG) {
            throw new IllegalArgumentException("default config should not be null");
        }
        // Uses the same source switch as the other getters: the local provider before the first
        // model arrives, the merged cache after it.
        if (!mInitialed) {
            return mConfigProviderLocal.getConfigBeforeInit(key, defaultConfig);
        }
        return mConfigModel.getConfig(key, defaultConfig);
    }

    /**
     * The implementation passed to the constructor is stored in Constant.REPORTER during init.
     */
    public interface IReporter {
        void onLog(String type, String message);

        void onReport(String eventName, List<Pair<String, String>> params);
    }

}
