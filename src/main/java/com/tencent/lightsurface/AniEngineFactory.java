/*
 * Chooses an animation engine for a root layout. On API levels 17 and 18, listed in
 * specialVersionSet, it returns the UI-thread engine that draws through an AniView; on every other
 * level it returns the SurfaceView engine. getUIEngine skips the check.
 */
package com.tencent.lightsurface;

import android.os.Build;
import android.widget.FrameLayout;

import java.util.HashSet;

public class AniEngineFactory
{
  private static HashSet<Integer> specialVersionSet;
  
  static
  {
    specialVersionSet = new HashSet<>();
    specialVersionSet.add(Integer.valueOf(17));
    specialVersionSet.add(Integer.valueOf(18));
  }
  
  public static IAniEngine getEngine(FrameLayout layout)
  {
    int i = Build.VERSION.SDK_INT;
    if (specialVersionSet.contains(Integer.valueOf(i))) {
      return new AniEngineOnUIThread(layout);
    }
    return new AniEngine(layout);
  }
  
  public static IAniEngine getUIEngine(FrameLayout layout)
  {
    return new AniEngineOnUIThread(layout);
  }
}
