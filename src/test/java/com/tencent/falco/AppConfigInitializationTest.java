package com.tencent.falco;

import android.app.Application;

import com.tencent.beacon.IBeaconService;
import com.tencent.developer.IDeveloperService;
import com.tencent.falco.base.IActivityLifeService;
import com.tencent.falco.base.IBinaryLegacyRequestSender;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.ICoroutineLifeCycle;
import com.tencent.falco.base.ICrashReportService;
import com.tencent.falco.base.IDataReportService;
import com.tencent.falco.base.IImageService;
import com.tencent.falco.base.ILogService;
import com.tencent.falco.base.ILoginService;
import com.tencent.falco.base.IStorageService;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.base.IUtilsService;
import com.tencent.falco.framework.Falco;
import com.tencent.huiyin.mainpage.IMainPageService;
import com.tencent.kotlinhelper.IKotlinhelperService;
import com.tencent.launcher.ILauncherService;
import com.tencent.permission.IPermissionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/** The three bootloaders register the services the app asks Falco for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppConfigInitializationTest {
    @Test
    public void servicesAnswerAfterStart() {
        TestFalco.start(RuntimeEnvironment.getApplication());
        Class<?>[] services = {ILogService.class, IActivityLifeService.class, ICrashReportService.class,
                ILoginService.class, IChannelService.class, IDataReportService.class, IStorageService.class,
                IImageService.class, IUtilsService.class, ICoroutineLifeCycle.class, IBeaconService.class,
                ILauncherService.class, IPermissionService.class, IKotlinhelperService.class,
                IMainPageService.class, IDeveloperService.class};
        for (Class<?> c : services) {
            assertNotNull(c.getSimpleName(), Falco.getService((Class) c));
        }
        assertSame(Falco.getService(ILoginService.class), Falco.getService(ITicketService.class));
        assertSame(Falco.getService(IChannelService.class), Falco.getService(IBinaryLegacyRequestSender.class));
    }
}
