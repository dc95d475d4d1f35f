/*
 * Thin static facade over RuntimeCenter. init forwards the Android context, and getComponent
 * returns whatever RuntimeCenter holds for the given component class, typed as the caller expects.
 */
package com.tencent.component.account.impl.core;

import android.content.Context;

import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.core.runtime.impl.RuntimeComponent;

public class AccountRuntime
{
  public static void init(Context context)
  {
    RuntimeCenter.init(context);
  }

  public static <T extends RuntimeComponent> T getComponent(Class<? extends T> componentClass)
  {
    return RuntimeCenter.getComponent(componentClass);
  }
}
