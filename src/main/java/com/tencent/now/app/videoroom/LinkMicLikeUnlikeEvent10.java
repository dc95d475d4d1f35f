package com.tencent.now.app.videoroom;

/**
 * 连麦 有人点赞了
 */

public class LinkMicLikeUnlikeEvent10 {
    /**
     * Both counts stay 0 unless the sender sets them.
     */
    public int likeCount; // 点赞次数
    public int unlikeCount; // 点踩赞次数
}
