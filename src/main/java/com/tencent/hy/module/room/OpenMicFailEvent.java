package com.tencent.hy.module.room;

/**
 * Two separate codes; each field lists its own values.
 */
public class OpenMicFailEvent {
    public int n1;//0 房管不支持  1直播间人数已达 500 2列表中该用户已在麦上
    public int n2;//0 已在连麦列表中 1 不在列表中
}
