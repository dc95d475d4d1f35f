/*
 * Connects OfficialOperatorLogic to the room plugin framework. onEnterRoom creates the logic,
 * gives it the room service so buttons are chosen, attaches the operation listener, builds the bar
 * and registers executors for chat view and official room commands; onExitRoom undoes this.
 * Link-mic commands switch the bar to anchor or audience when the status provider says the current
 * user is the linked one. Every link-mic command also closes any open gift, record and publish
 * dialogs.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.operatorplugin;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.official_24hours_live.event.OfficialStatusChangeEvent;
import com.tencent.extroom.official_24hours_live.room.bizplugin.uicmd.OfficialRoomCmd;
import com.tencent.extroom.official_24hours_live.service.OfficialRoomService;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorLogic;
import com.tencent.now.app.room.bizplugin.uicmd.AnchorMoreCmd;
import com.tencent.now.app.room.bizplugin.uicmd.ChatViewCmd;
import com.tencent.now.app.room.bizplugin.uicmd.MoreButtonCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

import java.lang.reflect.Method;

public class OfficialOperatorPlugin extends BaseBizPlugin<OfficialOperatorLogic> {
    private static final String TAG = "OfficialOperatorPlugin";

    /**
     * Only ON_VIP commands act, changing the chat background to the VIP resource id; null and
     * other commands are ignored.
     */
    private UICmdExecutor<ChatViewCmd> mChatViewCmd = new UICmdExecutor<ChatViewCmd>() {
        @Override
        public void onExecute(ChatViewCmd cmd) {
            if (cmd == null)
                return;

            if (cmd.cmd == ChatViewCmd.ON_VIP)
                getLogic().changeChatBackground(cmd.mChatEvent.vipResId);
        }
    };

    /**
     * Given to the logic in onEnterRoom. Button actions become UI commands here: the no-argument
     * operator opens the anchor more dialog, and operatorPopup forwards its show flag and height.
     */
    private OperatorLogic.OperationListener mOperationListener = new OperatorLogic.OperationListener() {
        @Override
        public void operator() {
            AnchorMoreCmd cmd = new AnchorMoreCmd();
            cmd.cmd = AnchorMoreCmd.START_ANCHOR_MORE_DIALOG;
            executeUICommand(cmd);
        }

        @Override
        public void operator(int mHeight) {
        }

        @Override
        public void operatorPopup(boolean isShow, int height) {
            MoreButtonCmd cmd = new MoreButtonCmd();
            cmd.cmd = MoreButtonCmd.MORE_BUTTON_POPUP_OPERATOR;
            cmd.isShow = isShow;
            cmd.mHeight = height;
            cmd.mHeight = height;
            executeUICommand(cmd);
        }
    };


    private UICmdExecutor<OfficialRoomCmd> officialRoomCmdUICmdExecutor = new UICmdExecutor<OfficialRoomCmd>() {
        @Override
        public void onExecute(OfficialRoomCmd cmd) {

            if (cmd == null)
                return;

            // Switches to anchor only when the provider confirms the user is the linked one; the
            // dialogs are closed either way.
            if (cmd.cmd == OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_ON_SELF) {
                if (getLogic() != null && getLogic().isSelfLinkMic()) {
                    getLogic().changeToMicon();
                }
                hideGiftDialog();
                cancelRecord();
            } else if (cmd.cmd == OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_OFF_BYSELF
                    || cmd.cmd == OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_OFF_KICKOUT) {
                // Switches back to audience and posts status event 1 only while the provider still
                // reports the current user as linked.
                if (getLogic() != null && getLogic().isSelfLinkMic()) {
                    getLogic().changeToMicoff();
                    EventCenter.post(new OfficialStatusChangeEvent(1));
                }
                hideGiftDialog();
                cancelRecord();
            } else if (cmd.cmd == OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_ON_OTHER) {
                // When another user goes on mic, dialogs are closed and the bar is left unchanged.
                hideGiftDialog();
                cancelRecord();

            }

        }
    };

    /**
     * Turns off auto-open publish on the record dialog, closes it, and then closes the publish
     * dialog.
     */
    private void cancelRecord() {
        final FragmentManager fm = getActivity().getFragmentManager();
        DialogFragment recordFragment = null;
        try {
            recordFragment = (DialogFragment) fm.findFragmentByTag("lite_live_record");
            // Finds the record class and its method by name at runtime. If the class, the method
            // or access is missing, the error is logged but the found fragment is still closed.
            Class<?> liveRecordDialogFragmentClass = Class.forName("com.tencent.now.app.shortvideo.widget.LiveRecordDialogFragment");
            Method setAutoOpenPublishMethod = liveRecordDialogFragmentClass.getDeclaredMethod("setAutoOpenPublish", boolean.class);
            setAutoOpenPublishMethod.invoke(recordFragment, false);
        } catch (ClassNotFoundException e) {
            LogUtil.e(TAG, "OfficialOperatorPlugin------cancelRecord---ClassNotFoundException e = " + e.getMessage());
        } catch (NoSuchMethodException e) {
            LogUtil.e(TAG, "OfficialOperatorPlugin------cancelRecord---NoSuchMethodException e = " + e.getMessage());
        } catch (SecurityException e) {
            LogUtil.e(TAG, "OfficialOperatorPlugin------cancelRecord---SecurityException e = " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "OfficialOperatorPlugin------cancelRecord---Exception e = " + e.getMessage());
            // Any other failure, including a wrong fragment type or invoking on a null fragment,
            // clears the reference so nothing is closed.
            recordFragment = null;
        }
        LogUtil.e(TAG, "OfficialOperatorPlugin------cancelRecord---recordFragment = " + recordFragment);
        if (recordFragment != null) {
            recordFragment.dismiss();
        }

        DialogFragment publishFragment = null;
        try {
            // A fragment under this tag that is not a DialogFragment is ignored and left open.
            publishFragment = (DialogFragment) fm.findFragmentByTag("show_publish");
        } catch (Exception e) {
        }
        LogUtil.e(TAG, "OfficialOperatorPlugin------cancelRecord---publishFragment = " + publishFragment);
        if (publishFragment != null) {
            publishFragment.dismiss();
        }
    }

    private void hideGiftDialog() {
        Activity mContext = getActivity();
        // Returns quietly when the plugin has no activity.
        if (mContext == null) return;
        DialogFragment hasGiftDialog = null;
        try {
            hasGiftDialog = (DialogFragment) mContext.getFragmentManager()
                    .findFragmentByTag("gift_dialog");
        } catch (Exception e) {
        }
        if (hasGiftDialog != null) {
            hasGiftDialog.dismiss();
        }
    }

    @Override
    public void onEnterRoom() {
        // The logic must exist before getLogic is used. setRoomService runs before build so the
        // button list is chosen first.
        createBizLogic(OfficialOperatorLogic.class);
        OfficialRoomService service = getRoomService(OfficialRoomService.class);

        if (getLogic() != null) {
            getLogic().setRoomService(service);
            getLogic().setOperationListener(mOperationListener);
            getLogic().build();
        }

        // Executors are registered even if logic creation failed.
        registerUICommandExecutor(ChatViewCmd.class, mChatViewCmd);
        registerUICommandExecutor(OfficialRoomCmd.class, officialRoomCmdUICmdExecutor);
    }

    @Override
    public void onExitRoom() {
        // The listener is detached before the logic is destroyed. Executors are unregistered only
        // when a logic exists.
        if (getLogic() != null) {
            getLogic().setOperationListener(null);
            destoryBizLogic();

            unregisterUICommandExecutor(ChatViewCmd.class, mChatViewCmd);
            unregisterUICommandExecutor(OfficialRoomCmd.class, officialRoomCmdUICmdExecutor);

        }
    }

    @Override
    public void onCleanRoomUIByOrientation() {

    }

    @Override
    public void initPluginLogic() {

    }

    @Override
    public void onCreate() {

    }
}
