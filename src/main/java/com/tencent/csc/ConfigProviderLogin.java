/*
 * Handles a successful login by running, on the logic task queue, uid sync, config delivery and a
 * server fetch, all through Constant.CENTER. Its three IConfigProvider methods do nothing.
 */
package com.tencent.csc;

public class ConfigProviderLogin implements IConfigProvider {

    private static final String TAG = "ConfigProviderLogin";

    void handleLoginSuccess(final ConfigModel configModel) {

        if (configModel == null) { return; }
        // Inside the task the order is: sync the uid, store last_uid, deliver the model with true
        // as the flag, then fetch server configs for the same uid.
        Utils.postLogicTask(new Runnable() {
            @Override
            public void run() {
                long uid = configModel.getUid();
                Constant.CENTER.syncUid(uid);
                Utils.putSPLong("last_uid", uid);

                Utils.log(TAG, "[config] [login] handleLoginSuccess start configModel " + configModel);
                Constant.CENTER.onDataComing(configModel, true);
                Constant.CENTER.fetchServerConfigs(uid);
                Utils.log(TAG, "[config] [login] handleLoginSuccess end configModel " + configModel);
            }
        });
    }

    @Override
    public void syncUid(long uid) {
        // do nothing
    }

    @Override
    public void fetchServerConfigs(long uid) {
        // do nothing
    }

    @Override
    public void saveConfigs(ConfigModel model) {
        // do nothing
    }
}
