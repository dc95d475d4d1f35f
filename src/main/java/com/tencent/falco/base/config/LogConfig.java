/*
 * Holds the log file path, which defaults to the relative name "falco".
 */
package com.tencent.falco.base.config;

public class LogConfig {
    public String logFilePath = "falco";
}
