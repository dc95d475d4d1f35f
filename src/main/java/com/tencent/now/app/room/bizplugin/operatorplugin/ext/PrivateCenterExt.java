/*
 * Keeps one PrivteCenterExtImpl per ExtensionData under the "impl" key, creating it on first use,
 * and forwards every process call to it with the context stored by onCreate.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

public class PrivateCenterExt implements IExtension
{
    Context context;
    @Override
    public void onCreate(Context context)
    {
        this.context = context;
    }

    @Override
    public void process(ExtensionData extensionData)
    {
        PrivteCenterExtImpl pcExt = (PrivteCenterExtImpl) extensionData.getObject("impl");
        if(pcExt == null)
        {
            pcExt = new PrivteCenterExtImpl();
            extensionData.putObject("impl", pcExt);
        }
        pcExt.process(context, extensionData);
    }

    @Override
    public void onDestroy()
    {
    }
}
