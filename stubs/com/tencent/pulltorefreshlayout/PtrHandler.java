// Stand-in for the repackaged pull-to-refresh layout: its names over the served in.srain.cube:ultra-ptr.
package com.tencent.pulltorefreshlayout;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
