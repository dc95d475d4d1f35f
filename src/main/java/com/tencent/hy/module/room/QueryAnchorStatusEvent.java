/*
 * Result code plus AnchorInfo lists split into online and offline anchors.
 */
package com.tencent.hy.module.room;

import java.util.List;

public class QueryAnchorStatusEvent {
    public int              result;
    public List<AnchorInfo> onlineAnchors;
    public List<AnchorInfo> offlineAnchors;
}
