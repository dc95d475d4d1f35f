/*
 * Holds default bid and table names as public fields that each instance can override.
 */
package com.tencent.falco.base.config;

public class DataReportConfig {
    public String defaultBid = "sng_imappdev_iiav_interface";
    public String defaultTable = "huiyin_base";
}
