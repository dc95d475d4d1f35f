/*
 * Holds the services the settings screen uses: appTest clears the web cache, and
 * appActivityManager finishes all activities before the process exits.
 */
package com.tencent.falco.test.ui;

import com.tencent.falco.base.IActivityLifeService;
import com.tencent.falco.base.IAppTest;
import com.tencent.falco.base.IWebViewService;

/**
 * 描述：测试接口
 */
public class TestParam {

    IAppTest appTest;
    IWebViewService webviewService;
    IActivityLifeService appActivityManager;

    public TestParam(IAppTest appTest, IWebViewService webviewService, IActivityLifeService appActivityManager) {
        this.appTest = appTest;
        this.webviewService = webviewService;
        this.appActivityManager = appActivityManager;
    }
}
