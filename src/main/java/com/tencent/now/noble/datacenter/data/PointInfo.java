/*
 * Copies the point and gold-coin balances out of a query response.
 */
package com.tencent.now.noble.datacenter.data;

import com.tencent.now.noble.NobleProto;

public class PointInfo {
    public long totalPoint;
    public long goldCoin;

    public static PointInfo newInstance(NobleProto.QueryPointInfoRsp rsp) {
        PointInfo pointInfo = new PointInfo();
        // Fields absent from the response stay 0.
        if (rsp.total_point.has()) {
            pointInfo.totalPoint = rsp.total_point.get();
        }
        if (rsp.gold_coin.has()) {
            pointInfo.goldCoin = rsp.gold_coin.get();
        }
        return pointInfo;
    }
}
