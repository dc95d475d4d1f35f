/*
 * Contract for querying device identity (ID, model, name, IMEI values) and CPU count.
 */
package com.tencent.component.appx.utils.inter;

import java.util.List;

public interface IAppDevice
{
	String getDeviceID();

	String getDeviceModel();

	String getDeviceName();

	String getIMEI();

	List<String> getIMEIList();

	int getCpuNumbers();
}
