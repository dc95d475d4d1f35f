/*
 * Plain holder for a debug flag and an app ID as public fields.
 */
package com.tencent.falco.base.config;

public class BuglyConfig{
    public boolean debug;
    public String buglyAppID;
}
