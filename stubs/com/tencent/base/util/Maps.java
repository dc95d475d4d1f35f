// Stand-in for the WNS base library's collection helpers: the members the safe-mode files call.
package com.tencent.base.util;

import java.util.HashMap;

public class Maps {
    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }
}
