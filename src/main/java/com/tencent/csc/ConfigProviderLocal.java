/*
 * Serves configs from a local database in the current process. initLocalConfigs must run first,
 * because it creates mDbHelper, which the save and pre-init reads then use. Loaded data goes to
 * Constant.CENTER.onDataComing with false as the flag.
 */
package com.tencent.csc;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigProviderLocal implements IConfigProvider.IConfigProviderLocal {

    private static final String TAG = "ConfigProviderLocal";

    private ConfigDbHelper mDbHelper;

    @Override
    public void initLocalConfigs() {
        mDbHelper = new ConfigDbHelper(Constant.CONTEXT);
        ConfigModel model = mDbHelper.queryConfigModel();
        Utils.log(TAG, "[config] [service] readConfigs onDataReady " + model);
        // The loaded model is handed to the center with false as the second argument.
        Constant.CENTER.onDataComing(model, false);
    }

    @Override
    public void deleteLocalData() {
        ConfigDbHelper.deleteDatabase();
    }

    @Override
    public void saveConfigs(ConfigModel model) {
        Utils.log(TAG, "[config] [service] writeConfigs " + model);
        mDbHelper.insertOrUpdate(model);
    }

    @Override
    public void syncUid(long uid) {
        // Only records the uid in shared preferences under last_uid; nothing is written to the
        // database.
        Utils.putSPLong("last_uid", uid);
    }

    @Override
    public boolean getControlBitBeforeInit(int index, boolean defaultBit) {
        // The control bits are stored under a reserved key as decimal text, then parsed with
        // Long.valueOf.
        String controlBits = mDbHelper.queryConfig("__special__control__bits__");
        if (!TextUtils.isEmpty(controlBits)) {
            Boolean controlBit = ConfigModel.getControlBit(Long.valueOf(controlBits), index);
            return controlBit == null ? defaultBit : controlBit;
        }
        return defaultBit;
    }

    @Override
    public JSONObject getConfigBeforeInit(String key, JSONObject defaultConf) {
        try {
            String config = mDbHelper.queryConfig(key);
            // An empty or absent stored value gives defaultConf; text that is not valid JSON falls
            // through to defaultConf as well.
            return TextUtils.isEmpty(config) ? defaultConf : new JSONObject(config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultConf;
    }

    @Override
    public void fetchServerConfigs(long uid) {
        // do nothing
    }
}
