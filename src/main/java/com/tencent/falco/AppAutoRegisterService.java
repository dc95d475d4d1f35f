/*
 * Registers a fixed list of service implementations, each under its interface name, with Falco.
 * After the base bootloader step runs, each interface and implementation class name pair is
 * registered in array order. loadService then loads the registered services, so every registration
 * has to come before it.
 */
package com.tencent.falco;

import android.app.Application;

import com.tencent.falco.framework.AppBootloader;
import com.tencent.falco.framework.Falco;

/**
 * Second bootloader: registers every class marked @AutoRegisterService under its interface, and the
 * Beacon reporting stand-in, then loads them in this order.
 */
public class AppAutoRegisterService extends AppBootloader {
    /**
     * Each row holds the fully qualified interface name first and its implementation class name
     * second. The rows are registered in this order.
     */
    private static final String[][] SERVICES = {
            {"com.tencent.beacon.IBeaconService", "com.tencent.beacon.BeaconService"},
            {"com.tencent.now.INowService", "com.tencent.now.NowService"},
            {"com.tencent.launcher.ILauncherService", "com.tencent.launcher.LauncherService"},
            {"com.tencent.message.IMessageService", "com.tencent.huiyin.message.MessageService"},
            {"com.tencent.permission.IPermissionService", "com.tencent.permission.PermissionService"},
            {"com.tencent.login.IHuiyinLoginService", "com.tencent.login.HuiyinLoginService"},
            {"com.tencent.kotlinhelper.IKotlinhelperService", "com.tencent.kotlinhelper.KotlinhelperService"},
            {"com.tencent.huiyin.mainpage.IMainPageService", "com.tencent.huiyin.mainpage.MainPageService"},
            {"com.tencent.developer.IDeveloperService", "com.tencent.developer.DeveloperService"},
            {"com.tencent.party.IPartyService", "com.tencent.party.PartyService"},
    };

    @Override
    protected void run(Application application) {
        // The base class step runs before anything is registered.
        super.run(application);
        for (String[] s : SERVICES) {
            Falco.registerService(s[0], s[1], false, null);
        }
        // Called only after the loop, so it sees every row.
        loadService();
    }
}
