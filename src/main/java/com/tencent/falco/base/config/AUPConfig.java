/*
 * Holds a single public, mutable app ID with a preset default string.
 */
package com.tencent.falco.base.config;

public class AUPConfig {
    public String aupAppID = "YOUR_AUP_APP_ID";
}
