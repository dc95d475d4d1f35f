/*
 * Plain holder of mode, log level and app ID, all public and mutable.
 */
package com.tencent.falco.base.config;

public class APMConfig {

    public int mode;

    public int logLevel;

    public String appId;
}
