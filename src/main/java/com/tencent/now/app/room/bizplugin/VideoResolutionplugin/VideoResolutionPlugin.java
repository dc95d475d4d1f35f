/*
 * Plugin wrapper that creates a VideoResolutionLogic on init and destroys it on room exit, after
 * the base exit handling runs.
 */
package com.tencent.now.app.room.bizplugin.VideoResolutionplugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

public class VideoResolutionPlugin
  extends BaseBizPlugin<VideoResolutionLogic>
{
  public void initPluginLogic()
  {
    createBizLogic(VideoResolutionLogic.class);
  }
  
  public void onExitRoom()
  {
    super.onExitRoom();
    destoryBizLogic();
  }
}
