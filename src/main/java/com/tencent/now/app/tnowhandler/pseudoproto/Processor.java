/*
 * Contract for handlers of a parsed pseudo-protocol URI, receiving query parameters and extras.
 */
package com.tencent.now.app.tnowhandler.pseudoproto;

import android.os.Bundle;

import java.util.Map;

public interface Processor {
    boolean process(Map<String, String> paramMap, Bundle todoExtra);
}
