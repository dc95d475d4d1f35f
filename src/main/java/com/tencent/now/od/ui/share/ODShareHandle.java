/*
 * Opens the share dialog for the current room. showShareDialog pairs a LiveShareDialogFragment
 * with a new ODShareDelegate and fills the delegate through setShareData before showing the
 * dialog. It takes the nickname and room logo only when getHostUser finds a host. Otherwise both
 * stay empty strings, and the delegate falls back to its default cover.
 */
package com.tencent.now.od.ui.share;

import android.app.Activity;

import com.tencent.now.app.share.widget.LiveShareDialogFragment;
import com.tencent.now.od.logic.core.RoomInfoMgr;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.IGame;
import com.tencent.now.od.logic.game.basegame.IVipSeat;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;

public class ODShareHandle {
    public static void showShareDialog(Activity activity) {
        LiveShareDialogFragment shareDialogFragment = new LiveShareDialogFragment();
        ODShareDelegate helper = new ODShareDelegate(activity, null);
        shareDialogFragment.setShareDialogHelper(helper);
        String nickName = "";
        String logoUrl = "";
        IODUser host = getHostUser();
        if (host != null) {
            nickName = host.getName();
            logoUrl = RoomInfoMgr.getInstance().getRoomLogo();
        }

        helper.setShareData(nickName, ODRoom.getIODRoom().getRoomId(), logoUrl);
        shareDialogFragment.show(activity.getFragmentManager(), "od_share_fragment");
    }

    // 获取房主信息
    public static IODUser getHostUser() {
        // Returns null when there is no game, no VIP seat list, or no host seat in it; otherwise
        // it returns that seat's user.
        IGame game = ODRoom.getIODRoom().getGame();
        if (game != null && game.getVipSeatList() != null) {
            IVipSeat vipSeat = DatingListUtils.getHostSeat(game.getVipSeatList());
            if (vipSeat != null) {
                return vipSeat.getUser();
            }
        }
        return null;
    }
}
