// Stand-in for the repackaged pull-to-refresh layout: its names over the served in.srain.cube:ultra-ptr.
package com.tencent.pulltorefreshlayout;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;

public final class PtrUtils {
    private PtrUtils() {
    }

    /** True when the content is scrolled to its top, so a pull may start a refresh. */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
