/*
 * Sends one Beacon event for a notification click, getting the service from Falco's registry.
 */
package com.tencent.litelive.module.videoroom.report;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.falco.framework.Falco;

public class RoomActivityReporter {

	public static void reportFromNotification() {
		Falco.getService(IBeaconService.class).report("message", "notice", "click", Param.build(2));
	}

}
