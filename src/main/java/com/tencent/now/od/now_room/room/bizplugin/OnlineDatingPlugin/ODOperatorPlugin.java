/*
 * Room plugin whose work is to create ODOperatorLogic, the bottom operation bar logic; it does
 * nothing of its own on orientation clean-up.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ODOperatorPlugin extends BaseBizPlugin<ODOperatorLogic> {

  private static final Logger mLogger = LoggerFactory.getLogger(ODOperatorPlugin.class);

  @Override
  public void onCleanRoomUIByOrientation() {

  }


  @Override
  public void initPluginLogic() {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("ODOperatorPlugin initPluginLogic");
    }
    createBizLogic(ODOperatorLogic.class);
  }
}
