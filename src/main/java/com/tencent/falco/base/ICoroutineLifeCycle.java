/*
 * Marker service type that declares no methods beyond IService.
 */
package com.tencent.falco.base;

public interface ICoroutineLifeCycle extends IService {
}
