/* Stand-in for the danmaku view library: what holds flying comments. */
package com.tencent.danmaku.view;

import com.tencent.danmaku.model.DanMuModel;

public interface IDanMuParent {
    void add(DanMuModel model);
}
