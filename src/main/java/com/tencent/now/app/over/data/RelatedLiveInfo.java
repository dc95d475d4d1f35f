package com.tencent.now.app.over.data;

/**
 * jumpUrl must already hold a query string, because parameters are appended to it with '&'.
 */
public class RelatedLiveInfo {
    public long anchorUin;// 主播uin
    public String coverUrl;// 封面地址
    public int watchCount;// 观看人数
    public String jumpUrl;// 进入房间的跳转链接
    public int anchorType;// 主播类型
}
