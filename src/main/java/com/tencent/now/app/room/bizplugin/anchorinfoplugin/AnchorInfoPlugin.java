/*
 * Connects AnchorInfoLogic to the room plugin framework. initPluginLogic creates the logic,
 * registers five UI command executors and asks MemberService for the anchor's user record. Each
 * executor reacts to specific command codes, fetches the current logic and forwards the command to
 * it, doing nothing when there is no logic. onExitRoom and onCleanRoomUIByOrientation unregister
 * the executors, remove the member listener and destroy the logic, pairing with initPluginLogic.
 */
package com.tencent.now.app.room.bizplugin.anchorinfoplugin;

import android.view.View;

import com.tencent.hy.kernel.account.User;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.AnchorInfoCmd;
import com.tencent.now.app.room.bizplugin.uicmd.FansGroupCmd;
import com.tencent.now.app.room.bizplugin.uicmd.KOperateCmdAnchor;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RoomUserCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.app.room.serivce.MemberService;

import java.util.List;

@PushAllConfigAn(
    tag = "AnchorInfoPlugin"
)
public class AnchorInfoPlugin extends BaseBizPlugin<AnchorInfoLogic> {
    private final String TAG = "AnchorInfoPlugin";
    private UICmdExecutor<RoomUserCmd> mRoomUserUICmdExecutor;
    private UICmdExecutor<AnchorInfoCmd> mAnchorInfoUICmdExecutor;
    private UICmdExecutor<FansGroupCmd> mFansGroupExecutor;
    UICmdExecutor<RecordCmd> recordCmdUICmdExecutor;
    private UICmdExecutor<KOperateCmdAnchor> SelfSpeakerUiCmdExecutor;

    /**
     * The executors are assigned in the constructor, and the listener is assigned in a field
     * initializer, so both exist before they are registered here.
     */
    @Override
    public void initPluginLogic() {
        createBizLogic(AnchorInfoLogic.class);
        registerUICommandExecutor(AnchorInfoCmd.class, mAnchorInfoUICmdExecutor);
        registerUICommandExecutor(RoomUserCmd.class, mRoomUserUICmdExecutor);
        registerUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
        registerUICommandExecutor(FansGroupCmd.class, mFansGroupExecutor);
        registerUICommandExecutor(KOperateCmdAnchor.class,SelfSpeakerUiCmdExecutor);
        MemberService memberService = (MemberService) getRoomService(MemberService.class);
        if (memberService != null && getRoomContext() != null) {
            // The result arrives asynchronously through mUserInfoReadyListener, which the exit and
            // cleanup paths remove again.
            memberService.getUser(mUserInfoReadyListener, getRoomContext().getAnchorUin());
        }
    }

    public void onCreate() {
        super.onCreate();
    }

    public void onDestroy() {
    }

    public void onEnterRoom() {
        super.onEnterRoom();
    }

    public void onExitRoom() {
        // Each unregister passes the same executor instance that was registered, so that exact
        // pairing is removed.
        unregisterUICommandExecutor(AnchorInfoCmd.class, mAnchorInfoUICmdExecutor);
        unregisterUICommandExecutor(RoomUserCmd.class, mRoomUserUICmdExecutor);
        unregisterUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
        unregisterUICommandExecutor(FansGroupCmd.class, mFansGroupExecutor);
        unregisterUICommandExecutor(KOperateCmdAnchor.class,SelfSpeakerUiCmdExecutor);
        MemberService memberService = (MemberService) getRoomService(MemberService.class);
        if (memberService != null) {
            memberService.delListener(mUserInfoReadyListener);
        }
        // The logic is destroyed last, after the executors and the listener that call getLogic
        // have been detached.
        destoryBizLogic();
    }

    public void onFirstVideoFrame() {
        super.onFirstVideoFrame();
    }

