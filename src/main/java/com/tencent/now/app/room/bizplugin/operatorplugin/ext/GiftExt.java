/*
 * Lazily keeps one GiftExtImpl per ExtensionData under "impl" and hands it every process call,
 * together with the context stored by onCreate.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

public class GiftExt implements IExtension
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
        GiftExtImpl giftExt = (GiftExtImpl) extensionData.getObject("impl");
        if(giftExt == null)
        {
            giftExt = new GiftExtImpl();
            extensionData.putObject("impl", giftExt);
        }
        giftExt.process(context, extensionData);
    }

    @Override
    public void onDestroy()
    {
    }
}
