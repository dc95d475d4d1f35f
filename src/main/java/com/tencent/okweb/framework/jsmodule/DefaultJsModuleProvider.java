/*
 * Keeps one web client's script modules grouped by name and routes calls to them by reflection.
 * Modules come in directly through registerJsModule, or as providers queued by
 * registerJsModuleLazy. getJSModuleList turns queued providers into instances on the first lookup
 * of that name, so both getJSModule and callFunction see lazily registered modules.
 * registerJsModule fires onJsCreate, and removeAllJsModule fires onJsDestroy on every stored
 * instance before emptying both maps.
 */
package com.tencent.okweb.framework.jsmodule;

import android.text.TextUtils;

import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.utils.OkWebLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public class DefaultJsModuleProvider implements IJsModuleProvider {

    private final static String TAG = "DefaultJsModuleProvider";
    private BaseWebClient mWebClient = null;
    /**
     * Live instances keyed by each module's own getName(); one name may hold several instances of
     * different classes.
     */
    private final HashMap<String, ArrayList<BaseJSModule>> mModuleInstances = new HashMap<>();
    /**
     * Providers not yet invoked, keyed by the name passed to registerJsModuleLazy, which need not
     * equal the built module's getName().
     */
    private final HashMap<String, ArrayList<Provider<? extends BaseJSModule>>>
            mLazyModules = new HashMap<>();

    public void setWebClient(BaseWebClient client) {
        mWebClient = client;
    }

    public BaseWebClient getWebClient() {
        return mWebClient;
    }


    /**
     * Matches on simple class name only, so a class with the same simple name from another package
     * also matches; returns the first match in list order, or null.
     */
    public BaseJSModule getJSModule(String name, Class cls) {
        ArrayList<BaseJSModule> jsModules = getJSModuleList(name);
        if (jsModules == null) {
            return null;
        }

        for (BaseJSModule module : jsModules) {
            if (module.getClass().getSimpleName().equals(cls.getSimpleName())) {
                return module;
            }
        }

        return null;
    }

    public void registerJsModule(BaseJSModule jsModule) {
        if (jsModule == null) {
            OkWebLog.e(TAG, "registerJsModule: module is null");
            return;
        }

        ArrayList<BaseJSModule> jsModuleList = mModuleInstances.get(jsModule.getName());

        boolean isExistModule = false;
        if (jsModuleList != null) {
            Iterator<BaseJSModule> itr = jsModuleList.iterator();

            while (itr.hasNext()) {
                BaseJSModule curJsModule = itr.next();

                if (curJsModule == jsModule) {
                    OkWebLog.i(TAG, "registerJsModule: module is exist in list");
                    isExistModule = true;
                    break;
                } else {
                    // A new subclass replaces stored instances of its direct superclass:
                    // registering a FooEx that extends Foo destroys and removes a stored Foo. Only
                    // entries before an identical instance are checked, because the loop stops at
                    // that instance.
                    String moduleParent = jsModule.getClass().getSuperclass().getSimpleName();
                    String curJsModuleName = curJsModule.getClass().getSimpleName();

                    if (moduleParent != null && moduleParent.equals(curJsModuleName)) {
                        OkWebLog.i(TAG, "registerJsModule: remove module, because module is base class, " +
                                "jsModule is " + curJsModule);
                        curJsModule.onJsDestroy();
                        itr.remove();
                    }
                }
            }
        } else {
            jsModuleList = new ArrayList<>();
            mModuleInstances.put(jsModule.getName(), jsModuleList);
        }

        if (!isExistModule) {
            jsModuleList.add(jsModule);
        }

        // Runs even when this same instance was already listed, so registering one object twice
        // calls onJsCreate twice.
        jsModule.onJsCreate();
    }

    /**
     * A null name or provider is dropped without an error; the provider is not invoked until its
     * name is looked up.
     */
    public void registerJsModuleLazy(String moduleName, Provider<? extends BaseJSModule> provider) {
        OkWebLog.i(TAG, "registerJsModuleLazy: moduleName is " + moduleName);
        if (moduleName == null || provider == null) {
            return;
        }

        ArrayList<Provider<? extends BaseJSModule>> providerList = mLazyModules.get(moduleName);

        if (providerList == null) {
            OkWebLog.i(TAG, "registerJsModuleLazy: providerList is null, just create it");
            providerList = new ArrayList<>();
            mLazyModules.put(moduleName, providerList);
        }

        providerList.add(provider);
    }

    public void callFunction(String name, String functionName, Map<String, String> arguments) {
        // A queued module whose getName() differs from name is stored under that other key, so the
        // list read next can still be null.
        getJSModuleList(name); // this method will add module to mModuleInstances
        ArrayList<BaseJSModule> jsModuleList = mModuleInstances.get(name);

        if (jsModuleList == null) {
            OkWebLog.e(TAG, "callFunction: jsModuleList is null, moduleName is "
                    + name + ", methodName is " + functionName);
            return;
        }

        for (BaseJSModule jsModule : jsModuleList) {
            if (jsModule == null || TextUtils.isEmpty(functionName)) {
                continue;
            }

            boolean needContinue = true;

            // search method in current module
            Class<?> cls = jsModule.getClass();

            try {
                // getMethod finds only public methods, inherited ones included, whose single
                // parameter type is exactly Map.
                Method method = cls.getMethod(functionName, Map.class);

                // A matching method without NewJavascriptInterface is skipped silently, yet it
                // still ends the search over the module list.
                if (method != null && method.isAnnotationPresent(NewJavascriptInterface.class)) {
                    method.invoke(jsModule, arguments);
                }

                needContinue = false;
            } catch (Exception e) {
                // A missing method, or an exception thrown by the invoked method, ends up here,
                // and the search moves on to the next module in the list.
                OkWebLog.e(TAG, "callFunction exception: moduleName is " + name
                        + ", methodName is " + functionName
                        + ", jsModule is " + jsModule
                        + ", e is " + e.getMessage());
            }

            // At most one module handles each call: the first whose class has a public method of
            // that name taking a Map.
            if (!needContinue) {
                break;
            }
        }
    }

    public void removeAllJsModule() {
        if (mModuleInstances.size() > 0) {
            Set<Map.Entry<String, ArrayList<BaseJSModule>>> allModules = mModuleInstances.entrySet();

            for (Map.Entry<String, ArrayList<BaseJSModule>> entry : allModules) {
                ArrayList<BaseJSModule> list = entry.getValue();

                if (list == null) {
                    continue;
                }

                for (BaseJSModule jsModule : list) {
                    if (jsModule != null) {
                        jsModule.onJsDestroy();
                    }
                }
            }
        }

        // Queued providers are dropped without ever being invoked, so their modules get neither
        // onJsCreate nor onJsDestroy.
        mModuleInstances.clear();
        mLazyModules.clear();
    }


    private ArrayList<BaseJSModule> getJSModuleList(String name) {
        ArrayList<Provider<? extends BaseJSModule>> providerList = mLazyModules.get(name);
        if (providerList != null && providerList.size() > 0) {
            Iterator<Provider<? extends BaseJSModule>> itr = providerList.iterator();

            while (itr.hasNext()) {
                Provider<? extends BaseJSModule> next = itr.next();
                // Each provider is removed before get() runs, so it is called at most once even if
                // get() throws; a null result is discarded.
                itr.remove();

                BaseJSModule module = next.get();
                if (module != null) {
                    OkWebLog.i(TAG, "getJSModuleList: success, add it, name is " + name);
                    registerJsModule(module);
                }
            }
        }

        return mModuleInstances.get(name);
    }

    /**
     * Returns null when no public constructor matches parameterTypes or when construction throws.
     */
    private Object getInstance(Class<? extends BaseJSModule> cls, Class<?>[] parameterTypes, Object[] parameters) {
        Object ret = null;
        try {
            Constructor<?> constructor = cls.getConstructor(parameterTypes);

            ret = constructor.newInstance(parameters);
        } catch (Exception e) {

        }
        return ret;
    }
}
