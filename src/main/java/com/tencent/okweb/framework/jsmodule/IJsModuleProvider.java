/*
 * Contract for holding script modules per web client. It covers direct and lazy registration,
 * lookup by name and class, reflective dispatch of a named function with string arguments, and
 * bulk removal.
 */
package com.tencent.okweb.framework.jsmodule;

import com.tencent.okweb.framework.core.client.BaseWebClient;

import java.util.Map;

import javax.inject.Provider;

public interface IJsModuleProvider {
    void setWebClient(BaseWebClient client);

    BaseWebClient getWebClient();

    BaseJSModule getJSModule(String name, Class cls);

    void registerJsModule(BaseJSModule module);

    void registerJsModuleLazy(String moduleName, Provider<? extends BaseJSModule> provider);

    void callFunction(String name, String functionName, Map<String, String> arguments);

    void removeAllJsModule();
}
