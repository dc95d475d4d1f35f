/*
 * Lets a web page announce a new nobility level under the "noble" namespace. upgrade parses the
 * "level" parameter and publishes a NobilityLevelEvent on the default NotificationCenter for any
 * listeners in the app; the page gets no callback.
 */
package com.tencent.now.app.web.javascriptinterface;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.module.room.NobilityLevelEvent;
import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;
import com.tencent.now.app.web.webframework.WebManager;

import java.util.Map;


public class NobilityLevelJavascriptInterface extends IBaseJavascriptInterface{
    @Override
    public void onJsCreate() {

    }

    @Override
    public void onJsDestroy() {

    }

    @Override
    public String getName() {
        return "noble";
    }

    public NobilityLevelJavascriptInterface(WebManager webManager) {
        super(webManager);
    }

    @NewJavascriptInterface
    public void upgrade(Map<String,String> param) {
        // Starts at 0, so a missing or non-numeric "level" still publishes an event carrying level
        // 0.
        int level = 0;
        try {
            // Integer.valueOf throws NumberFormatException for null or non-numeric text; the catch
            // only logs it and execution continues to the publish.
            level = Integer.valueOf(param.get("level"));
            LogUtil.i(NobilityLevelJavascriptInterface.class.getSimpleName(),
                    "upgrade: level:" + level);
        } catch (Exception e) {
            LogUtil.i(NobilityLevelJavascriptInterface.class.getSimpleName(),
                    "upgrade: exception:" + e.getMessage());
        }

        NobilityLevelEvent event = new NobilityLevelEvent();
        event.nobilityLevel = level;
        NotificationCenter.defaultCenter().publish(event);
    }
}
