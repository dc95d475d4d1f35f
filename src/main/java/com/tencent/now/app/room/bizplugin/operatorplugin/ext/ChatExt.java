/*
 * Stores one ChatExtImpl under "impl" in the ExtensionData, created on the first process call, so
 * the view built by cmd 0 is the one a later cmd 2 restyles. The context comes from onCreate,
 * which must run first.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

public class ChatExt implements IExtension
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
        ChatExtImpl impl = (ChatExtImpl) extentionData.getObject("impl");
        if (impl == null)
        {
            impl = new ChatExtImpl();
            extentionData.putObject("impl", impl);
        }
        impl.process(this.context, extentionData);
    }

    @Override
    public void onDestroy()
    {

    }
}
