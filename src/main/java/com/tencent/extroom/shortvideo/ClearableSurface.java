/*
 * Lets a video surface be cleared with a single clearSurface call.
 */
package com.tencent.extroom.shortvideo;

public interface ClearableSurface {
  void clearSurface();
}
