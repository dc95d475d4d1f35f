package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

/**
 * Ensures one DownloadExtImpl is stored under "impl" in the ExtensionData, creating it on the
 * first call.
 */
public class DownloadExt implements IExtension
{
    Context context;

    @Override
    public void onCreate(Context context)
    {
        this.context = context;
    }

    @Override
    public void process(ExtensionData extentionData)
    {
        DownloadExtImpl impl = (DownloadExtImpl) extentionData.getObject("impl");
        if (impl == null)
        {
            impl = new DownloadExtImpl();
            extentionData.putObject("impl", impl);
        }
    }

    @Override
    public void onDestroy()
    {

    }
}
