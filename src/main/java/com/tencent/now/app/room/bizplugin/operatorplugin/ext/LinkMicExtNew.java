/*
 * Keeps one LinkMicExtImplNew per ExtensionData under "impl", so a later command 2 reaches the
 * same button that command 0 created; onCreate supplies the context used to build it.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

public class LinkMicExtNew implements IExtension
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
        LinkMicExtImplNew linkMicExt = (LinkMicExtImplNew) extensionData.getObject("impl");
        if(linkMicExt == null)
        {
            linkMicExt = new LinkMicExtImplNew();
            extensionData.putObject("impl", linkMicExt);
        }
        linkMicExt.process(context, extensionData);
    }

    @Override
    public void onDestroy()
    {
    }
}
