/*
 * Keeps the ticket service's login state across activity recreation. When loaded, it registers
 * application-wide activity lifecycle callbacks. Every activity saving its instance state writes
 * the ticket service's state into the outgoing bundle. When a non-launcher activity is recreated
 * from a saved bundle while no ticket is held, the ticket is restored from that bundle. The IM
 * channel is then rebuilt from the restored UID and signature, and WebView is initialised by hand.
 * If the channel fails, the login page opens and clears the task.
 */
package com.tencent.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.base.IWebViewService;
import com.tencent.falco.base.context.FalcoContext;
import com.tencent.falco.framework.Falco;
import com.tencent.falco.processor.AutoRegisterService;
import com.tencent.login.IHuiyinLoginService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@AutoRegisterService(ILauncherService.class)
public class LauncherService implements ILauncherService {

    /**
     * Instance logger. Each log call below is guarded by its level check, so the message arguments
     * are not formatted when that level is off.
     */
    private Logger mLogger = LoggerFactory.getLogger(LauncherService.class);

    @Override
    public void onLoad(FalcoContext falcoContext) {
        // 在Activity创建时恢复、保存时保存ITicketService
        Falco.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (mLogger.isInfoEnabled()) {
                    mLogger.info("onActivityCreated, activity {}, bundle {}", activity, savedInstanceState);
                }

                // The launcher activity is matched by simple class name and skipped, so its own
                // startup flow handles login. Any other activity, including one from another
                // package with the same simple name, is treated according to this name check
                // alone.
                if (!"LauncherActivity".equals(activity.getClass().getSimpleName())) {
                    // 从savedInstanceState尝试restore ITicketService
                    if (null != savedInstanceState && !Falco.getService(ITicketService.class).hasTicket()) {
                        if (mLogger.isWarnEnabled()) {
                            mLogger.warn("savedInstanceState不为空，恢复ITicketService，登录IM通道");
                        }
                        loginFromRestoreInstanceState(savedInstanceState);
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            // Runs for every activity, including the launcher, so any recreated activity finds the
            // ticket state in its bundle. It is the write side of the restore path in
            // onActivityCreated.
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (mLogger.isInfoEnabled()) {
                    mLogger.info("onActivitySaveInstanceState, activity {}, bundle {}", activity, outState);
                }

                // 保存ITicketService
                Falco.getService(ITicketService.class).onSaveInstanceState(outState);
            }
        });
    }

    @Override
    public void onUnload() {

    }

    // 从savedInstanceState恢复ITicketService，登录IM通道
    private void loginFromRestoreInstanceState(Bundle savedInstanceState) {
        // 先恢复ITicketService
        Falco.getService(ITicketService.class).onRestoreInstanceState(savedInstanceState);

        // 重新登录IM通道
        ITicketService ticketService = Falco.getService(ITicketService.class);
        // Reads UID and signature only after onRestoreInstanceState has run. Called earlier, they
        // would come from the empty, pre-restore ticket service. The UID is passed as its decimal
        // string, so a UID of 12345 becomes "12345".
        Falco.getService(IChannelService.class).createChannel(String.valueOf(ticketService.getUID()),
                ticketService.getIMSDKSig(),
                ticketService,
                new IChannelService.OnCreateChannel() {
                    @Override
                    public void onSucceed() {
                        if (mLogger.isWarnEnabled()) {
                            mLogger.warn("恢复ITicketService，登录IM通道成功");
                        }
                    }

                    // The failure path is the only place the user is sent back to login.
                    // FLAG_ACTIVITY_CLEAR_TASK discards the recreated activity stack, so the user
                    // cannot return to screens that need a session.
                    @Override
                    public void onFail(int code, String msg) {
                        if (mLogger.isWarnEnabled()) {
                            mLogger.warn("恢复ITicketService，登录IM通道失败, code {}, msg {}", code, msg);
                        }

                        // 登录IM通道失败，重新打开登录页
                        Falco.getService(IHuiyinLoginService.class).startLoginPage(false, Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                });

        // 手动初始化WebView
        Falco.getService(IWebViewService.class).initManually();
    }
}
