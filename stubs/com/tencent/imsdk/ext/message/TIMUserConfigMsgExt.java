/* Stand-in for the Tencent IM SDK: message extension of the user configuration. */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMUserConfig;

public class TIMUserConfigMsgExt extends TIMUserConfig {
    public TIMUserConfigMsgExt(TIMUserConfig config) {
        setUserStatusListener(config.getUserStatusListener());
    }

    public TIMUserConfigMsgExt enableRecentContact(boolean enable) {
        return this;
    }
}
