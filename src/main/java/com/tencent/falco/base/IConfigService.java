/*
 * Service that holds a typed configuration object, readable and replaceable through getConfig and
 * setConfig.
 */
package com.tencent.falco.base;

public interface IConfigService<T> extends IService{

    public void onUnload();

    public T getConfig();

    public void setConfig(T config);
}
