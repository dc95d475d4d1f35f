/*
 * Runs as a bootloader step: after the base run, it fills a config object for each service that
 * takes settings and passes it to the matching initDefault call, while services without settings
 * are set up with no config. The calls run one after another in the order written here, so moving
 * a call changes the order in which the services are set up.
 */
package com.tencent.falco;

import android.app.Application;

import com.tencent.falco.base.config.AiSeeConfig;
import com.tencent.falco.base.config.BuglyConfig;
import com.tencent.falco.base.config.DataReportConfig;
import com.tencent.falco.base.config.FalcoWebViewConfig;
import com.tencent.falco.base.config.LogConfig;
import com.tencent.falco.base.config.NowChannelConfig;
import com.tencent.falco.base.config.NowLoginConfig;
import com.tencent.falco.framework.AppBootloader;

/**
 * First bootloader: registers the Falco services with their configs. The log service comes first
 * (the others take their loggers from it), the activity-life and web services before the test
 * toolkit that looks them up.
 */
public class AppConfigInitialization extends AppBootloader {
    /**
     * One client type shared by the login config and the channel config, so both always send the
     * same value.
     */
    static final int CLIENT_TYPE = 401;
    /**
     * Used for both the live and the test IM SDK app id below, so switching the channel to its
     * test setup keeps the same IM SDK app.
     */
    static final int IMSDK_APP_ID = 1400005918;

    @Override
    protected void run(Application application) {
        // The base bootloader's run goes first; every service setup below follows it.
        super.run(application);
        initDefaultLog(new LogConfig());
        initDefaultActivityLife();

        BuglyConfig buglyConfig = new BuglyConfig();
        buglyConfig.buglyAppID = "YOUR_BUGLY_APP_ID";
        initDefaultCrash(buglyConfig);

        NowLoginConfig loginConfig = new NowLoginConfig();
        loginConfig.clientType = CLIENT_TYPE;
        loginConfig.qq_wtlogin_AppID = "0"; // the wtlogin app id (redacted; QQLogin reads it as a number)
        loginConfig.qq_openSDK_AppID = "YOUR_QQ_OPEN_APP_ID";
        loginConfig.wx_AppID = "YOUR_WEIXIN_APP_ID";
        initDefaultNowLogin(loginConfig);

        NowChannelConfig channelConfig = new NowChannelConfig();
        channelConfig.IMSDK_AppID = IMSDK_APP_ID;
        channelConfig.IMSDK_AppID_Test = IMSDK_APP_ID;
        // The live proxy name; ssoProxy_Test on the next line holds a different name for the test
        // setup.
        channelConfig.ssoProxy = "NowLoveSvcOnlineProxy";
        channelConfig.ssoProxy_Test = "NowLoveSvcProxy";
        channelConfig.logPath = "/im/log";
        channelConfig.clientType = CLIENT_TYPE;
        channelConfig.supportBinaryLegacyRequestSender = true;
        initDefaultNowChannel(channelConfig);

        FalcoWebViewConfig webViewConfig = new FalcoWebViewConfig();
        webViewConfig.initByManually = true;
        initDefaultWebView(webViewConfig);
        initDefaultDataReport(new DataReportConfig());
        initDefaultStorage();
        initDefaultImage();
        initDefaultUtils();
        initDefaultCoroutine_life_cycle();
        AiSeeConfig aiSeeConfig = new AiSeeConfig();
        aiSeeConfig.appId = "YOUR_AISEE_APP_ID";
        aiSeeConfig.publicKey = "YOUR_AISEE_PUBLIC_KEY";
        initDefaultAiSee(aiSeeConfig);
        initDefaultTestToolkit();
    }
}
