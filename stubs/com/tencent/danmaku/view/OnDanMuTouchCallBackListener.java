/* Stand-in for the danmaku view library: called when a touchable comment is tapped. */
package com.tencent.danmaku.view;

import com.tencent.danmaku.model.DanMuModel;

public interface OnDanMuTouchCallBackListener {
    void callBack(DanMuModel model);
}