    @Override
    public void onCleanRoomUIByOrientation() {
        // Unlike onExitRoom, this path leaves the KOperateCmdAnchor executor registered.
        unregisterUICommandExecutor(AnchorInfoCmd.class, mAnchorInfoUICmdExecutor);
        unregisterUICommandExecutor(RoomUserCmd.class, mRoomUserUICmdExecutor);
        unregisterUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
        unregisterUICommandExecutor(FansGroupCmd.class, mFansGroupExecutor);
        MemberService memberService = (MemberService) getRoomService(MemberService.class);
        if (memberService != null) {
            memberService.delListener(mUserInfoReadyListener);
        }
        destoryBizLogic();
    }

    /**
     * Scans the received users for the room's anchor uin and refreshes the widget with the first
     * match only. A null or empty list, or a null room context, is ignored.
     */
    private MemberService.OnUserInfoReadyListener mUserInfoReadyListener = new MemberService.OnUserInfoReadyListener() {
        @Override public void onUserRecv(List<User> list) {
            if (list != null && list.size() > 0 && getRoomContext() != null) {
                for (User user : list) {
                    if (user != null && user.getUin() == getRoomContext().getAnchorUin()) {
                        AnchorInfoLogic logic = getLogic();
                        if (logic != null) {
                            logic.refreshAnchorInfo(user);
                        }
                        return;
                    }
                }
            }
        }
    };

    public AnchorInfoPlugin() {
        // Command 1 carries the room's total user count, which is cast to int for the
        // online-number display; other codes are ignored.
        mRoomUserUICmdExecutor = new UICmdExecutor<RoomUserCmd>() {
            @Override public void onExecute(RoomUserCmd uiCommand) {
                if (uiCommand == null) return;
                if (1 == uiCommand.cmd) {
                    AnchorInfoLogic logic = getLogic();
                    if (logic != null) {
                        logic.refreshOnlineNum((int) uiCommand.allUserCount);
                    }
                }
            }
        };
        // Command 1 carries the follow state, and refreshFollowAnchor turns true into a hidden
        // follow control.
        mAnchorInfoUICmdExecutor = new UICmdExecutor<AnchorInfoCmd>() {
            @Override public void onExecute(AnchorInfoCmd uiCommand) {
                if (uiCommand == null) return;
                if (1 == uiCommand.cmd) {
                    AnchorInfoLogic logic = getLogic();
                    if (logic != null) {
                        logic.refreshFollowAnchor(uiCommand.bFollow);
                    }
                }
            }
        };
        // Command 1 triggers the fans-group animation on the widget.
        mFansGroupExecutor = new UICmdExecutor<FansGroupCmd>() {
            @Override public void onExecute(FansGroupCmd cmd) {
                if (cmd == null) return;
                if (1 == cmd.cmd) {
                    AnchorInfoLogic logic = getLogic();
                    if (logic != null) {
                        logic.openFansGroup();
                    }
                }
            }
        };
        // Code 0 hides the anchor widget with INVISIBLE, which keeps its layout space, and code 1
        // shows it again. Any other code leaves the widget unchanged.
        recordCmdUICmdExecutor = new UICmdExecutor<RecordCmd>() {
            @Override public void onExecute(RecordCmd cmd) {
                if (cmd.cmd == 0) {
                    AnchorInfoLogic logic = getLogic();
                    if (logic != null) {
                        logic.setmAnchorInfoCtrlVisible(View.INVISIBLE);
                    }
                } else if (cmd.cmd == 1) {
                    AnchorInfoLogic logic = getLogic();
                    if (logic != null) {
                        logic.setmAnchorInfoCtrlVisible(View.VISIBLE);
                    }
                }
            }
        };
        // Code 1 calls showAdmVoice and code 2 calls hideAdmVoice on the logic. Other codes match
        // no case and do nothing.
        SelfSpeakerUiCmdExecutor = new UICmdExecutor<KOperateCmdAnchor>() {
            @Override public void onExecute(KOperateCmdAnchor cmd) {
                switch (cmd.cmd){
                    case 1:{
                        AnchorInfoLogic logic = getLogic();
                        if (logic != null) {
                            logic.showAdmVoice();
                        }
                        break;
                    }
                    case 2:{
                        AnchorInfoLogic logic = getLogic();
                        if (logic != null) {
                            logic.hideAdmVoice();
                        }
                        break;
                    }
                }
            }
        };
    }
}
