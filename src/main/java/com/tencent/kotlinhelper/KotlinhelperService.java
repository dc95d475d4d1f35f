/*
 * Auto-registered implementation of IKotlinhelperService. Its load and unload hooks both do
 * nothing.
 */
package com.tencent.kotlinhelper;

import com.tencent.falco.base.context.FalcoContext;
import com.tencent.falco.processor.AutoRegisterService;

@AutoRegisterService(IKotlinhelperService.class)
public class KotlinhelperService implements IKotlinhelperService {

    @Override
    public void onLoad(FalcoContext falcoContext) {

    }

    @Override
    public void onUnload() {

    }
}
