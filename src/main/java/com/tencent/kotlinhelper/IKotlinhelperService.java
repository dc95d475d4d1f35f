/*
 * Marker service interface for the kotlinhelper module, adding nothing to IService.
 */
package com.tencent.kotlinhelper;

import com.tencent.falco.base.IService;

public interface IKotlinhelperService extends IService {

}
