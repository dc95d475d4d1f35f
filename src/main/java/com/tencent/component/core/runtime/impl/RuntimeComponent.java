package com.tencent.component.core.runtime.impl;

import android.content.Context;

/** A process-wide singleton kept by RuntimeCenter. */
public interface RuntimeComponent {
    void onCreate(Context context);

    void onDestroy();
}
