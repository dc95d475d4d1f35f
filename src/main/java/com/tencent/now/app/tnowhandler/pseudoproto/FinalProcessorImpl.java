/*
 * A fallback Processor that ignores its inputs and always returns true.
 */
package com.tencent.now.app.tnowhandler.pseudoproto;

import android.os.Bundle;

import java.util.Map;

/**
 * 兜底处理器，不做任何处理
 *
 */

public class FinalProcessorImpl implements Processor {

    @Override
    public boolean process(Map<String, String> params, Bundle bundle) {
        return true;
    }

}
