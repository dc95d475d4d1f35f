// Stand-in for the keep-alive daemon library's configuration (com.e): the two processes the daemon
// watches, each a process name and its service class.
package com.e;

public class DaemonConfigurations {
    public final Config persistentConfig;
    public final Config daemonConfig;

    public DaemonConfigurations(Config persistentConfig, Config daemonConfig) {
        this.persistentConfig = persistentConfig;
        this.daemonConfig = daemonConfig;
    }

    public static class Config {
        public final String processName;
        public final String serviceName;
        public boolean keepAlive;
        public String activityClassName;

        public Config(String processName, String serviceName) {
            this.processName = processName;
            this.serviceName = serviceName;
        }
    }
}
