/*
 * Service that takes a user id.
 */
package com.tencent.falco.base;

public interface IRQDService extends IService {
    public void setUid(String uid);
}
