/*
 * Plugin whose one job is to create KanDianGuideSubscribeLogic as its business logic when asked to
 * initialise.
 */
package com.tencent.now.app.room.bizplugin.kandianguidesubsrcibeplugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

public class KanDianGuideSubscribePlugin extends BaseBizPlugin<KanDianGuideSubscribeLogic> {
    @Override
    public void initPluginLogic() {
        createBizLogic(KanDianGuideSubscribeLogic.class);
    }
}
