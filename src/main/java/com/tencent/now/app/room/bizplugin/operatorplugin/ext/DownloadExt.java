package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

/**
 * Keeps one DownloadExtImpl under "impl" in the ExtensionData, created on the first call, and
 * hands each call to it.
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
        impl.process(this.context, extentionData);
    }

    @Override
    public void onDestroy()
    {

    }
}
