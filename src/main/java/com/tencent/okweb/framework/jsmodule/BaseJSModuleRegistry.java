/*
 * Handles module registration by returning after logging an error when the provider is null; a
 * non-null provider passes through with no action.
 */
package com.tencent.okweb.framework.jsmodule;

import com.tencent.okweb.utils.OkWebLog;

public class BaseJSModuleRegistry implements IJSModuleRegistry {

    public static final String TAG = "JSModuleRegistry";

    @Override
    public void registerJSModule(IJsModuleProvider moduleProvider) {
        if (moduleProvider == null) {
            OkWebLog.e(TAG, "registerJSModule: js module provider is null, return");
            return;
        }

    }
}
