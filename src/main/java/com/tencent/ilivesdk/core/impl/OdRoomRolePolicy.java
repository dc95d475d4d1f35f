/*
 * A lazily created singleton maps the local user's seat number to a role name and pushes that role
 * to FlowControl when it differs from the current one. setSelfSeatNo stores the seat and
 * immediately runs RefreshRole. RefreshRole asks CalcChangeToRole for the target role and, on a
 * change, sends it with whatever buffer setAuthBuffer last stored. The auth buffer therefore has
 * to be set before the seat change whose role switch should carry it.
 */
package com.tencent.ilivesdk.core.impl;

import com.tencent.mediasdk.common.SystemDictionary;
import com.valbetec.mediagroup.MediaGroup;
import com.valbetec.mediauser.MediaUser;
import com.cyvalix.FlowControl;
import com.cyvalix.OpenSdkMedia;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OdRoomRolePolicy {

    static final Logger mLogger = LoggerFactory.getLogger("MediaSdk|"+OdRoomRolePolicy.class.getName());
    /**
     * Being volatile, together with the double check in getInstance, lets only one instance be
     * created across threads.
     */
    private static volatile OdRoomRolePolicy sInstance;
    /**
     * The initial -1 matches no seat, so CalcChangeToRole yields audience until a seat is set.
     */
    protected int selfSeatNo = -1;
    private byte[] authBuffer;

    public static OdRoomRolePolicy getInstance() {
        if (sInstance == null) {
            synchronized (OdRoomRolePolicy.class) {
                if (sInstance == null) {
                    sInstance = new OdRoomRolePolicy();
                }
            }
        }

        return sInstance;
    }

    public void setSelfSeatNo(int seatNo) {
        mLogger.info("setSelfSeatNo selfSeatNo={}", seatNo);
        selfSeatNo = seatNo;

        RefreshRole();
    }

    public void RefreshRole() {
        String toRole = CalcChangeToRole();

        String currentRole = FlowControl.getCurrentRole();
        mLogger.info("RefreshRole toRole={}, getCurrentRole={}", toRole, currentRole);
        // When the roles match, nothing is sent to FlowControl.
        if (!currentRole.equals(toRole)) {
            FlowControl.AVRoleInfoWrapper as = new FlowControl.AVRoleInfoWrapper(toRole, -1L, authBuffer);
            FlowControl.setFlowControl(as);
        }
    }

    public String CalcChangeToRole() {
        MediaUser mediaUser = MediaGroup.getInstance().getMediaUser(OpenSdkMedia.getInstance().getSelfUid());
        // A missing local user yields audience without writing any SystemDictionary entries.
        if (mediaUser == null) {
            mLogger.error("CalcChangeToRole user == null return audience!!!");
            return "audience";
        }
        // link_mic is set to 3 on every path past the null check, including the audience fallback.
        SystemDictionary.instance().set("link_mic", 3);
        // Seat 0 sets anchor_role 4, and seats 1 to 7 set 5, for example seat 3 gives 5 and
        // voicelianmai. Seat 8, -1 or any other value returns audience.
        if (selfSeatNo == 0) {
            SystemDictionary.instance().set("anchor_role", 4);
            return "voicelianmai";
        } else if (selfSeatNo > 0 && selfSeatNo < 8) {
            SystemDictionary.instance().set("anchor_role", 5);
            return "voicelianmai";
        } else {
            mLogger.error("CalcChangeToRole selfSeatNo={}, return audience!!!", selfSeatNo);
            return "audience";
        }
    }

    public void setAuthBuffer(byte[] auth){
        authBuffer = auth;
    }
}
