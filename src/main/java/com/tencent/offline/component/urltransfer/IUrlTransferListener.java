/*
 * Callback that receives a resulting URL together with its source code.
 */
package com.tencent.offline.component.urltransfer;

public interface IUrlTransferListener {
    void onCompleted(String url, int source);
}
