/*
 * Declares a config source that can fetch from the server for a uid, sync the uid and save a
 * model; the local variant adds reads that work before initialisation.
 */
package com.tencent.csc;

import org.json.JSONObject;

/**
 * 配置数据提供方
 */
interface IConfigProvider {

    /**
     * 本地数据提供方
     */
    interface IConfigProviderLocal extends IConfigProvider {

        JSONObject getConfigBeforeInit(String key, JSONObject defaultValue);

        boolean getControlBitBeforeInit(int bit, boolean defaultValue);

        void initLocalConfigs();

        void deleteLocalData();
    }

    void fetchServerConfigs(long uid);

    void syncUid(long uid);

    void saveConfigs(ConfigModel configModel);
}
