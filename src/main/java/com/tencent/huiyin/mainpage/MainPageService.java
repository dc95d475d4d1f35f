/*
 * Opens the main tab screen on behalf of the service framework, which registers this class through
 * the annotation as the IMainPageService implementation.
 */
package com.tencent.huiyin.mainpage;

import android.content.Context;
import android.content.Intent;

import com.tencent.falco.base.context.FalcoContext;
import com.tencent.falco.processor.AutoRegisterService;
import com.tencent.huiyin.mainpage.activity.MainTabActivity;

/**
 * Opens the main tabs.
 */
@AutoRegisterService(IMainPageService.class)
public class MainPageService implements IMainPageService {
    /**
     * Load and unload hold no state, so both are empty.
     */
    @Override
    public void onLoad(FalcoContext context) {
    }

    @Override
    public void onUnload() {
    }

    @Override
    public void startMainPageActivity(Context context) {
        // NEW_TASK lets a context that is not an Activity, such as the application, start the
        // activity; Android rejects a start without it from such a context.
        context.startActivity(new Intent(context, MainTabActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
