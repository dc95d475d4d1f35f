/*
 * Holds the Context given to onCreate and hands each process call to a QQShareExtImpl kept in the
 * ExtensionData under "impl", creating it on first use so every later command on that data reaches
 * the same instance.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

/**
 * QQ版本分享控件
 */
public class QQShareExt implements IExtension {
  public static final int SHOW_POPUP_FOR_LINK_MIC = 10;
  Context context;

  @Override public void onCreate(Context context) {
    this.context = context;
  }

  @Override public void process(ExtensionData extData) {
    QQShareExtImpl impl = (QQShareExtImpl) extData.getObject("impl");
    if (impl == null) {
      impl = new QQShareExtImpl();
      extData.putObject("impl", impl);
    }
    impl.process(context, extData);
  }

  @Override public void onDestroy() {

  }
}
