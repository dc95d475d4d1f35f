package com.tencent.extroom.roomframework.common.util;

import java.util.Collection;

public class ListUtil {
    /** True when the list exists and holds at least one entry. */
    public static boolean isNotNull(Collection<?> list) {
        return list != null && !list.isEmpty();
    }
}
