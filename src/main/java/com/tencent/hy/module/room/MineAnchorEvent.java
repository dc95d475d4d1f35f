/*
 * Public-field result holder: a result code, count, total and a list of AnchorInfo entries.
 */
package com.tencent.hy.module.room;

import java.util.List;

public class MineAnchorEvent {
    public int              result;
    public int              count;
    public int              total;
    public List<AnchorInfo> anchors;
}
