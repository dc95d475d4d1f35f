/*
 * Turns exit requests into a whole-UI command that is sent through the deliverer the plugin
 * supplies. A listener builds a WholeUiCmd with cmd 1, and its touched variant also sets
 * mIsTouched. An ExtRoomExitEvent shows a confirm dialog whose confirmation takes the touched
 * path. A SwitchGameEvent to any game id other than 0, 1 or 3 shows a one-button dialog with the
 * event's text that exits the same way. Commands are dropped while no deliverer is set.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.content.Context;

import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.extroom.roomframework.common.IRoomLogicListener;
import com.tencent.extroom.roomframework.common.event.ExtRoomExitEvent;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.game.SwitchGameEvent;
import com.tencent.now.od.ui.exitRoom.RoomExitHelper;

public class ODExitRoomLogic extends BaseRoomLogic {
    /**
     * Set by the plugin right after the logic is created and cleared when the plugin is destroyed;
     * every send checks it for null first.
     */
    ODUICommandDeliver mOdUICommandDeliver;
    private IRoomLogicListener mLogicListener;

    @Override
    public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);
        // onCloseRoom sends the plain command and onTouchedCloseRoom marks it as touched; both
        // dialogs in this class call only the touched variant.
        mLogicListener = new IRoomLogicListener() {
            @Override
            public void onCloseRoom() {
                if (null != mOdUICommandDeliver) {
                    WholeUiCmd wholeUiCmd = new WholeUiCmd();
                    wholeUiCmd.cmd = 1;
                    mOdUICommandDeliver.doUICommand(wholeUiCmd);
                }
            }

            @Override
            public void onTouchedCloseRoom() {
                if (null != mOdUICommandDeliver) {
                    WholeUiCmd wholeUiCmd = new WholeUiCmd();
                    wholeUiCmd.cmd = 1;
                    wholeUiCmd.mIsTouched = true;
                    mOdUICommandDeliver.doUICommand(wholeUiCmd);
                }
            }
        };
        mEventor.addOnEvent(new OnEvent<ExtRoomExitEvent>() {
            @Override
            public void onRecv(ExtRoomExitEvent extRoomExitEvent) {
                // The confirm text is fetched from RoomExitHelper for each event, and the exit
                // runs only if the user confirms.
                final String landingConfirmStr = RoomExitHelper.getExitText(mActivityContext);
                RoomExitHelper.showConfirmDialog(mActivityContext, landingConfirmStr, new RoomExitHelper.DoRoomExit() {
                    @Override
                    public void onRealRoomExit() {
                        mLogicListener.onTouchedCloseRoom();
                    }
                });
            }
        });
        mEventor.addOnEvent(new OnEvent<SwitchGameEvent>() {
            @Override
            public void onRecv(SwitchGameEvent switchGameEvent) {
                switch (switchGameEvent.newGameId) {
                    // Switches to ids 0, 1 or 3 pass silently; a switch to 2, for example, shows
                    // the dialog, and confirming it leaves the room.
                    case 0:
                    case 1:
                    case 3:
                        break;
                    default:
                        final String oldVerTxt = switchGameEvent.oldVersionTxt;
                        // The dialog's callback calls the touched exit, so pressing its single
                        // button leaves the room.
                        RoomExitHelper.showOneButtonConfirmDialog(mActivityContext, oldVerTxt, new RoomExitHelper.DoRoomExit(){
                            @Override
                            public void onRealRoomExit() {
                                mLogicListener.onTouchedCloseRoom();
                            }
                        });
                }
            }
        });
    }

    @Override
    public void unInit() {
        super.unInit();
    }

    public void setCommandDeliver(ODUICommandDeliver odUICommandDeliver) {
        mOdUICommandDeliver = odUICommandDeliver;
    }

    /**
     * Clearing the field means later exit requests are dropped instead of being delivered.
     */
    public void unSetCommandDeliver() {
        mOdUICommandDeliver = null;
    }


}
