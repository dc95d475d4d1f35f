/*
 * Lazily creates and holds four noble-related data centers, reached through static getters that
 * look up the registered NobleDataMgr via AppRuntime.getComponent and build each center on first
 * use. onDestroy removes tasks posted under this object's key and clears every center created so
 * far. preLoadNobleData schedules a delayed prefetch of the noble list on the UI thread, keyed on
 * this object, so destroying the component can drop it before it runs.
 */
package com.tencent.now.noble.datacenter;

import android.content.Context;

import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.AppRuntime;

/**
 * 贵族数据管理类
 */
public class NobleDataMgr implements RuntimeComponent, ThreadCenter.HandlerKeyable {

  private static final String TAG = "NobleDataMgr";

  private NobleInfoCenter mNobleCenter;

  private NobleCarCenter mCarCenter;

  private NobleOperator mNobleOperator;

  private MedalCenter mMedalCenter;

  @Override
  public void onCreate(Context context) {
  }

  @Override
  public void onDestroy() {
    // Tasks were posted with this object as their key, so this removes a preload runnable that has
    // not run yet before the centers are cleared.
    ThreadCenter.clear(this);
    // Each center exists only if its getter was called, so the null checks skip centers that were
    // never built; the fields stay set after clearing and are reused later.
    if (mNobleCenter != null) {
      mNobleCenter.clear();
    }
    if (mCarCenter != null) {
      mCarCenter.clear();
    }
    if (mNobleOperator != null) {
      mNobleOperator.clear();
    }
    if (mMedalCenter != null) {
      mMedalCenter.clear();
    }
  }

  /**
   * 获取贵族管理类
   *
   * @return 贵族管理类
   */
  public static NobleInfoCenter getNobleInfoCenter() {
    // Resolves the component on every call and delegates to the lazy getter, so the first caller
    // anywhere creates the shared center.
    return AppRuntime.getComponent(NobleDataMgr.class).getNobleInfoCenterInter();
  }

  /**
   * 获取NobleCarCenter
   *
   * @return NobleCarCenter
   */
  public static NobleCarCenter getNobleCarCenter() {
    return AppRuntime.getComponent(NobleDataMgr.class).getNobleCarCenterInter();
  }

  /**
   * 获取NobleOperator
   *
   * @return NobleOperator
   */
  public static NobleOperator getNobleOperator() {
    return AppRuntime.getComponent(NobleDataMgr.class).getNobleOperatorInter();
  }

  /**
   * 获取MedalCenter
   *
   * @return MedalCenter
   */
  public static MedalCenter getMedalCenter() {
    return AppRuntime.getComponent(NobleDataMgr.class).getMedalCenterInter();
  }

  /**
   * 获取贵族管理类
   *
   * @return 贵族管理类
   */
  private NobleInfoCenter getNobleInfoCenterInter() {
    // Built on first call and then reused, so all callers share one instance and its cached data.
    if (mNobleCenter == null) {
      mNobleCenter = new NobleInfoCenter();
    }
    return mNobleCenter;
  }

  /**
   * 获取NobleCarCenter
   *
   * @return NobleCarCenter
   */
  private NobleCarCenter getNobleCarCenterInter() {
    if (mCarCenter == null) {
      mCarCenter = new NobleCarCenter();
    }
    return mCarCenter;
  }

  /**
   * 获取NobleOperator
   *
   * @return NobleOperator
   */
  private NobleOperator getNobleOperatorInter() {
    if (mNobleOperator == null) {
      mNobleOperator = new NobleOperator();
    }
    return mNobleOperator;
  }

  /**
   * 获取MedalCenter
   *
   * @return MedalCenter
   */
  private MedalCenter getMedalCenterInter() {
    if (mMedalCenter == null) {
      mMedalCenter = new MedalCenter();
    }
    return mMedalCenter;
  }

  /**
   * 预加载贵族数据
   * 延迟30秒预取贵族列表
   */
  public void preLoadNobleData() {
    // The runnable goes through the static getter rather than the field, so it resolves the
    // component when it runs; the key lets onDestroy remove it.
    ThreadCenter.postDelayedUITask(this, new Runnable() {
      @Override
      public void run() {
        NobleDataMgr.getNobleInfoCenter().preFetchNobleList();
      }
    }, 30000);
  }
}
