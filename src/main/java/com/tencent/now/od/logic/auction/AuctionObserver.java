/*
 * Callbacks for auction updates: new info from a push for the current room, and a countdown tick
 * every 100 ms with the remaining time in ms.
 */
package com.tencent.now.od.logic.auction;

import com.tencent.now.od.logic.common.eventcenter.IODObservable;

import proto.auction.AuctionInfo;

public interface AuctionObserver extends IODObservable.Observer {
  void onAuctionInfoPush(AuctionInfo auctionInfo);
  void onAuctionCountDown(long startTime, long time_count);
}
