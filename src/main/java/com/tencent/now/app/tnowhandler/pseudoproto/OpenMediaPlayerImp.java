/*
 * Implements Processor with a process method that ignores the given map and bundle and always
 * returns true.
 */
package com.tencent.now.app.tnowhandler.pseudoproto;

import android.os.Bundle;

import java.util.Map;

public class OpenMediaPlayerImp implements Processor {
    boolean first = true;

    @Override
    public boolean process(Map<String, String> params, Bundle bundle) {
        return true;
    }
}
