/*
 * Routes a share request by its bundle. For appid 2 with sharetype ShareConstants.QQ it goes to
 * the host under code 2, at most once per 2 seconds. Any other share goes to the host under code 1
 * when customized sharing is on, and to the plugin's listener otherwise.
 */
package com.tencent.intervideo.nowplugin.share;

import android.os.Bundle;

import com.tencent.common_interface.INowIPCProxy;
import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.intervideo.nowplugin.CustomFlag;
import com.tencent.intervideo.nowplugin.interfaces.ShareInNowListener;

public class PluginShareObject {
    private static INowIPCProxy sIPCProxy = NowBizPluginProxyManager.getInstance().getIPCProxy();

    /**
     * Time of the last QQ share that was sent, kept per instance.
     */
    long lastShareToQQTime = 0;

    private static final String TAG = "PluginShareObject_log";

    public void shareInHost(Bundle shareBundle, ShareInNowListener shareInNowListener) {
        String sharetype = shareBundle.getString("sharetype");
        // shareBundle must be non-null; a missing appid reads as 0, which sends the request to the
        // else branch.
        if (shareBundle.getInt("appid") == 2 && ShareConstants.QQ.equals(sharetype)) {
            // After a send at t=3500, a request at t=5000 (1500 ms) is dropped without notice and
            // one at t=5600 goes through.
            if (System.currentTimeMillis() - lastShareToQQTime > 2000) {
                sIPCProxy.sendBizInfoToHost(2, shareBundle);
                lastShareToQQTime = System.currentTimeMillis();
            }

        } else {
            if (CustomFlag.isUseCustomzedShare()) {
                sIPCProxy.sendBizInfoToHost(1, shareBundle);
            } else {
                if (shareInNowListener != null) {
                    shareInNowListener.onShareInNow();
                }
            }
        }

    }
}
