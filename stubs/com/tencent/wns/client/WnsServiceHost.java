/* Stand-in for the WNS SDK's service host: starting the (here in-process) WNS service. */
package com.tencent.wns.client;

public class WnsServiceHost {

    public enum ServiceStartResult {
        Success, SystemError, NativeLoadFailed
    }

    public interface OnServiceStartListener {
        void onServiceStarted(ServiceStartResult result);
    }
}
