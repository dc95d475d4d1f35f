/*
 * Lazily creates one HDStreamExtImpl per ExtensionData under "impl" and forwards every process
 * call to it with the context saved in onCreate, so the button and its click timing persist across
 * calls.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

public class HDStreamExt implements IExtension {

    Context context;

    @Override
    public void onCreate(Context context) {
        this.context = context;
    }

    @Override
    public void process(ExtensionData extensionData) {
        HDStreamExtImpl hdStream = (HDStreamExtImpl) extensionData.getObject("impl");
        if (hdStream == null) {
            hdStream = new HDStreamExtImpl();
            extensionData.putObject("impl", hdStream);
        }
        hdStream.process(context, extensionData);
    }

    @Override
    public void onDestroy() {

    }
}
