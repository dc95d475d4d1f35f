/*
 * Stores one CameraExtImpl under "impl" in the ExtensionData, created on the first process call,
 * so the same instance handles both the build and the release command. Each call passes the
 * context saved by onCreate, which must therefore run first.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

public class CameraExt implements IExtension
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
        CameraExtImpl impl = (CameraExtImpl) extentionData.getObject("impl");
        if (impl == null)
        {
            impl = new CameraExtImpl();
            extentionData.putObject("impl", impl);
        }
        impl.process(this.context, extentionData);
    }

    @Override
    public void onDestroy()
    {

    }
}
