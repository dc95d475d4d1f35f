/*
 * Creates the official room's mini user card dialog and attaches a callback that sends one
 * data_card click report when the dialog is shown. The callback reads the ids from the bundle only
 * when it fires, and the obj1 value it sends depends on whether the card is one's own and who the
 * anchor is.
 */
package com.tencent.extroom.official_24hours_live.logic.usermini;

import android.app.DialogFragment;
import android.os.Bundle;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.miniusercrad.MiniUserDialogPartManager;
import com.tencent.now.app.userinfomation.miniusercrad.NewMiniUserInfoDialog;
import com.tencent.now.framework.report.ReportTask;

public class OfficialMiniUserDialogHelper {
    /**
     * The bundle is captured by the callback, so the keys uin, anchorUin and roomId must be
     * present by the time the dialog shows; Bundle.getLong returns 0 for a missing key.
     */
    public static DialogFragment createMiniUserCardInOfficial(final Bundle bundle) {
        return NewMiniUserInfoDialog.newInstance(new OfficialMiniCardUI(bundle), new MiniUserDialogPartManager.OnDialogShowReport() {

            @Override
            public void onReport() {
                long selfUin = AppRuntime.getAccount().getUid();
                long targetUin = bundle.getLong("uin"); // 目标UIN
                long mAnchorUin = bundle.getLong("anchorUin"); // 房主UIN
                long roomId = bundle.getLong("roomId");// RoomId

                // obj1 codes: 5 anchor viewing another user, 3 a viewer looking at the anchor, 2 a
                // viewer looking at another viewer, 4 anchor viewing self, 1 viewer viewing self.
                // Example: self 100, anchor 100, target 200 gives 5.
                if (targetUin != selfUin) {  // 被查看的资料的是别人
                    if (isAnchor(selfUin, mAnchorUin)) {  // 查看名片的是主播
                        new ReportTask()
                                .setModule("data_card")
                                .setAction("click")
                                .addKeyValue("obj1", 5)
                                .addKeyValue("anchor", mAnchorUin)
                                .addKeyValue("roomid", roomId).send();

                    } else if (isAnchor(targetUin, mAnchorUin)) {   // 被查看的资料的是主播

                        new ReportTask()
                                .setModule("data_card")
                                .setAction("click")
                                .addKeyValue("obj1", 3)
                                .addKeyValue("anchor", mAnchorUin)
                                .addKeyValue("roomid", roomId).send();

                    } else { // 被查看的资料是 普通用户
                        new ReportTask()
                                .setModule("data_card")
                                .setAction("click")
                                .addKeyValue("obj1", 2)
                                .addKeyValue("anchor", mAnchorUin)
                                .addKeyValue("roomid", roomId).send();
                    }
                } else { // 被看的资料与自己一致
                    if (isAnchor(selfUin, mAnchorUin)) {  // 自己是 anchor
                        new ReportTask()
                                .setModule("data_card")
                                .setAction("click")
                                .addKeyValue("obj1", 4)
                                .addKeyValue("anchor", mAnchorUin)
                                .addKeyValue("roomid", roomId).send();
                    } else { // 普通用户
                        new ReportTask()
                                .setModule("data_card")
                                .setAction("click")
                                .addKeyValue("obj1", 1)
                                .addKeyValue("anchor", mAnchorUin)
                                .addKeyValue("roomid", roomId).send();
                    }
                }
            }
        });
    }

    /**
     * An anchor UIN of 0 never matches, so with no anchorUin in the bundle every view reports obj1
     * as 1 or 2, even when uin is also 0.
     */
    public static boolean isAnchor(long uin, long mAnchorUin) {
        return mAnchorUin != 0 && mAnchorUin == uin;
    }
}
