/*
 * Keeps the explicit-ID view positioned for three kinds of UI command: recording toggles,
 * portrait/landscape switches and whole-UI changes. The logic and all three executors are created
 * in initPluginLogic and removed together on exit or orientation cleanup. Each executor builds
 * fresh FrameLayout params from the logic's saved originals, keeping width, height and the
 * untouched margins, and changes only a top margin or the alignment. The opposite command restores
 * the originals. Every adjustment is skipped when the logic is gone or no originals were saved.
 */
package com.tencent.now.app.room.bizplugin.explicitnowidplugin;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

@PushAllConfigAn(tag = "ExplicitNowIDPlugin")
public class ExplicitNowIDPlugin  extends BaseBizPlugin<ExplicitNowIDLogic> {

    @Override
    public void initPluginLogic() {
        createBizLogic(ExplicitNowIDLogic.class);
        // Registration sits beside logic creation so both are undone together by the unregister
        // blocks below.
        registerUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
        registerUICommandExecutor(MediaPlayerCmd.class, mediaCmdUICmdExecutor);
        registerUICommandExecutor(WholeUiCmd.class, wholeCmdUICmdExecutor);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onSwitchRoom(int newRoomId) {
    }

    @Override
    public void onFirstVideoFrame() {
        super.onFirstVideoFrame();
    }

    @Override
    public void onCleanRoomUIByOrientation() {
        // Same teardown as onExitRoom; keep both in step when adding an executor.
        destoryBizLogic();
        unregisterUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
        unregisterUICommandExecutor(MediaPlayerCmd.class, mediaCmdUICmdExecutor);
        unregisterUICommandExecutor(WholeUiCmd.class, wholeCmdUICmdExecutor);
    }

    @Override
    public void onEnterRoom() {
        super.onEnterRoom();
    }

    @Override
    public void onExitRoom() {
        destoryBizLogic();
        unregisterUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
        unregisterUICommandExecutor(MediaPlayerCmd.class, mediaCmdUICmdExecutor);
        unregisterUICommandExecutor(WholeUiCmd.class, wholeCmdUICmdExecutor);
    }

    @Override
    public void onDestroy() {

    }

    //录屏开关时调整或重置nowIdView的位置
    UICmdExecutor<RecordCmd> recordCmdUICmdExecutor = new UICmdExecutor<RecordCmd>() {
        @Override
        public void onExecute(RecordCmd cmd) {
            // cmd 0 shifts the view and cmd 1 restores it; other values are ignored.
            if (cmd.cmd == 0) {
                ExplicitNowIDLogic mLogic = getLogic();
                if (mLogic != null) {
                    FrameLayout.LayoutParams originExplicitIDViewParams = mLogic.getOriginExplicitIDViewParams();
                    if (originExplicitIDViewParams == null) return;
                    // New params are built instead of mutating the saved object, so
                    // resetLayoutParams can still restore the originals.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(originExplicitIDViewParams.width, originExplicitIDViewParams.height);
                    layoutParams.gravity = Gravity.RIGHT;
                    // The view is right-aligned, keeps its original left and bottom margins, moves
                    // its top margin 5dp lower and gets a fixed 10dp right margin. For example, if
                    // dip2px yields 10 for 5 and 20 for 10, an original top of 20 becomes 30 and
                    // the right margin becomes 20.
                    layoutParams.setMargins(originExplicitIDViewParams.leftMargin, originExplicitIDViewParams.topMargin + DeviceManager.dip2px(getActivityContext(), 5), DeviceManager.dip2px(getActivityContext(), 10), originExplicitIDViewParams.bottomMargin);
                    mLogic.setNewLayoutParams(layoutParams);
                }
            } else if (cmd.cmd == 1) {
                ExplicitNowIDLogic mLogic = getLogic();
                if (mLogic != null) {
                    mLogic.resetLayoutParams();
                }
            }
        }
    };

    //横竖屏切换时重置或调整nowIdView的位置
    private UICmdExecutor<MediaPlayerCmd> mediaCmdUICmdExecutor = new UICmdExecutor<MediaPlayerCmd>() {
        @Override
        public void onExecute(MediaPlayerCmd cmd) {
            // Returning to portrait restores the originals. Going to landscape replaces the top
            // margin with a fixed 35dp rather than adding to it, and keeps the other margins.
            if (cmd.cmd == MediaPlayerCmd.ON_SCREEN_LANDSCAPE_TO_PORTRAIT) {
                ExplicitNowIDLogic mLogic = getLogic();
                if (mLogic != null) {
                    mLogic.resetLayoutParams();
                }
            } else if (cmd.cmd == MediaPlayerCmd.ON_SCREEN_POTRIT_TO_LANDSCAPE) {
                ExplicitNowIDLogic mLogic = getLogic();
                if (mLogic != null) {
                    FrameLayout.LayoutParams originExplicitIDViewParams = mLogic.getOriginExplicitIDViewParams();
                    if (originExplicitIDViewParams == null) return;
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(originExplicitIDViewParams.width, originExplicitIDViewParams.height);
                    layoutParams.setMargins(originExplicitIDViewParams.leftMargin, DeviceManager.dip2px(getActivityContext(), 35), originExplicitIDViewParams.rightMargin, originExplicitIDViewParams.bottomMargin);
                    mLogic.setNewLayoutParams(layoutParams);
                }
            }
        }
    };
    //根据ctrlhow重置或调整nowIdView的位置
    UICmdExecutor<WholeUiCmd> wholeCmdUICmdExecutor = new UICmdExecutor<WholeUiCmd>() {
        @Override
        public void onExecute(WholeUiCmd cmd) {
            // Only cmd 5 is handled. ctrlhow true restores the originals; false sets a fixed 25dp
            // top margin in place of the original one.
            if (cmd.cmd == 5) {
                ExplicitNowIDLogic mLogic = getLogic();
                if (mLogic != null) {
                    if (cmd.ctrlhow) {
                        mLogic.resetLayoutParams();
                    } else {
                        FrameLayout.LayoutParams originExplicitIDViewParams = mLogic.getOriginExplicitIDViewParams();
                        if (originExplicitIDViewParams == null) return;
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(originExplicitIDViewParams.width, originExplicitIDViewParams.height);
                        layoutParams.setMargins(originExplicitIDViewParams.leftMargin, DeviceManager.dip2px(getActivityContext(), 25), originExplicitIDViewParams.rightMargin, originExplicitIDViewParams.bottomMargin);
                        mLogic.setNewLayoutParams(layoutParams);
                    }
                }
            }
        }
    };
}
