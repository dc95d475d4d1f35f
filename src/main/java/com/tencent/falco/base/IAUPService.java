/*
 * Configurable service that is initialised through a callback, which supplies app id, version,
 * build id, user id and log directory.
 */
package com.tencent.falco.base;

import com.tencent.falco.base.config.AUPConfig;

public interface IAUPService  extends IConfigService<AUPConfig>{
    /**
     * The service asks this callback for identity and log location values.
     */
    public interface ConfigCallback{
        public String getAppId();
        public String getVersion();
        public String getBuildId();
        public String getUserId();
        public String getLogBaseDir();
    }
    public void init(ConfigCallback configCallback);
}
