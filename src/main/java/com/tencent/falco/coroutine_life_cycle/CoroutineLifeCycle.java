/*
 * Builds a LifeCycleManager on load and starts it with the Application taken from the context,
 * then stops that same manager with the same Application on unload.
 */
package com.tencent.falco.coroutine_life_cycle;

import android.app.Application;

import com.tencent.falco.base.ICoroutineLifeCycle;
import com.tencent.falco.base.context.FalcoContext;

public class CoroutineLifeCycle implements ICoroutineLifeCycle {

  LifeCycleManager mLifeCycleManager;
  Application      mApplication;

  @Override
  public void onLoad(FalcoContext context) {
    mApplication = (Application) context.getApplicationContext();
    mLifeCycleManager = new LifeCycleManager();
    mLifeCycleManager.start(mApplication);
  }

  @Override
  public void onUnload() {
    // Skips the stop when onUnload runs before onLoad.
    if (mLifeCycleManager != null) {
      mLifeCycleManager.stop(mApplication);
    }
  }
}
