/*
 * Connects a LandScapeLogic to the room's UI command bus in both directions. Callbacks from the
 * logic reach mLogicNotifer, which turns each one into a WholeUiCmd or MediaPlayerCmd and sends it
 * with executeUICommand. Incoming MediaPlayerCmd and RecordCmd objects go through the two
 * registered executors to the logic. initPluginLogic must run first: it creates the logic,
 * attaches the notifier and registers the executors. onExitRoom and onCleanRoomUIByOrientation
 * undo this in reverse order: exit the logic, unregister, then destroy it.
 */
package com.tencent.now.app.room.bizplugin.landscapeplugin;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

/**
 * 横屏播放
 */
@PushAllConfigAn(tag = "LandScapePlugin")
public class LandScapePlugin extends BaseBizPlugin<LandScapeLogic> {
  private final String TAG = "LandScapePlugin";
  /**
   * Each callback builds a fresh command object and sends it at once, so no command instance is
   * shared between calls.
   */
  private LandScapeLogic.OnLogicNotifer mLogicNotifer = new LandScapeLogic.OnLogicNotifer() {
    @Override
    public void onCloseRoom() {
      WholeUiCmd wholeUiCmd = new WholeUiCmd();
      wholeUiCmd.cmd = 1;
      wholeUiCmd.mIsTouched = true;
      executeUICommand(wholeUiCmd);
    }

    @Override
    public void onScreenPortrait2Landscape() {
      MediaPlayerCmd mediaPlayerCmd = new MediaPlayerCmd();
      mediaPlayerCmd.cmd = MediaPlayerCmd.ON_SCREEN_POTRIT_TO_LANDSCAPE;
      executeUICommand(mediaPlayerCmd);
    }

    @Override
    public void onScreenLandscape2Portrait() {
      MediaPlayerCmd mediaPlayerCmd = new MediaPlayerCmd();
      mediaPlayerCmd.cmd = MediaPlayerCmd.ON_SCREEN_LANDSCAPE_TO_PORTRAIT;
      executeUICommand(mediaPlayerCmd);
    }

    @Override
    public void onLandScapeGlobalLayout() {
      WholeUiCmd wholeUiCmd = new WholeUiCmd();
      wholeUiCmd.cmd = 6;
      executeUICommand(wholeUiCmd);
    }

    @Override
    public void onShowCtrls(boolean containerShow, boolean containeranimation) {
      WholeUiCmd wholeUiCmd = new WholeUiCmd();
      wholeUiCmd.cmd = 4;
      wholeUiCmd.containerShow = containerShow;
      wholeUiCmd.containeranimation = containeranimation;
      executeUICommand(wholeUiCmd);
    }

  };

  @Override
  public void onDestroy() {

  }

  @Override
  public void initPluginLogic() {
    // getLogic is read only after createBizLogic, and the null check skips wiring the notifier if
    // no logic is available.
    createBizLogic(LandScapeLogic.class);
    LandScapeLogic mLandscapeLogic = getLogic();
    if (mLandscapeLogic != null) {
      mLandscapeLogic.setLogicNotifer(mLogicNotifer);
    }

    // These executors are instance fields, so they already exist here; the same instances must be
    // passed when unregistering.
    registerUICommandExecutor(MediaPlayerCmd.class, mMediaUICmdExecutor);
    registerUICommandExecutor(RecordCmd.class, mRecordCmdUICmdExecutor);
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public void onEnterRoom() {
    LogUtil.i(TAG, "onEnterRoom");
    super.onEnterRoom();
  }

  @Override
  public void onExitRoom() {
    LogUtil.i(TAG, "onExitRoom");
    LandScapeLogic mLandscapeLogic = getLogic();
    if (mLandscapeLogic != null) {
      mLandscapeLogic.onExitRoom();
    }

    // Unregistering uses the same class and executor pairs as registration, so commands that
    // arrive later no longer reach a logic that is about to be destroyed.
    unregisterUICommandExecutor(MediaPlayerCmd.class, mMediaUICmdExecutor);
    unregisterUICommandExecutor(RecordCmd.class, mRecordCmdUICmdExecutor);
    // The logic is destroyed last, after its own onExitRoom has run.
    destoryBizLogic();
  }

  @Override
  public void onCleanRoomUIByOrientation() {
    LandScapeLogic mLandscapeLogic = getLogic();
    if (mLandscapeLogic != null) {
      mLandscapeLogic.onExitRoom();
    }
    unregisterUICommandExecutor(MediaPlayerCmd.class, mMediaUICmdExecutor);
    unregisterUICommandExecutor(RecordCmd.class, mRecordCmdUICmdExecutor);

    destoryBizLogic();
  }

  private UICmdExecutor<MediaPlayerCmd> mMediaUICmdExecutor = new UICmdExecutor<MediaPlayerCmd>() {
    @Override
    public void onExecute(final MediaPlayerCmd data) {

      if (data != null && data.cmd == MediaPlayerCmd.ON_VIDEO_SRCEEN_INFO) {
        // Only video that is wider than it is tall starts landscape setup. For example, 1280x720
        // passes, while 720x1280 and 720x720 are ignored.
        if (data.videoHeight < data.videoWidth) {
          LandScapeLogic mLandscapeLogic = getLogic();
          LogUtil.i(TAG, "on video info cmd "
              + "video height is: " + data.videoHeight
              + " video width is: " + data.videoWidth);
          if (mLandscapeLogic != null) {
            // The size and orientation flag are set before initLandScape, so it sees this video's
            // dimensions.
            mLandscapeLogic.mVideoHeight = data.videoHeight;
            mLandscapeLogic.mVideoWidth = data.videoWidth;
            mLandscapeLogic.mUseOrientation = true;
            mLandscapeLogic.initLandScape();
          }
        }
      } else if (data != null && data.cmd == MediaPlayerCmd.ON_PLAYER_TOUCHED) {
        LandScapeLogic mLandscapeLogic = getLogic();
        if (mLandscapeLogic != null) {
          mLandscapeLogic.onPlayerTouched(data.motionEvent);
        }
      } else if (data != null && data.cmd == MediaPlayerCmd.ON_PLAY_OVER) {
        LandScapeLogic mLandscapeLogic = getLogic();
        if (mLandscapeLogic != null) {
          mLandscapeLogic.onPlayerOver(data.motionEvent);
        }
      }
    }
  };

  private UICmdExecutor<RecordCmd> mRecordCmdUICmdExecutor = new UICmdExecutor<RecordCmd>() {

    @Override
    public void onExecute(RecordCmd data) {
      // Code 1 shows the landscape button and code 2 hides it; any other code is ignored.
      if (data.cmd == 1) {
        LandScapeLogic mLandscapeLogic = getLogic();
        if (mLandscapeLogic != null) {
          mLandscapeLogic.showLandScapeButton(true);
        }
      } else if (data.cmd == 2) {
        LogUtil.i(TAG, "ON RECORD HIDE ALL VIEW ");
        LandScapeLogic mLandscapeLogic = getLogic();
        if (mLandscapeLogic != null) {
          mLandscapeLogic.showLandScapeButton(false);
        }
      }
    }
  };
}
