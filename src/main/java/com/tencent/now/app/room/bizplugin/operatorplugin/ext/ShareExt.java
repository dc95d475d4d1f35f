/*
 * Extension entry point that reuses a ShareExtImpl stored under "impl" in the data, or creates and
 * stores one if none is there. It forwards each process call to that instance with the context
 * saved in onCreate.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

public class ShareExt implements IExtension
{
  // 这个回调是告诉Ext,让他弹出popup展示分享提示
  public final static int SHOW_POPUP_FOR_LINK_MIC = 10;

  Context context;

  @Override
  public void onCreate(Context context)
  {
    this.context = context;
  }

  @Override
  public void process(ExtensionData data)
  {
    ShareExtImpl impl = (ShareExtImpl) data.getObject("impl");
    // Storing the new instance back lets later calls with the same data reach the same button,
    // activity and popup state.
    if (impl == null)
    {
      impl = new ShareExtImpl();
      data.putObject("impl", impl);
    }
    impl.process(context, data);
  }

  @Override
  public void onDestroy()
  {
  }
}
