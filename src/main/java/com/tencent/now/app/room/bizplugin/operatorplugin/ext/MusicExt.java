/*
 * Caches one MusicExtImpl per ExtensionData under "impl" and forwards each process call to it with
 * the context from onCreate, so repeated calls share the same button.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

public class MusicExt implements IExtension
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
        MusicExtImpl musicExt = (MusicExtImpl) extensionData.getObject("impl");
        if(musicExt == null)
        {
            musicExt = new MusicExtImpl();
            extensionData.putObject("impl", musicExt);
        }
        musicExt.process(context, extensionData);
    }

    @Override
    public void onDestroy()
    {
    }
}
