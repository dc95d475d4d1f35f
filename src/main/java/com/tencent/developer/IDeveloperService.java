package com.tencent.developer;

import android.app.Activity;
import android.content.Context;

import com.tencent.falco.base.IService;

/**
 * The debug page, the log upload it offers, and whether the app runs against the test environment.
 */
public interface IDeveloperService extends IService {
    void startDeveloperActivity(Activity activity);

    void startLogUpload(Context context);

    boolean isTestEnv();
}
