package com.tencent.now.app.over.data;

/**
 * These fields feed the share dialog. A null ShareInfo shows an error toast instead.
 */
public class ShareInfo {
    public String id;
    public long roomId;// 房间id
    public String title;// 分享的标题
    public String desc;// 分享的内容
    public String coverUrl;// 分享图片地址
    public String shareUrl;// 分享链接
}
