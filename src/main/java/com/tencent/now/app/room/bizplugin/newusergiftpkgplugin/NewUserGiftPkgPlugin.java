/*
 * Registers NewUserGiftPkgLogic as this plugin's room logic.
 */
package com.tencent.now.app.room.bizplugin.newusergiftpkgplugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

public class NewUserGiftPkgPlugin extends BaseBizPlugin<NewUserGiftPkgLogic> {
    @Override
    public void initPluginLogic() {
        createBizLogic(NewUserGiftPkgLogic.class);
    }
}
