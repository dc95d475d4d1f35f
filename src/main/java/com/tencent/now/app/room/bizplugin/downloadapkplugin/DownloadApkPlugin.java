/*
 * Attaches a DownloadApkLogic to the room and forwards screen-orientation commands to it. The
 * logic and a MediaPlayerCmd executor are set up on the first video frame, or already in onCreate
 * when the room context reports an orientation switch. Both are torn down on exit or destroy.
 * Portrait and landscape transitions reach the logic as a single boolean.
 */
package com.tencent.now.app.room.bizplugin.downloadapkplugin;

import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

public class DownloadApkPlugin extends BaseBizPlugin<DownloadApkLogic> {

  @Override
  public void initPluginLogic() {
  }

  @Override
  public void onCreate() {
    // When the room context flags an orientation switch, setup happens here instead of waiting for
    // the first video frame.
    if (getRoomContext().mIsSwitchOrientation) {
      createBizLogic(DownloadApkLogic.class);
      registerUICommandExecutor(MediaPlayerCmd.class, mediaCmdUICmdExecutor);
    }
  }

  @Override
  public void onFirstVideoFrame() {
    createBizLogic(DownloadApkLogic.class);
    registerUICommandExecutor(MediaPlayerCmd.class, mediaCmdUICmdExecutor);
  }

  @Override
  public void onCleanRoomUIByOrientation() {

  }

  @Override
  public void onEnterRoom() {

  }

  @Override
  public void onExitRoom() {
    destoryBizLogic();
    unregisterUICommandExecutor(MediaPlayerCmd.class, mediaCmdUICmdExecutor);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    destoryBizLogic();
    unregisterUICommandExecutor(MediaPlayerCmd.class, mediaCmdUICmdExecutor);
  }

  private UICmdExecutor<MediaPlayerCmd> mediaCmdUICmdExecutor = new UICmdExecutor<MediaPlayerCmd>() {
    @Override
    public void onExecute(MediaPlayerCmd cmd) {
      // Landscape-to-portrait passes true and portrait-to-landscape passes false. Other commands
      // are ignored. getLogic may return null after teardown, hence the checks.
      if (cmd.cmd == MediaPlayerCmd.ON_SCREEN_LANDSCAPE_TO_PORTRAIT) {
        DownloadApkLogic logic = getLogic();
        if (logic != null) {
          logic.onScreenOriChange(true);
        }
      } else if (cmd.cmd == MediaPlayerCmd.ON_SCREEN_POTRIT_TO_LANDSCAPE) {
        DownloadApkLogic logic = getLogic();
        if (logic != null) {
          logic.onScreenOriChange(false);
        }
      }
    }
  };

}
