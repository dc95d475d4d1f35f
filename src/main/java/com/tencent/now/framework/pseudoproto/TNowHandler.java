/*
 * Forwards a URI and bundle to the one callback set by init; before init supplies a non-null
 * callback, both handle overloads do nothing.
 */
package com.tencent.now.framework.pseudoproto;

import android.net.Uri;
import android.os.Bundle;

import com.tencent.now.framework.pseudoproto.impl.OnPsudoProto;

public class TNowHandler {
    OnPsudoProto onPsudoProto;

    public void init(OnPsudoProto onPsudoProto) {
        this.onPsudoProto = onPsudoProto;
    }

    public void handle(Uri url, Bundle data) {
        if (onPsudoProto != null) {
            onPsudoProto.handle(url, data);
        }
    }

    /**
     * A null string is dropped here rather than passed to Uri.parse.
     */
    public void handle(String uri, Bundle data) {
        if (onPsudoProto != null && uri != null) {
            onPsudoProto.handle(Uri.parse(uri), data);
        }
    }
}
