/*
 * Testing hooks: they open a test configuration UI, clear caches and expose boolean ConfigPoint
 * toggles for test settings.
 */
package com.tencent.falco.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

public interface IAppTest extends IService {
    public void openTestConfigUI(Context context,AppConfig config);
    public void setCustomTestFragment(Class<? extends Fragment> cls);
    public void setTestConfigEntry(Context context,View view,AppConfig config);
    /**
     * Takes the web view and activity-life services, so cache clearing can be linked to them.
     */
    public void enableClearWebViewCache(IWebViewService webViewService, IActivityLifeService activityLifeService);
    public void clearWebViewCache();
    public void clearAppCache();

    /**
     * Each getter returns a read-write boolean toggle for one test setting.
     */
    public ConfigPoint<Boolean> getPaySandBoxConfig();
    public ConfigPoint<Boolean> getWebHttpConfig();
    public ConfigPoint<Boolean> getWebFastestConfig();
    public ConfigPoint<Boolean> getTestEnvConfig();
    public ConfigPoint<Boolean> getWaitForDebuggerConfig();
    public ConfigPoint<Boolean> getDebugLogConfig();

}
