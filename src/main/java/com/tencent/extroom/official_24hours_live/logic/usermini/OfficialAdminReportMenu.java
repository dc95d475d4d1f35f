/*
 * Admin menu for the official room's mini user card: it offers only a mute toggle and a jump to
 * the live room, not the base admin menu.
 */
package com.tencent.extroom.official_24hours_live.logic.usermini;

import android.app.Activity;

import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.logic.MiniDialogHelper;
import com.tencent.now.app.userinfomation.miniusercrad.reportmenu.normalroom.AdminReportMenu;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 直播间管理员菜单
 */
public class OfficialAdminReportMenu extends AdminReportMenu {

    public OfficialAdminReportMenu(MiniDialogHelper helper, SlidingDialog.ShowDialogFinish onShow, Activity parentActivity,
                                   long anchorUin, long uin, long mainRoomid, String userNick){
        super(helper, onShow, parentActivity, anchorUin, uin, mainRoomid, userNick);
        // After super returns, mAnchorUin is set again from the RoomReportMgr component, so the
        // field holds that component's anchor and not the anchorUin argument.
        mAnchorUin = AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin();
    }

    @Override
    public List<String> getMenu() {
        List<String> menu = new ArrayList<>();

        //禁言
        menu.add(mHelper.getIsForbidden() ? mHelper.getString(R.string.cancel_forbid_chat) : mHelper.getString(R.string.forbid_chat));

        // 跳转直播间
        menu.add(mHelper.getString(R.string.move_live_room));
        return menu;
    }
}
