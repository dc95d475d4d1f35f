/*
 * Keeps crash reporting tagged with the signed-in user. init registers a login listener, and each
 * successful login pushes the ticket service's tiny ID, as text, to the crash-report and RQD
 * services, skipping any that is not registered. Login failures leave the uid unchanged.
 */
package com.tencent.falco.framework.loginInit;

import com.tencent.falco.base.ICrashReportService;
import com.tencent.falco.base.ILoginService;
import com.tencent.falco.base.IRQDService;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.framework.Falco;

/**
 * 配置CrashReport，初始化
 */
public class CrashReportInit {

    public static void init() {
        //登录成功时更新uid
        initOnLogin();
    }

    private static void initOnLogin() {
        Falco.getService(ILoginService.class).addLoginListener(new ILoginService.OnResult() {
            @Override
            public void onSucceed(ILoginService.LoginInfo loginInfo) {
                initUid();
            }

            @Override
            public void onFail(int error, String msg) {
                //登录失败，暂时不做处理
            }
        });
    }

    private static void initUid() {
        ITicketService ticketService = Falco.getService(ITicketService.class);
        if (Falco.getService(ICrashReportService.class) != null) {
            // Concatenating with an empty string turns the numeric tiny ID into its decimal text.
            Falco.getService(ICrashReportService.class).setUid("" + ticketService.getTinyID());
        }
        if (Falco.getService(IRQDService.class) != null) {
            Falco.getService(IRQDService.class).setUid("" + ticketService.getTinyID());
        }
    }

}
