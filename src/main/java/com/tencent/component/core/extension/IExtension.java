package com.tencent.component.core.extension;

import android.content.Context;

/** An implementation attached to an extension point (configured in XML or registered). */
public interface IExtension {
    void onCreate(Context context);

    void process(ExtensionData data);

    void onDestroy();
}
