package com.tencent.offline.component.update;

import java.util.Map;

/**
 * 业务方自己请求业务包信息
 */
public interface IUpdateCGI2Server {

    /**
     * bids bid及当前版本号
     *          例：{"CMptlogin": "1", "CMptlogin2": "2"}
     * @param bids   bid及当前版本号
     * @param uin    当前登录uin
     * @param retryCount 默认调用0，重试时累加
     * @param listener   结果回调
     */
    void fetchUpdateInfo(Map<String, String> bids, String uin, int retryCount, IUpdateInfoListener listener);
}
