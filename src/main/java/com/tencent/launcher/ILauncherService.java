/*
 * Marker service interface for the launcher module, adding nothing to IService.
 */
package com.tencent.launcher;

import com.tencent.falco.base.IService;

public interface ILauncherService extends IService {

}
