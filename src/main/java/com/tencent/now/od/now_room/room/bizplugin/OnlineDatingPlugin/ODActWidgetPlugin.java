/*
 * Plugin whose only work is creating ODActWidgetLogic; it carries the PushAllConfigAn tag
 * ODActWidgetPlugin and does nothing on orientation cleanup.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.framework.BaseBizPlugin;

@PushAllConfigAn(tag = "ODActWidgetPlugin")
public class ODActWidgetPlugin extends BaseBizPlugin<ODActWidgetLogic> {

    @Override public void initPluginLogic() {
        createBizLogic(ODActWidgetLogic.class);
    }

    @Override public void onCleanRoomUIByOrientation() {

    }

}
