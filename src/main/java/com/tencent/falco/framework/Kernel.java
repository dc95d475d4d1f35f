/*
 * Holds the framework context, the singleton center and the service center, and runs bootstrap
 * phases by creating AppBootloader subclasses from fixed class names. The constructor wraps the
 * Application in a FalcoContext, gives it the app environment and initializes TestUtil before
 * creating the centers. Falco calls the phase methods in order and reaches the centers through the
 * getters.
 */
package com.tencent.falco.framework;

import android.app.Application;

import com.tencent.falco.base.context.FalcoAppEnvironment;
import com.tencent.falco.base.context.FalcoContext;
import com.tencent.falco.components_shared_lib.TestUtil;
import com.tencent.falco.framework.base.FalcoContextWrapper;
import com.tencent.falco.framework.loginInit.ApmInit;
import com.tencent.falco.framework.loginInit.CrashReportInit;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

class Kernel {
    ServiceCenter serviceCenter;
    SingletonCenter singletonCenter;
    private FalcoContext falcoContext;

    public Kernel(Application application, int mode,FalcoAppEnvironment appEnvironment) {
        falcoContext = new FalcoContextWrapper(application, mode);
        falcoContext.setAppEnvironment(appEnvironment);
        TestUtil.init(falcoContext);
        singletonCenter = new SingletonCenter(application);
        serviceCenter= new ServiceCenter(falcoContext);

    }

    public void destroy() {
        singletonCenter.destroyAllSingleton();
    }


    public void processScheme(String scheme) {
    }
    public void loadInitialization() {
        loadBootLoaderByName("com.tencent.falco.AppInitialization");
    }

    public void loadConfigInit() {
        loadBootLoaderByName("com.tencent.falco.AppConfigInitialization");
    }

    /**
     * service 注册
     */
    void loadAutoRegister() {
        loadBootLoaderByName("com.tencent.falco.AppAutoRegisterService");
    }

    /**
     * Loads the class by name, requires a public no-arg constructor and runs the loader with the
     * application context. Any reflective failure, including a missing class, only prints a stack
     * trace, so that phase is silently skipped.
     */
    private void loadBootLoaderByName(String name) {
        Class cls;
        try {
            cls = Class.forName(name);
            if (cls != null) {
                AppBootloader loader = (AppBootloader) cls.getConstructor().newInstance();
                if (loader != null) {
                    // The context is cast to Application, so getApplicationContext must return
                    // one.
                    loader.run((Application) falcoContext.getApplicationContext());
                }
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void runServiceInitConfig(){
        // Built-in APM and crash setup run between the config and auto-register bootloaders, in
        // the order Falco.init calls them.
        ApmInit.init();
        CrashReportInit.init();
    }

    public SingletonCenter getSingletonCenter() {
        return singletonCenter;
    }

    public ServiceCenter getServiceCenter() {
        return serviceCenter;
    }

    protected void startLoadRegisterService() {
        serviceCenter.loadRegisterService();
    }

    boolean isDebugConfig() {
        return TestUtil.ConfigFlag.Test.check();
    }

    void changeConfigToDebug(boolean isDebug) {
        // The flag is set first and switchState then applies it; an IOException there is only
        // printed, and the flag stays set.
        TestUtil.ConfigFlag.Test.set(isDebug);
        try {
            TestUtil.ConfigFlag.Test.switchState();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
