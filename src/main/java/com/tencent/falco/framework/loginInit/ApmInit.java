/*
 * Hooks APM setup onto channel creation. When an IAPMService is registered, init adds a
 * channel-create listener. On success, that listener gathers the application context, the ticket
 * service's tiny ID, the app version name and the manifest meta-data value under
 * com.tencent.rdm.uuid, then passes them to initAPM and logs the result. Nothing is registered
 * when no IAPMService exists, and a failed channel creation is ignored.
 */
package com.tencent.falco.framework.loginInit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.component.appx.utils.FalcoUtils;
import com.tencent.falco.base.IAPMService;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.framework.Falco;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 线上问题防护
 */
public class ApmInit {

    public static void init() {
        final Logger mLogger = LoggerFactory.getLogger(ApmInit.class);
        // The check runs once, when init is called; an APM service registered later is not picked
        // up.
        if (Falco.getService(IAPMService.class) != null) {
            //监听channel创建是否成功
            Falco.getService(IChannelService.class).addChannelCreateListener(new IChannelService.OnCreateChannel() {
                @Override
                public void onSucceed() {
                    Context context = Falco.getApplication();
                    // uuid stays empty if the package lookup throws, and becomes null when the
                    // manifest has no meta-data bundle; either value is passed on to initAPM as
                    // is.
                    String uuid = "";
                    String tinyId = String.valueOf(Falco.getService(ITicketService.class).getTinyID());

                    try {
                        // GET_META_DATA is needed for metaData to be filled in on the returned
                        // ApplicationInfo.
                        ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                        uuid = ai.metaData == null ? null : ai.metaData.getString("com.tencent.rdm.uuid");

                    } catch (PackageManager.NameNotFoundException e) {
                        mLogger.warn(e.toString());
                    }

                    boolean result = Falco.getService(IAPMService.class).initAPM(context, tinyId, FalcoUtils.AppConfig.versionName(), uuid);
                    if (mLogger.isInfoEnabled()) {
                        mLogger.info("initQAPM result {}", result);
                    }
                }

                @Override
                public void onFail(int error, String msg) {

                }
            });

        }
    }
}
