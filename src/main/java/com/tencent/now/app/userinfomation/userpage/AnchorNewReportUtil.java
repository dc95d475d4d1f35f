package com.tencent.now.app.userinfomation.userpage;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.falco.framework.Falco;

/**
 * Reports of the user centre page for the anchor data.
 */
public class AnchorNewReportUtil {

    /** The user centre page of uin was shown. */
    public static void reportHomePage(long uin) {
        Falco.getService(IBeaconService.class).report("me", "homepage", "view", Param.build(String.valueOf(uin)));
    }
}
