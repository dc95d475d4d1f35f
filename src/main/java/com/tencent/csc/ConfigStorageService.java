/*
 * Runs as an Android service that keeps configuration in a ConfigDbHelper and serves it to clients
 * through the binder returned by onBind. Clients register a listener with readConfigs, which also
 * queues a read of the stored model for that listener. writeConfigs stores a model on the worker
 * pool and then pushes it to every registered listener. The helper is created in onCreate and
 * closed in onDestroy, so binder calls depend on onCreate having run.
 */
package com.tencent.csc;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigStorageService extends Service {

    private static final String TAG = "ConfigStorageService";
    /**
     * Copy-on-write so the worker thread can iterate while binder threads register listeners; this
     * class only adds entries and never removes them.
     */
    private List<ConfigIPC.IOnDataReadyListener> mListeners = new CopyOnWriteArrayList<>();

    ConfigDbHelper mDbHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        mDbHelper = new ConfigDbHelper(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDbHelper.close();
    }

    private final Binder mBinder = new ConfigIPC.IConfigDataMgrStub() {

        @Override
        public void syncUid(long uid) throws RemoteException {
            Utils.log(TAG, "[config] [service] syncUid " + uid);
            // Only positive uids are stored; 0 or below leaves the previous value in place.
            if (uid > 0) {
                Utils.putSPLong(Constant.KEY_LAST_UID, uid);
            }
        }

        @Override
        public void writeConfigs(final ConfigModel configModel) throws RemoteException {
            // Runs off the binder thread, and the model is stored before the broadcast so the
            // database already holds what listeners are told about.
            Utils.postLogicTask(new Runnable() {
                @Override
                public void run() {
                    Utils.log(TAG, "[config] [service] [inner] writeConfigs " + String.valueOf(configModel));
                    mDbHelper.insertOrUpdate(configModel);
                    for (ConfigIPC.IOnDataReadyListener listener : mListeners) {
                        try {
                            Utils.log(TAG, "[config] [service] [outer] writeConfigs " + String.valueOf(configModel));
                            listener.onDataReady(configModel);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @Override
        public void readConfigs(ConfigIPC.IOnDataReadyListener listener) throws RemoteException {
            Utils.log(TAG, "[config] [service] readConfigs with listener : " + listener);
            // Registering the same listener twice keeps a single entry, judged by equals.
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
            readConfigsWaitForCoreService(new ConfigReadTask(mDbHelper, listener));
        }

        private void readConfigsWaitForCoreService(ConfigReadTask task) {
            Utils.postLogicTask(task);
        }

        @Override
        public String readConfigBeforeInit(String key) throws RemoteException {
            // Unlike the other reads, this one runs synchronously on the calling binder thread.
            return mDbHelper.queryConfig(key);
        }

        @Override
        public void deleteLocalData() throws RemoteException {
            Utils.log(TAG, "[config] [service] deleteLocalData");
            // Deletes through a static call rather than mDbHelper, and registered listeners stay
            // in place.
            ConfigDbHelper.deleteDatabase();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Reads the whole stored model on the worker pool and delivers it to one listener; a null
     * model or a null listener means no callback.
     */
    private static class ConfigReadTask implements Runnable {

        private ConfigDbHelper mDbHelper;
        private ConfigIPC.IOnDataReadyListener mListener;

        ConfigReadTask(ConfigDbHelper helper, ConfigIPC.IOnDataReadyListener listener) {
            mDbHelper = helper;
            mListener = listener;
        }

        @Override
        public void run() {
            ConfigModel configModel = mDbHelper.queryConfigModel();
            try {
                if (mListener != null && configModel != null) {
                    Utils.log(TAG, "[config] [service] readConfigs onDataReady " + configModel);
                    mListener.onDataReady(configModel);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
