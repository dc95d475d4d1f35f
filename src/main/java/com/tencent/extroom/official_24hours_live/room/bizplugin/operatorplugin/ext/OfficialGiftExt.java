/*
 * Lazily creates one OfficialGiftExtImpl per ExtensionData, stores it under the "impl" key, and
 * forwards every process call to it with the Context kept from onCreate, so the impl's state
 * survives between calls on the same data.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

public class OfficialGiftExt implements IExtension {
    Context context;
    @Override
    public void onCreate(Context context) {
        this.context = context;
    }

    @Override
    public void process(ExtensionData extensionData) {
        OfficialGiftExtImpl impl = (OfficialGiftExtImpl) extensionData.getObject("impl");
        if (impl == null) {
            impl = new OfficialGiftExtImpl();
            extensionData.putObject("impl", impl);
        }
        impl.process(context, extensionData);
    }

    @Override
    public void onDestroy() {
    }
}
