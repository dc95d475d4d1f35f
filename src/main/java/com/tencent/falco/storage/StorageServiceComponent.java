/*
 * Storage service component. onLoad keeps the application context and initializes StorageUtil with
 * it and the Falco ID. onUnload releases nothing.
 */
package com.tencent.falco.storage;

import android.content.Context;

import com.tencent.falco.base.IStorageService;
import com.tencent.falco.base.context.FalcoContext;

public class StorageServiceComponent implements IStorageService{

    Context context;

    @Override
    public void onLoad(FalcoContext falcoContext) {
        context = falcoContext.getApplicationContext();
        // StorageUtil must be initialized here before any of its accessors are used.
        StorageUtil.init(falcoContext.getApplicationContext(), falcoContext.getFalcoID());
    }

    @Override
    public void onUnload() {
    }

}
