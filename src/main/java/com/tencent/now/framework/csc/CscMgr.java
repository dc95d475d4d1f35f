/*
 * Keeps this process's copy of a config model supplied by the lcs client and answers control-bit,
 * string and JSON lookups from it. The constructor registers a push listener, then sends a request
 * (cmd 14, subcmd 0) whose reply fills the model. Later pushes replace the model and call every
 * listener that was handed to a getter. Until a model arrives, each getter returns the caller's
 * default.
 */
package com.tencent.now.framework.csc;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.log.LogWrapper;
import com.tencent.csc.ConfigModel;
import com.tencent.csc.ConfigNotExistException;
import com.tencent.lcs.client.LcsTask;
import com.tencent.lcs.ipc.OnLcsRecv;
import com.tencent.lcs.module.csc.OnCscListener;
import com.tencent.now.app.AppRuntime;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CscMgr {

  private static final String TAG = CscMgr.class.getSimpleName();

  /**
   * Null until the first reply or push; each new model replaces the old one whole.
   */
  private ConfigModel mConfigModel;

  /**
   * Each getter call with a listener appends it, so passing the same listener twice means two
   * onUpdate calls per push; no method here removes entries.
   */
  private CopyOnWriteArrayList<OnCscUpdateListener> mUpdateListeners;

  private String mProcess;

  public CscMgr() {
    mProcess = LogWrapper.getProcessName(LogWrapper.getGlobalContext());
    mUpdateListeners = new CopyOnWriteArrayList<>();

    init();
  }

  private void init() {

    // mUpdateListener is a field initializer, which runs before the constructor body, so it is
    // already non-null when it is registered here.
    AppRuntime.getRuntime().getLcsClient().setCscListener(mUpdateListener);
    LogUtil.e(TAG, "[config] [CscMgr] init " + mProcess);

    LcsTask task = new LcsTask();

    task.cmd(14).subcmd(0).onRecv(new OnLcsRecv() {
      @Override
      public void onRecv(Bundle data) {
        // The Parcelable ConfigModel can only be unmarshalled with a class loader that knows its
        // class.
        data.setClassLoader(this.getClass().getClassLoader());
        ConfigModel model = data.getParcelable("key_csc_c_m");
        // A reply without a model keeps whatever model is already held.
        if (model != null) {
          mConfigModel = model;
          LogUtil.e(TAG, "[config] [CscMgr] " + mProcess + " onRecv " + mConfigModel);
        }
      }
    }).send(new Bundle());
  }

  private OnCscListener mUpdateListener = new OnCscListener() {
    @Override
    public void onRecv(Bundle data) {
      data.setClassLoader(this.getClass().getClassLoader());
      ConfigModel model = data.getParcelable("key_csc_c_m");
      if (model != null) {
        mConfigModel = model;
        LogUtil.e(TAG, "[config] [CscMgr] " + mProcess + " onUpdate " + mConfigModel);
        // Only pushes notify listeners; the initial reply at startup does not.
        for (OnCscUpdateListener listener : mUpdateListeners) {
          listener.onUpdate();
        }
      }

    }
  };

  public ConfigModel getConfigModel() {
    return mConfigModel;
  }

  public boolean getControlBit(int id, boolean defaultVal) {
    return getControlBit(id, defaultVal, null);
  }

  /**
   * The listener is registered before the null check, so a caller that was served the default
   * still hears about the first pushed model.
   */
  public boolean getControlBit(int id, boolean defaultVal, OnCscUpdateListener listener) {
    if (listener != null) {
      mUpdateListeners.add(listener);
    }

    if (mConfigModel == null) {
      return defaultVal;
    }

    return mConfigModel.getControlBit(id, defaultVal);
  }

  public String getConfigString(String configName, String defaultVal) throws ConfigNotExistException {
    return getConfigString(configName, defaultVal, null);
  }

  public String getConfigString(String configName, String defaultVal, OnCscUpdateListener listener) throws ConfigNotExistException {
    if (listener != null) {
      mUpdateListeners.add(listener);
    }

    if (mConfigModel == null) {
      return defaultVal;
    }

    // Only a "string" key inside the named config is read; a missing config, a missing key or a
    // JSON error all give the default.
    JSONObject config = mConfigModel.getConfig(configName, null);

    if (config != null && config.has("string")) {
      try {
        return config.getString("string");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    return defaultVal;
  }

  public JSONObject getConfigJson(String configName, JSONObject defaultVal) throws ConfigNotExistException {
    return getConfigJson(configName, defaultVal, null);
  }

  public JSONObject getConfigJson(String configName, JSONObject defaultVal, OnCscUpdateListener listener) throws ConfigNotExistException {
    if (listener != null) {
      mUpdateListeners.add(listener);
    }

    if (mConfigModel == null) {
      return defaultVal;
    }

    return mConfigModel.getConfig(configName, defaultVal);
  }
}
