/*
 * Runtime component that keeps feed responses in an LRU cache keyed by uid. preloadSelfFeedData
 * sends a read request for the current account over the CS channel. The reply callback parses the
 * data and caches it only when result is zero, and other code reads the cache through
 * getCacheList.
 */
package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;
import android.util.LruCache;

import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.ilive_feeds.ilive_feeds_read.ReadNewUserFeedsReq;
import com.tencent.ilive_feeds.ilive_feeds_read.ReadNewUserFeedsRsp;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;

public class FeedDataCacheMgr implements RuntimeComponent {

  /**
   * The default LruCache sizing counts each entry as one, so at most 100 responses are kept and
   * the least recently used ones are evicted.
   */
  private LruCache<Long, ReadNewUserFeedsRsp> mCacheList = new LruCache<>(100);

  public LruCache<Long, ReadNewUserFeedsRsp> getCacheList()
  {
    return mCacheList;
  }

  public void preloadSelfFeedData() {
    ReadNewUserFeedsReq req = new ReadNewUserFeedsReq();
    // Requests 10 items starting at position 0, which is the first page.
    req.pos.set(0L);
    req.num.set(10);
    req.uin.set(AppRuntime.getAccount().getUid());

    new CsTask().cmd(24624).subcmd(5)
        .onRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] data) {
            ReadNewUserFeedsRsp readNewUserFeedsRsp = new ReadNewUserFeedsRsp();
            try {
              readNewUserFeedsRsp.mergeFrom(data);
              // A non-zero result or an unparsable reply leaves any previously cached entry
              // unchanged.
              if (readNewUserFeedsRsp.result.get() == 0) {
                mCacheList.put(AppRuntime.getAccount().getUid(), readNewUserFeedsRsp);
              }
            } catch (InvalidProtocolBufferMicroException e) {
              e.printStackTrace();
            }
          }
        }).send(req.toByteArray());
  }

  @Override
  public void onCreate(Context context) {

  }

  @Override
  public void onDestroy() {

  }
}
