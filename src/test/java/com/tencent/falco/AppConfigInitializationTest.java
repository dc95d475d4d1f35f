/*
 * Checks that after the application has started, Falco returns a service for each interface the
 * app requests, without any setup in the test itself. It also checks that two pairs of interfaces
 * are served by one shared object: login with ticket, and channel with the legacy binary sender.
 */
package com.tencent.falco;

import com.tencent.beacon.IBeaconService;
import com.tencent.developer.IDeveloperService;
import com.tencent.falco.base.IActivityLifeService;
import com.tencent.falco.base.IBinaryLegacyRequestSender;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.ICoroutineLifeCycle;
import com.tencent.falco.base.ICrashReportService;
import com.tencent.falco.base.IDataReportService;
import com.tencent.falco.base.IFeedbackService;
import com.tencent.falco.base.IImageService;
import com.tencent.falco.base.ILogService;
import com.tencent.falco.base.ILoginService;
import com.tencent.falco.base.IStorageService;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.base.IUtilsService;
import com.tencent.falco.base.IWebViewService;
import com.tencent.falco.framework.Falco;
import com.tencent.huiyin.mainpage.IMainPageService;
import com.tencent.kotlinhelper.IKotlinhelperService;
import com.tencent.launcher.ILauncherService;
import com.tencent.login.IHuiyinLoginService;
import com.tencent.message.IMessageService;
import com.tencent.now.INowService;
import com.tencent.party.IPartyService;
import com.tencent.permission.IPermissionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/** ThisApplication's start: the three bootloaders register the services the app asks Falco for. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigInitializationTest {
    @Test
    public void servicesAnswerAfterStart() {
        // Each entry is a service interface that must already be registered when the test begins.
        Class<?>[] services = {ILogService.class, IActivityLifeService.class, ICrashReportService.class,
                ILoginService.class, IChannelService.class, IDataReportService.class, IStorageService.class,
                IImageService.class, IUtilsService.class, ICoroutineLifeCycle.class, IBeaconService.class,
                ILauncherService.class, IPermissionService.class, IKotlinhelperService.class,
                IMainPageService.class, IDeveloperService.class, IHuiyinLoginService.class, IMessageService.class,
                IPartyService.class, IWebViewService.class, INowService.class, IFeedbackService.class};
        for (Class<?> c : services) {
            // The simple name is the assertion message, so a failure names the missing service;
            // the raw cast satisfies getService's generic parameter.
            assertNotNull(c.getSimpleName(), Falco.getService((Class) c));
        }
        // assertSame rather than equals: both interfaces must resolve to the same instance.
        assertSame(Falco.getService(ILoginService.class), Falco.getService(ITicketService.class));
        assertSame(Falco.getService(IChannelService.class), Falco.getService(IBinaryLegacyRequestSender.class));
    }
}
