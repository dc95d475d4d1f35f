/*
 * Creates EnterRoomEffectLogic once in initPluginLogic and destroys it on room exit or on an
 * orientation-driven UI cleanup. The remaining lifecycle hooks defer to the base class.
 */
package com.tencent.now.app.room.bizplugin.enterroompeffectplugin;

import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.framework.BaseBizPlugin;

@PushAllConfigAn(tag = "EnterRoomEffectPlugin")
public class EnterRoomEffectPlugin extends BaseBizPlugin<EnterRoomEffectLogic> {

  @Override
  public void initPluginLogic() {
    createBizLogic(EnterRoomEffectLogic.class);
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public void onFirstVideoFrame() {
    super.onFirstVideoFrame();
  }

  @Override
  public void onCleanRoomUIByOrientation() {
    // Orientation cleanup destroys the logic just as exit does.
    destoryBizLogic();
  }

  @Override
  public void onEnterRoom() {
    super.onEnterRoom();
  }

  @Override
  public void onExitRoom() {
    destoryBizLogic();
  }
}
