/*
 * Registers as the permission service and forwards to the shared PermissionManager. onLoad hands
 * it the application context, which must happen before any request; onUnload does nothing.
 */
package com.tencent.permission;

import com.tencent.falco.base.context.FalcoContext;
import com.tencent.falco.processor.AutoRegisterService;

@AutoRegisterService(IPermissionService.class)
public class PermissionService implements IPermissionService{

    @Override
    public void onLoad(FalcoContext context) {
        PermissionManager.sInstance.init(context.getApplicationContext());
    }

    @Override
    public void requestPermission(String[] permissions, RequestCallback callback) {
        PermissionManager.sInstance.requestPermission(permissions,callback);
    }

    @Override
    public void onUnload() {

    }
}
