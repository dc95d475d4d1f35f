/*
 * Registers a provider of JS modules with the implementing object.
 */
package com.tencent.okweb.framework.jsmodule;

public interface IJSModuleRegistry {
    void registerJSModule(IJsModuleProvider moduleProvider);
}
