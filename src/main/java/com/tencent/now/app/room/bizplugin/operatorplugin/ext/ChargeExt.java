/*
 * Stores one ChargeExtImpl under "impl" in the ExtensionData, created on the first process call
 * and reused afterwards. Each call is forwarded with the context saved by onCreate, which must
 * therefore run first.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

public class ChargeExt implements IExtension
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
        ChargeExtImpl impl = (ChargeExtImpl) extentionData.getObject("impl");
        if (impl == null)
        {
            impl = new ChargeExtImpl();
            extentionData.putObject("impl", impl);
        }
        impl.process(this.context, extentionData);
    }

    @Override
    public void onDestroy()
    {

    }
}
