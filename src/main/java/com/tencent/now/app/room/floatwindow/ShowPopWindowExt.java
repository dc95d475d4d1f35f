/*
 * Extension that asks the running FloatWindowComponent to show the float window. It ignores its
 * data, and its create and destroy hooks do nothing.
 */
package com.tencent.now.app.room.floatwindow;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;
import com.tencent.now.app.AppRuntime;

/**
 * extension that shows the float window
 */
public class ShowPopWindowExt implements IExtension {

  @Override
  public void process(ExtensionData data) {
    // 展示小窗口
    AppRuntime.getComponent(FloatWindowComponent.class).showFloatWindow();
  }

  @Override
  public void onCreate(Context context) {

  }

  @Override
  public void onDestroy() {

  }
}
