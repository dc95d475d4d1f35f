package com.tencent.offline.component.dowload;

import java.util.List;

/**
 * Bid业务包下载监听
 */
public interface IBidDownLoadListener {

    /**
     * 所有需要更新的业务包下载完成
     * @param completeofflines down load success offline list
     */
    void onCompleted(List<BidDownLoadInfo> completeofflines);
}
