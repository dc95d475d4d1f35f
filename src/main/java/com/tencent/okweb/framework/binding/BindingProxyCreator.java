/*
 * Gives each web adapter the binding proxy that customises its views.
 */
package com.tencent.okweb.framework.binding;

import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;

public interface BindingProxyCreator {
    IBindingProxy getBindingProxy(BaseWebAdapter adapter);
}
