/*
 * Builds the mini card dialog for a normal room from a Bundle, using a NormalMiniCardUI. It
 * attaches a report callback that sends a data_card click event. The event's obj1 value is chosen
 * by two tests: whether the viewed uin is the logged-in user, and which of the two is the room
 * anchor.
 */
package com.tencent.now.app.userinfomation.miniusercrad;

import android.app.DialogFragment;
import android.os.Bundle;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.miniusercrad.register.NormalMiniCardUI;
import com.tencent.now.framework.report.ReportTask;

public class NormalMiniUserDialogHelper {
    public static DialogFragment createMiniUserCardInNormal(final Bundle bundle) {
        return NewMiniUserInfoDialog.newInstance(new NormalMiniCardUI(bundle),
                new MiniUserDialogPartManager.OnDialogShowReport() {
            @Override
            public void onReport() {
                // Any missing Bundle key reads as 0, and a 0 anchorUin makes every isAnchor test
                // false.
                long selfUid = AppRuntime.getAccount().getUid();
                long uin = bundle.getLong("uin");
                long anchorUin = bundle.getLong("anchorUin");
                long roomId = bundle.getLong("roomId");
                // Example: selfUid 100, anchorUin 100, uin 200 sends obj1 5. With selfUid 100,
                // anchorUin 200, uin 200 it sends 3. With no anchor match it sends 2.
                if (uin != selfUid) {
                    if (isAnchor(selfUid, anchorUin)) {
                        // 主播card
                        new ReportTask().setModule("data_card").setAction("click").addKeyValue("obj1", 5)
                                .addKeyValue("anchor", anchorUin).addKeyValue("roomid", roomId).send();
                    } else if (isAnchor(uin, anchorUin)) {
                        // 访客card
                        new ReportTask().setModule("data_card").setAction("click").addKeyValue("obj1", 3)
                                .addKeyValue("anchor", anchorUin).addKeyValue("roomid", roomId).send();
                    } else {
                        // 路人card
                        new ReportTask().setModule("data_card").setAction("click").addKeyValue("obj1", 2)
                                .addKeyValue("anchor", anchorUin).addKeyValue("roomid", roomId).send();
                    }
                } else {
                    // Here the card shows the logged-in user. obj1 is 4 if that user is the anchor
                    // and 1 otherwise.
                    if (isAnchor(selfUid, anchorUin)) {
                        // 主播自己的card
                        new ReportTask().setModule("data_card").setAction("click").addKeyValue("obj1", 4)
                                .addKeyValue("anchor", anchorUin).addKeyValue("roomid", roomId).send();
                    } else {
                        // 观众自己的card
                        new ReportTask().setModule("data_card").setAction("click").addKeyValue("obj1", 1)
                                .addKeyValue("anchor", anchorUin).addKeyValue("roomid", roomId).send();
                    }
                }
            }
        });
    }

    /**
     * A zero anchorUin never counts as a match, so uin 0 with anchorUin 0 returns false.
     */
    public static boolean isAnchor(long uin, long anchorUin) {
        return anchorUin != 0 && anchorUin == uin;
    }
}
