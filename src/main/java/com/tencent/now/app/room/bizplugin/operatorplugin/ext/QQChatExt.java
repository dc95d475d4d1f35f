/*
 * Keeps the Context from onCreate and forwards each process call to a QQChatExtImpl that is
 * created once per ExtensionData and cached in it under "impl", so later commands reach the same
 * instance and its view.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

/**
 * QQ版拓展控件
 */
public class QQChatExt implements IExtension {

  Context context;

  @Override public void onCreate(Context context) {
    this.context = context;
  }

  @Override public void process(ExtensionData extData) {
    QQChatExtImpl impl = (QQChatExtImpl) extData.getObject("impl");
    if (impl == null) {
      impl = new QQChatExtImpl();
      extData.putObject("impl", impl);
    }
    impl.process(context, extData);
  }

  @Override public void onDestroy() {

  }
}
