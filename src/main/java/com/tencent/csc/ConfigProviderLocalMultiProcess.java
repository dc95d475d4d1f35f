/*
 * Forwards local config storage to ConfigStorageService in another process over the ConfigIPC
 * Binder interface. initLocalConfigs binds the service, and once it is connected, reads the stored
 * model back through a listener into Constant.CENTER. Calls made before the connection either
 * queue a Runnable in mCachingRunnalbe, which is replayed once connected, or return the caller's
 * default. Deletion is deferred through a flag until the next connection.
 */
package com.tencent.csc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigProviderLocalMultiProcess implements IConfigProvider.IConfigProviderLocal {

    private static final String TAG = "ConfigProviderLocalMultiProcess";


    /**
     * Stays null until onServiceConnected; every method checks it before making a remote call.
     */
    private ConfigIPC.IConfigDataMgr mConfigDataMgr;
    /**
     * Set by deleteLocalData and consumed only in onServiceConnected, so deletion happens at the
     * next connection.
     */
    private boolean mShouldDeleteDatabase = false;

    /**
     * Holds saveConfigs and syncUid work issued before the service connects.
     */
    private List<Runnable> mCachingRunnalbe = new ArrayList<>(3);

    @Override
    public void initLocalConfigs() {

        final Context context = Constant.CONTEXT.getApplicationContext();

        Intent intent = new Intent(context, ConfigStorageService.class);
        // Each call binds with a new ServiceConnection, so calling initLocalConfigs again runs
        // this whole connect sequence once more.
        context.bindService(intent, new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mConfigDataMgr = ConfigIPC.IConfigDataMgrStub.asInterface(service);
                Utils.log(TAG, "[config] [client] onServiceConnected " + mConfigDataMgr);

                try {
                    // Deletion runs before readConfigs, so a pending delete clears the store
                    // before it is read back.
                    if (mShouldDeleteDatabase) {
                        Utils.log(TAG, "[config] [client] deleteLocalData");
                        mConfigDataMgr.deleteLocalData();
                        mShouldDeleteDatabase = false;
                    }

                    Utils.log(TAG, "[config] [client] initLocalConfigs " + mConfigDataMgr);
                    //read local config result
                    mConfigDataMgr.readConfigs(new ConfigIPC.IOnDataReadyListenerStub() {
                        @Override
                        public void onDataReady(ConfigModel model) throws RemoteException {
                            if (model == null) { return; }

                            Utils.log(TAG, "[config] [client] initLocalConfigs onDataReady " + model);
                            Constant.CENTER.onDataComing(model, false);
                        }
                    });

                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                // Replays queued work only after mConfigDataMgr is set, since each Runnable calls
                // it directly; the list is cleared so nothing runs twice.
                if (!mCachingRunnalbe.isEmpty()) {
                    for (Runnable runnable : mCachingRunnalbe) {
                        Utils.postLogicTask(runnable);
                    }
                    mCachingRunnalbe.clear();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        }, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void deleteLocalData() {
        // Takes no effect until the service next connects.
        mShouldDeleteDatabase = true;
    }

    @Override
    public void saveConfigs(final ConfigModel configModel) {
        if (configModel == null) {return;}

        Utils.log(TAG, "[config] [client] [outer] saveConfigs " + configModel);
        if (mConfigDataMgr != null) {
            try {
                Utils.log(TAG, "[config] [client] [direct] saveConfigs " + configModel);
                mConfigDataMgr.writeConfigs(configModel);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            // Queued copy of the same write, replayed after connection by Utils.postLogicTask.
            mCachingRunnalbe.add(new Runnable() {
                @Override
                public void run() {
                    try {
                        ConfigModel model = configModel;
                        Utils.log(TAG, "[config] [client] [cache] saveConfigs " + model);
                        mConfigDataMgr.writeConfigs(model);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void syncUid(final long uid) {
        // Uids of zero or less are ignored.
        if (uid <= 0) {return;}

        if (mConfigDataMgr != null) {
            try {
                mConfigDataMgr.syncUid(uid);
                // If the stored last_uid differs from the new uid, initLocalConfigs runs again to
                // rebind and reload the configs.
                long lastUid = Utils.getSPLong("last_uid", 0);
                if (lastUid != uid) {
                    initLocalConfigs();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            mCachingRunnalbe.add(new Runnable() {
                @Override
                public void run() {
                    try {
                        long uid1 = uid;
                        mConfigDataMgr.syncUid(uid1);
                        long lastUid = Utils.getSPLong("last_uid", 0);
                        if (lastUid != uid1) {
                            initLocalConfigs();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public boolean getControlBitBeforeInit(int idx, boolean bDefault) {
        // Before the service connects, the caller's default is returned and nothing is queued.
        if (mConfigDataMgr == null) { return bDefault; }
        try {
            String controlBits = mConfigDataMgr.readConfigBeforeInit("__special__control__bits__");
            if (!TextUtils.isEmpty(controlBits)) {
                Boolean controlBit = ConfigModel.getControlBit(Long.valueOf(controlBits), idx);
                return controlBit == null ? bDefault : controlBit;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return bDefault;
    }

    @Override
    public JSONObject getConfigBeforeInit(String key, JSONObject defaultConf) {
        String result = null;
        if (mConfigDataMgr == null) { return defaultConf; }
        try {
            result = mConfigDataMgr.readConfigBeforeInit(key);
            // An empty result gives defaultConf; a RemoteException or invalid JSON also falls
            // through to defaultConf.
            return TextUtils.isEmpty(result) ? defaultConf : new JSONObject(result);
        } catch (RemoteException e) {
            e.printStackTrace();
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
