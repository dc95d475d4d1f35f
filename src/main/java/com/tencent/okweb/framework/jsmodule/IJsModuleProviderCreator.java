/*
 * Hands out a JS module provider when asked.
 */
package com.tencent.okweb.framework.jsmodule;

public interface IJsModuleProviderCreator {
    IJsModuleProvider getJsModuleProvider();
}
