/* Stand-in for the keep-alive daemon library's configuration: the two processes (and their
 * services and activities) that keep each other alive. The library itself is not used here, so
 * nothing reads it beyond holding the values. */
package com.e;

public class DaemonConfigurations {

    public static class Config {
        public String processName;
        public String serviceName;
        public String activityClassName;
        public boolean keepAlive;

        public Config(String processName, String serviceName) {
            this.processName = processName;
            this.serviceName = serviceName;
        }
    }

    public final Config persistentConfig;
    public final Config daemonConfig;

    public DaemonConfigurations(Config persistentConfig, Config daemonConfig) {
        this.persistentConfig = persistentConfig;
        this.daemonConfig = daemonConfig;
    }
}
