/*
 * Connects a FirstRechargeLogic to the room plugin framework. initPluginLogic creates the logic
 * and, only if it exists, registers a WholeUiCmd executor, gives the logic a notifier and passes
 * it the room's GiftService. The notifier turns the logic's layout requests into OperatorCmd UI
 * commands, and the executor passes gift-dialog-hidden commands back to the logic. onExitRoom
 * unregisters the same executor instance that was registered.
 */
package com.tencent.now.app.room.bizplugin.firstrechargeplugin;

import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.app.room.serivce.GiftService;

public class FirstRechargePlugin extends BaseBizPlugin<FirstRechargeLogic> {

    @Override
    public void onActivityResume() {
        super.onActivityResume();
    }

    @Override
    public void onExitRoom() {
        unregisterUICommandExecutor(WholeUiCmd.class, wholeCmdUICmdExecutor);
    }

	@Override
	public void onCleanRoomUIByOrientation() {
	}

    @Override
    public void initPluginLogic() {
        createBizLogic(FirstRechargeLogic.class);
        if (getLogic() != null) {
            // Registration is skipped when createBizLogic produced no logic, so the executor is
            // only registered alongside a logic; onExitRoom still calls unregister in either case.
            registerUICommandExecutor(WholeUiCmd.class, wholeCmdUICmdExecutor);
            getLogic().setNotifer(notifer);
            getLogic().setGiftService((GiftService) getRoomService(GiftService.class));
        }
    }

    /**
     * Callback held by the logic; each call builds a new OperatorCmd with cmd 1 plus the given
     * position and view name, and sends it through the plugin's UI command channel.
     */
    FirstRechargeLogic.FirstRechargeNotifer notifer =
            new FirstRechargeLogic.FirstRechargeNotifer() {
                @Override
                public void changeOperatorLayout(int viewPosition, String viewName) {
                    OperatorCmd cmd = new OperatorCmd();
                    // change operator layout
                    cmd.cmd = 1;
                    cmd.viewPosition = viewPosition;
                    cmd.viewName = viewName;
                    executeUICommand(cmd);
                }
            };

    /**
     * Kept in a field so that onExitRoom can unregister the exact instance registered in
     * initPluginLogic; null commands and any cmd other than 14 are ignored.
     */
    UICmdExecutor<WholeUiCmd> wholeCmdUICmdExecutor = new UICmdExecutor<WholeUiCmd>() {
        @Override
        public void onExecute(WholeUiCmd uiCmd) {
            if (null == uiCmd) {
                return;
            }

            // gift dialog hidden
            if (uiCmd.cmd == 14) {
                if (getLogic() != null) {
                    getLogic().handleGiftDialogHide();
                }
            }
        }
    };
}
