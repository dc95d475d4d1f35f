/*
 * Adds access to the web instance, its pull-to-refresh parent, a binding per URL and a JS module
 * provider; TYPE_WEB and TYPE_REACT label adapter kinds.
 */
package com.tencent.okweb.framework.core.adapter;

import android.view.View;

import com.tencent.okweb.framework.binding.IBinding;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.framework.widget.IWebInstance;

public interface IWebAdapter extends ILifeCycle {

    int TYPE_WEB = 0;

    int TYPE_REACT = 1;

    IWebInstance getWebInstance();

    View getRefreshWebParent();

    IBinding createBinding(String url);

    void bindJSModuleProvider(IJsModuleProvider provider);
}
