/*
 * Routes UI commands to LandscapeCleanLogic. WholeUiCmd code 4 cleans or restores the screen
 * according to containerShow, codes 9 and 10 report the keyboard showing and hiding, and code 11
 * toggles danmaku. A MediaPlayerCmd for the portrait-to-landscape switch cleans the screen and
 * hides the system bars. The logic is created and both executors registered on create and on room
 * entry, and they are torn down on room exit or orientation cleanup.
 */
package com.tencent.now.app.room.bizplugin.landscapecleanplugin;

import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

public class LandscapeCleanPlugin extends BaseBizPlugin<LandscapeCleanLogic> {
  private UICmdExecutor<WholeUiCmd> cleanCmdUICmdExecutor = new UICmdExecutor<WholeUiCmd>() {
    public void onExecute(WholeUiCmd cmd) {
      // Commands that arrive while there is no logic are dropped.
      if ((cmd != null) && (getLogic() != null)) {
        if (cmd.cmd == 4) {
          if (cmd.containerShow) {
            getLogic().showScreen();
          } else {
            getLogic().cleanScreen(cmd.hideSystemBar);
          }
        } else if (cmd.cmd == 9) {
          getLogic().onKeyboardShow();
        } else if (cmd.cmd == 10) {
          getLogic().onKeyboardHide();
        } else if (cmd.cmd == 11) {
          getLogic().onDanmakuControllerClick(cmd.hideOrShowDanmaku);
        }
      }
    }
  };
  private UICmdExecutor<MediaPlayerCmd> mediaPlayerCmdUICmdExecutor =
      new UICmdExecutor<MediaPlayerCmd>() {
        public void onExecute(MediaPlayerCmd cmd) {
          if ((cmd != null) && (getLogic() != null)) {
            if (cmd.cmd == MediaPlayerCmd.ON_SCREEN_POTRIT_TO_LANDSCAPE) {
              getLogic().cleanScreen(true);
            }
          }
        }
      };

  @Override
  public void onCreate() {
    initLogic();
  }

  @Override
  public void onEnterRoom() {
    initLogic();
  }

  /**
   * Left empty; the logic is created in initLogic instead.
   */
  @Override
  public void initPluginLogic() {
  }

  @Override
  public void onCleanRoomUIByOrientation() {
    unInitLogic();
  }

  @Override
  public void onExitRoom() {
    unInitLogic();
  }

  private void initLogic() {
    createBizLogic(LandscapeCleanLogic.class);
    registerUICommandExecutor(WholeUiCmd.class, cleanCmdUICmdExecutor);
    registerUICommandExecutor(MediaPlayerCmd.class, mediaPlayerCmdUICmdExecutor);
  }

  private void unInitLogic() {
    destoryBizLogic();
    unregisterUICommandExecutor(WholeUiCmd.class, cleanCmdUICmdExecutor);
    unregisterUICommandExecutor(MediaPlayerCmd.class, mediaPlayerCmdUICmdExecutor);
  }
}
