/*
 * Marker service interface with no members beyond those of IService.
 */
package com.tencent.falco.base;

public interface IStorageService extends IService {



}
