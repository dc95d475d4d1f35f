/*
 * Declares the permission request contract: callers pass permission names and get back the names
 * with grant codes through a callback.
 */
package com.tencent.permission;

import com.tencent.falco.base.IService;

public interface IPermissionService extends IService {


    public interface RequestCallback {
        void onResult(String[] strings, int[] grantResults);
    }


    /**
     * 弹出系统框，申请权限
     */
    void requestPermission(String[] permissions, RequestCallback callback);


}
