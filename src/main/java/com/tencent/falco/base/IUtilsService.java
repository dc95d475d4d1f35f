/*
 * Service interface that adds a single init method to IService.
 */
package com.tencent.falco.base;

public interface IUtilsService extends IService{
    public void init();
}
