/*
 * Lazily creates one FirstRechargeImpl per ExtensionData and caches it under the "impl" key, so
 * repeated process calls on the same data reuse that instance and its button. onCreate must run
 * before process, because the context it stores is the one the implementation builds its view
 * with.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

public class FirstRechargeExt implements IExtension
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
        FirstRechargeImpl firstReCharge = (FirstRechargeImpl) extensionData.getObject("impl");
        if(firstReCharge == null)
        {
            firstReCharge = new FirstRechargeImpl();
            extensionData.putObject("impl", firstReCharge);
        }
        firstReCharge.process(context, extensionData);
    }

    @Override
    public void onDestroy()
    {
    }
}
