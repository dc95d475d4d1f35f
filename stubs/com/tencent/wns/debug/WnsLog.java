/* Stand-in for the SDK's internal debug log switch. */
package com.tencent.wns.debug;

public class WnsLog {
    private static final WnsLog instance = new WnsLog();
    private boolean enabled = true;

    public static WnsLog getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
