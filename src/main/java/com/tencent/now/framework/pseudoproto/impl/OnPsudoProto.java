/*
 * Callback that TNowHandler invokes with the URI and its bundle.
 */
package com.tencent.now.framework.pseudoproto.impl;

import android.net.Uri;
import android.os.Bundle;

public interface OnPsudoProto {
    public void handle(Uri url, Bundle data);
}
