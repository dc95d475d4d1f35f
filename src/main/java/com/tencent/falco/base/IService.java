/*
 * Base lifecycle for every service: onLoad receives the FalcoContext and onUnload releases the
 * service.
 */
package com.tencent.falco.base;

import com.tencent.falco.base.context.FalcoContext;

public interface IService {
    public void onLoad(FalcoContext context);
    public void onUnload();
}
