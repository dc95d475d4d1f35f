/*
 * Caches the noble level list, the privilege list and the current user's own noble record, all
 * parsed from a QueryNobleLevelRsp fetched either with a callback CsTask or through an RxCsTask
 * wrapped in an Observable. Every outcome of fetchNobleList ends in fireUpdateNobleInfoCallback,
 * which resets the in-flight flag and hands the live cache lists to registered listeners.
 * preFetchNobleList sets a flag that makes the next successful callback fetch pre-download medal
 * files. fetchOthersNoble and fetchPointInfo leave the cache alone and answer only the listener
 * passed to them.
 */
package com.tencent.now.noble.datacenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.misc.RxCsError;
import com.tencent.misc.RxCsTask;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.videoanim.VideoAnimDownloader;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.noble.NobleProto;
import com.tencent.now.noble.datacenter.data.NobleInfo;
import com.tencent.now.noble.datacenter.data.PointInfo;
import com.tencent.now.noble.datacenter.data.PrivilegesInfo;
import com.tencent.now.noble.datacenter.data.SelfNoble;
import com.tencent.now.noble.datacenter.listener.INobleInfoListener;
import com.tencent.now.noble.datacenter.listener.INobleLevelListener;
import com.tencent.now.noble.datacenter.listener.IPointInfoListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * 贵族管理类
 */
public class NobleInfoCenter {

  private static final String TAG = "NobleInfoCenter";
  // 贵族信息缓存队列
  private List<NobleInfo> mNobleList = new ArrayList<>();
  // 贵族特权信息缓存队列
  private List<PrivilegesInfo> mPrivilegesList = new ArrayList<>();
  // 自己的贵族信息
  private SelfNoble mMyNoble = SelfNoble.nonLevel();
  // 接收更新贵族列表监听
  private List<INobleInfoListener> mNobleInfoListenerList;
  // 是否正在获取贵族列表
  private boolean mIsNobleListDownloading = false;
  // 是否需要预下载文件
  private boolean mIsPreDownload = false;

  /**
   * 清空数据
   */
  public void clear() {
    // Resets the own record to SelfNoble.nonLevel() rather than null, so getCacheSelfNobleInfo
    // keeps returning an object; the in-flight and pre-download flags are not reset here.
    if (mNobleInfoListenerList != null) {
      mNobleInfoListenerList.clear();
    }

    if (mNobleList != null) {
      mNobleList.clear();
    }

    if (mPrivilegesList != null) {
      mPrivilegesList.clear();
    }

    mMyNoble = SelfNoble.nonLevel();
  }

  /**
   * 增加监听
   *
   * @param listener 监听
   */
  public void addNobleInfoListener(INobleInfoListener listener) {
    if (listener == null) {
      return;
    }

    // A copy-on-write list lets fireUpdateNobleInfoCallback iterate a snapshot, so a listener may
    // remove itself during its callback without breaking the loop.
    if (mNobleInfoListenerList == null) {
      mNobleInfoListenerList = new CopyOnWriteArrayList<>();
    }

    // Duplicates are rejected by identity, so a listener added twice is still called once per
    // update.
    for (INobleInfoListener l : mNobleInfoListenerList) {
      if (l == listener) {
        return;
      }
    }

    mNobleInfoListenerList.add(listener);
  }

  /**
   * 删除监听
   *
   * @param listener 监听
   */
  public void removeNobleInfoListener(INobleInfoListener listener) {
    if (listener == null || mNobleInfoListenerList == null) {
      return;
    }

    mNobleInfoListenerList.remove(listener);
  }

  /**
   * 获取缓存贵族列表
   */
  public List<NobleInfo> getCacheNobleList() {
    // Returns the live cache list, not a copy; parseNobleList clears and refills this same
    // instance, so a caller's reference changes under it.
    return mNobleList;
  }

  /**
   * 获取缓存贵族特权信息
   */
  public List<PrivilegesInfo> getCachePrivilegesList() {
    return mPrivilegesList;
  }

  /**
   * 获取自己的贵族信息
   * 缓存的贵族信息
   */
  public SelfNoble getCacheSelfNobleInfo() {
    return mMyNoble;
  }

  /**
   * 从缓存中获取该等级的贵族信息,缓存为空时发起拉取并返回null
   *
   * @param nobleLevel 贵族等级(noble_level)
   */
  public NobleInfo queryNobleInfoByLevel(int nobleLevel) {
    // An empty cache starts a fetch and returns null, so callers must ask again after the listener
    // callback; e.g. querying level 3 twice before the reply gives null both times, and the second
    // call's fetch is skipped by the in-flight flag.
    if (mNobleList == null || mNobleList.isEmpty()) {
      fetchNobleList();
      return null;
    }

    for (NobleInfo info : mNobleList) {
      if (info.level == nobleLevel) {
        return info;
      }
    }

    return null;
  }

  /**
   * 获取贵族信息并更新到缓存列表
   */
  public void fetchNobleList() {
    // Guards against parallel list requests; the flag is only cleared in
    // fireUpdateNobleInfoCallback, which the null-data, retcode, parse-error, success, error and
    // timeout paths all reach.
    if (mIsNobleListDownloading) {
      LogUtil.i(TAG, "noble list is in downloading");
      return;
    }

    LogUtil.i(TAG, "start fetch noble list");

    mIsNobleListDownloading = true;
    // target_uid is left unset, as fetchOthersNoble also does when the uin is the current
    // account's own.
    NobleProto.QueryNobleLevelReq req = new NobleProto.QueryNobleLevelReq();

    new CsTask().cmd(26677).subcmd(1).onRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] data) {
        LogUtil.i(TAG, "update noble list succeed");

        onFetchNobleListCopleted(data);
      }
    }).onError(new OnCsError() {
      @Override
      public void onError(int code, String msg) {
        LogUtil.i(TAG, "update noble list error, code = " + code + ", msg = " + msg);
        fireUpdateNobleInfoCallback(NobleDataUtil.CS_ERROR);
      }
    }).onTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        LogUtil.i(TAG, "update noble list timeout");
        fireUpdateNobleInfoCallback(NobleDataUtil.CS_TIMEOUT);
      }
    }).send(req);
  }

  /**
   * 预加载贵族列表
   */
  public void preFetchNobleList() {
    // The flag is set before the fetch, so it also applies when a fetch already in flight
    // completes; it is consumed only on a successful callback fetch, so after a failure it waits
    // for the next success.
    mIsPreDownload = true;
    fetchNobleList();
  }

  /**
   * 预下载贵族勋章文件
   */
  private void preDownloadFiles() {
    // Cleared first so one prefetch request triggers at most one round of downloads, even when the
    // list turns out empty.
    mIsPreDownload = false;
    if (mNobleList == null || mNobleList.isEmpty()) {
      return;
    }

    // Up to four medal URLs per level are queued, each skipped when empty.
    for (NobleInfo info : mNobleList) {
      if (!TextUtils.isEmpty(info.smallMedalUrl)) {
        LogUtil.i(TAG, "pre download smallMedalUrl, url = " + info.smallMedalUrl);
        VideoAnimDownloader videoAnimDownloader = AppRuntime.getComponent(VideoAnimDownloader.class);
        videoAnimDownloader.preDownload(info.smallMedalUrl);
      }

      if (!TextUtils.isEmpty(info.middleMedalUrl)) {
        LogUtil.i(TAG, "pre download middleMedalUrl, url = " + info.middleMedalUrl);
        VideoAnimDownloader videoAnimDownloader = AppRuntime.getComponent(VideoAnimDownloader.class);
        videoAnimDownloader.preDownload(info.middleMedalUrl);
      }

      if (!TextUtils.isEmpty(info.bigMedalUrl)) {
        LogUtil.i(TAG, "pre download bigMedalUrl, url = " + info.bigMedalUrl);
        VideoAnimDownloader videoAnimDownloader = AppRuntime.getComponent(VideoAnimDownloader.class);
        videoAnimDownloader.preDownload(info.bigMedalUrl);
      }

      if (!TextUtils.isEmpty(info.bigMedalUrlLow)) {
        LogUtil.i(TAG, "pre download bigMedalUrlLow, url = " + info.bigMedalUrlLow);
        VideoAnimDownloader videoAnimDownloader = AppRuntime.getComponent(VideoAnimDownloader.class);
        videoAnimDownloader.preDownload(info.bigMedalUrlLow);
      }
    }
  }

  /**
   * 获取指定用户的贵族信息
   *
   * @param uin      用户uin
   * @param listener 结果监听
   */
  public void fetchOthersNoble(final long uin, final INobleLevelListener listener) {
    LogUtil.i(TAG, "start fetch others noble info");
    NobleProto.QueryNobleLevelReq req = new NobleProto.QueryNobleLevelReq();
    // For the current account's own uin the target stays unset, making the request the same as the
    // cached-list fetch.
    if (uin != AppRuntime.getAccount().getUid()) {
      req.target_uid.set(uin);
    }

    new CsTask().cmd(26677).subcmd(1).onRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] data) {
        // A null listener or null payload drops the reply with no callback at all, unlike the
        // error and timeout paths.
        if (listener == null || data == null) {
          return;
        }
        NobleProto.QueryNobleLevelRsp rsp = new NobleProto.QueryNobleLevelRsp();
        try {
          rsp.mergeFrom(data);
          // A reply without retcode counts as -1 and is reported to the listener as a failure.
          int retCode = -1;
          if (rsp.retcode.has()) {
            retCode = rsp.retcode.get();
          }
          LogUtil.i(TAG, "fetch others noble info result, retCode = " + retCode + ", uin = " + uin);
          if (retCode != 0) {
            listener.onFetchCompleted(retCode, null, null, null);
            return;
          }
          // selfNoble stays null when the reply has no noble_costs; when built, its fields come
          // from noble_node via parseNobleNode.
          SelfNoble selfNoble = null;
          if (rsp.noble_costs.has()) {
            selfNoble = new SelfNoble();
            parseNobleNode(rsp, selfNoble);
          }
          NobleInfo nobleInfo = null;
          // Only a positive level is matched against the cost entries; e.g. level 3 takes the
          // first entry whose noble_level is 3, and no match leaves nobleInfo null.
          if (selfNoble != null && selfNoble.level > 0 && rsp.noble_costs.has()) {
            for (NobleProto.NobleCost cost : rsp.noble_costs.get()) {
              if (cost.noble_level.has()) {
                if (cost.noble_level.get() == selfNoble.level) {
                  nobleInfo = parseNobleInfo(rsp, cost);
                  break;
                }
              }
            }
          }
          // Privileges go into a fresh list rather than the shared cache; a reply with no
          // noble_privileges yields an empty list.
          List<PrivilegesInfo> privList = new ArrayList<>();
          parsePrivilegesList(rsp, privList);
          listener.onFetchCompleted(retCode, selfNoble, nobleInfo, privList);
        } catch (InvalidProtocolBufferMicroException e) {
          LogUtil.i(TAG, "fetch others noble info InvalidProtocolBufferMicroException, uin = "
              + uin + ", e: +" + e.toString());
          // Parse failures reach the listener as CS_PARSE_EXCEPTION with all data null.
          listener.onFetchCompleted(NobleDataUtil.CS_PARSE_EXCEPTION, null, null, null);
        }
      }
    }).onError(new OnCsError() {
      @Override
      public void onError(int code, String msg) {
        LogUtil.i(TAG, "fetch others noble error, code = " + code + ", msg = " + msg);
        if (listener != null) {
          listener.onFetchCompleted(NobleDataUtil.CS_ERROR, null, null, null);
        }
      }
    }).onTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        LogUtil.i(TAG, "fetch others noble timeout");
        if (listener != null) {
          listener.onFetchCompleted(NobleDataUtil.CS_TIMEOUT, null, null, null);
        }
      }
    }).send(req);
  }

  /**
   * 更新贵族信息
   * 贵族列表
   * 自己的贵族
   */
  @SuppressLint("CheckResult")
  public Observable<SelfNoble> updateSelfNoble() {
    LogUtil.i(TAG, "start fetch noble list rx!");
    // The request is sent each time the Observable is subscribed, not when this method is called.
    return Observable.create((ObservableEmitter<SelfNoble> emitter) -> {

      NobleInfoCenter center = NobleInfoCenter.this;
      RxCsTask.cmd(26677, 1)
          .create(new NobleProto.QueryNobleLevelReq(), NobleProto.QueryNobleLevelRsp.class)
          .subscribe(rsp -> {
            LogUtil.i(TAG, "update noble list succeed");
            center.parseNobleList(rsp);
            center.parseSelfPrivilegesList(rsp);
            center.parseMyNobleNode(rsp);
            // The emitter receives the cache object after all three parse steps have updated it,
            // and then the registered listeners are notified.
            emitter.onNext(mMyNoble);
            center.fireUpdateNobleInfoCallback(NobleDataUtil.CS_SUCCEED);
          }, new RxCsError() {
            // Failures go only to the registered listeners, mapped to NobleDataUtil codes: timeout
            // to CS_TIMEOUT, merge failure to CS_PARSE_EXCEPTION, network and other errors to
            // CS_ERROR.
            @Override
            public void onTimeOut(RxCsTask.CsTimeOutException e) {
              LogUtil.i(TAG, "update noble list timeout");
              center.fireUpdateNobleInfoCallback(NobleDataUtil.CS_TIMEOUT);
            }

            @Override
            public void onMergeError(InvalidProtocolBufferMicroException e) {
              LogUtil.printStackTrace(e);
              center.fireUpdateNobleInfoCallback(NobleDataUtil.CS_PARSE_EXCEPTION);
            }

            @Override
            public void otherError(Throwable e) {
              LogUtil.i(TAG, "update noble list otherError");
              center.fireUpdateNobleInfoCallback(NobleDataUtil.CS_ERROR);
            }

            @Override
            public void onNetworkError(int errCode, String errMsg) {
              LogUtil.i(TAG, "update noble list error, code = " + errCode + ", msg = " + errMsg);
              center.fireUpdateNobleInfoCallback(NobleDataUtil.CS_ERROR);
            }
          });
    });
  }

  /**
   * 更新贵族信息完成
   *
   * @param data 贵族数据
   */
  private void onFetchNobleListCopleted(byte[] data) {
    // A null payload is reported as CS_DATA_NULL, which still clears the in-flight flag through
    // the callback.
    if (data == null) {
      LogUtil.i(TAG, "update noble list failed, data is null");
      fireUpdateNobleInfoCallback(NobleDataUtil.CS_DATA_NULL);
      return;
    }

    NobleProto.QueryNobleLevelRsp rsp = new NobleProto.QueryNobleLevelRsp();
    try {
      rsp.mergeFrom(data);
      int retCode = -1;
      if (rsp.retcode.has()) {
        retCode = rsp.retcode.get();
      }
      // A nonzero server retcode is passed to listeners unchanged, so listener codes can be server
      // values as well as the NobleDataUtil constants; a missing retcode arrives as -1.
      if (retCode != 0) {
        fireUpdateNobleInfoCallback(retCode);
        return;
      }
      // All caches are updated before listeners fire so they read fresh data; pre-download runs
      // afterwards and only on this success path.
      parseNobleList(rsp);
      parseSelfPrivilegesList(rsp);
      parseMyNobleNode(rsp);
      fireUpdateNobleInfoCallback(NobleDataUtil.CS_SUCCEED);
      if (mIsPreDownload) {
        preDownloadFiles();
      }
    } catch (InvalidProtocolBufferMicroException e) {
      LogUtil.printStackTrace(e);
      fireUpdateNobleInfoCallback(NobleDataUtil.CS_PARSE_EXCEPTION);
    }
  }

  /**
   * 解析列表
   *
   * @param rsp 数据
   */
  private void parseNobleList(NobleProto.QueryNobleLevelRsp rsp) {
    // Without noble_costs the previous list is kept untouched instead of being emptied.
    if (rsp.noble_costs.has()) {
      if (mNobleList == null) {
        mNobleList = new ArrayList<>();
      }
      // Clears and refills the same instance that getCacheNobleList handed out.
      mNobleList.clear();
      for (NobleProto.NobleCost cost : rsp.noble_costs.get()) {
        NobleInfo info = parseNobleInfo(rsp, cost);
        // Entries at LEVEL_NONE are dropped, so the cache holds only real noble levels.
        if (info == null || info.level == NobleInfo.LEVEL_NONE) {
          continue; // 过滤掉不是贵族
        }
        mNobleList.add(info);
      }
    }
  }

  /**
   * 解析贵族信息
   *
   * @param rsp  所有信息
   * @param cost 某个贵族的信息
   * @return 贵族信息
   */
  private NobleInfo parseNobleInfo(NobleProto.QueryNobleLevelRsp rsp, NobleProto.NobleCost cost) {
    // Fields absent from the entry keep NobleInfo's defaults; discount comes from the reply
    // itself, so every entry of one reply gets the same value.
    NobleInfo info = new NobleInfo();
    if (cost.noble_level.has()) {
      info.level = cost.noble_level.get();
    }
    if (cost.noble_name.has()) {
      info.name = cost.noble_name.get();
    }
    if (cost.cost.has()) {
      info.cost = cost.cost.get();
    }
    if (cost.medal_static_small_url.has()) {
      info.smallMedalUrl = cost.medal_static_small_url.get();
    }
    if (cost.medal_static_small_md5.has()) {
      info.smallMedalMd5 = cost.medal_static_small_md5.get();
    }
    if (cost.medal_static_url.has()) {
      info.middleMedalUrl = cost.medal_static_url.get();
    }
    if (cost.medal_static_md5.has()) {
      info.middleMedalMd5 = cost.medal_static_md5.get();
    }
    if (cost.medal_url.has()) {
      info.bigMedalUrl = cost.medal_url.get();
    }
    if (cost.medal_md5.has()) {
      info.bigMedalMd5 = cost.medal_md5.get();
    }
    if (cost.medal_small_url.has()) {
      info.bigMedalUrlLow = cost.medal_small_url.get();
    }
    if (cost.medal_small_md5.has()) {
      info.bigMedalMd5Low = cost.medal_small_md5.get();
    }
    if (cost.cost_type.has()) {
      info.costType = cost.cost_type.get();
    }
    if (rsp.auto_continue_discount.has()) {
      info.discount = rsp.auto_continue_discount.get();
    }

    return info;
  }

  /**
   * 解析特权列表
   *
   * @param rsp 数据
   */
  private void parseSelfPrivilegesList(NobleProto.QueryNobleLevelRsp rsp) {
    // Writes into the shared cache list in place, so references from getCachePrivilegesList stay
    // valid.
    if (mPrivilegesList == null) {
      mPrivilegesList = new ArrayList<>();
    }
    parsePrivilegesList(rsp, mPrivilegesList);
  }

  /**
   * 解析特权列表
   *
   * @param rsp  数据
   * @param list 结果列表
   */
  private void parsePrivilegesList(NobleProto.QueryNobleLevelRsp rsp, List<PrivilegesInfo> list) {
    // A reply without noble_privileges leaves the target list as it was, not cleared.
    if (rsp == null || !rsp.noble_privileges.has() || list == null) {
      return;
    }

    // Cleared only once the reply is known to carry privileges, then rebuilt in reply order.
    list.clear();

    for (NobleProto.NoblePrivileges privileges : rsp.noble_privileges.get()) {
      PrivilegesInfo pv = new PrivilegesInfo();
      if (privileges.id.has()) {
        pv.id = privileges.id.get();
      }
      if (privileges.desc.has()) {
        pv.name = privileges.desc.get();
      }
      if (privileges.enabled_icon_url.has()) {
        pv.enabledIconUrl = privileges.enabled_icon_url.get();
      }
      if (privileges.disabled_icon_url.has()) {
        pv.disabledIconUrl = privileges.disabled_icon_url.get();
      }
      if (privileges.from_level.has()) {
        pv.fromLevel = privileges.from_level.get();
      }
      list.add(pv);
    }
  }

  /**
   * 解析自己贵族信息
   *
   * @param rsp 数据
   */
  private void parseMyNobleNode(NobleProto.QueryNobleLevelRsp rsp) {
    // Without noble_node the previous record is kept; otherwise it is updated in place, so fields
    // missing from the node keep their earlier values.
    if (rsp.noble_node.has()) {
      if (mMyNoble == null) {
        mMyNoble = new SelfNoble();
      }
      parseNobleNode(rsp, mMyNoble);
    }
  }

  /**
   * 解析贵族数据
   *
   * @param rsp   数据
   * @param noble 贵族
   */
  private void parseNobleNode(NobleProto.QueryNobleLevelRsp rsp, SelfNoble noble) {
    if (rsp == null || noble == null) {
      return;
    }

    if (rsp.noble_node.noble_level.has()) {
      noble.level = rsp.noble_node.noble_level.get();
    }
    if (rsp.noble_node.begin_ts.has()) {
      noble.beginTime = rsp.noble_node.begin_ts.get();
    }
    if (rsp.noble_node.end_ts.has()) {
      noble.endTime = rsp.noble_node.end_ts.get();
    }
    if (rsp.noble_node.auto_continue.has()) {
      // Only the value 1 turns auto-continue on; any other value turns it off.
      noble.autoContinue = rsp.noble_node.auto_continue.get() == 1;
    }
    if (rsp.noble_node.last_sync_ts.has()) {
      noble.lastSyncTime = rsp.noble_node.last_sync_ts.get();
    }
    if (rsp.noble_node.medal_id.has()) {
      noble.medalId = rsp.noble_node.medal_id.get();
    }
    if (rsp.noble_node.noble_hide_switch.has()) {
      noble.hideWitch = rsp.noble_node.noble_hide_switch.get();
    }
    // Both icon URLs are recomputed on every call from whatever medalId the object now holds,
    // including one kept from an earlier reply.
    noble.faceSmall = SelfNoble.getIconUrl(noble.medalId, 2);
    noble.faceBigger = SelfNoble.getIconUrl(noble.medalId, 1);
  }

  /**
   * 回调
   *
   * @param retCode 返回码
   */
  final void fireUpdateNobleInfoCallback(int retCode) {
    // Cleared before the listener check, so the next fetchNobleList can run even when nobody is
    // listening.
    mIsNobleListDownloading = false;
    if (mNobleInfoListenerList == null || mNobleInfoListenerList.isEmpty()) {
      return;
    }
    for (INobleInfoListener listener : mNobleInfoListenerList) {
      if (listener != null) {
        // Listeners receive the live cache objects, so later fetches change what they hold.
        listener.onFetchCompleted(retCode, mNobleList, mPrivilegesList, mMyNoble);
      }
    }
  }

  /**
   * 获取积分信息
   *
   * @param listener listener
   */
  public void fetchPointInfo(final IPointInfoListener listener) {
    LogUtil.i(TAG, "start fetch point info");
    NobleProto.QueryPointInfoReq req = new NobleProto.QueryPointInfoReq();
    // Uses sub-command 2 with its own request and reply types; the result is not cached.
    new CsTask().cmd(26677).subcmd(2).onRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] data) {
        if (listener == null || data == null) {
          return;
        }
        LogUtil.i(TAG, "fetch point info succeed");

        NobleProto.QueryPointInfoRsp rsp = new NobleProto.QueryPointInfoRsp();
        try {
          PointInfo pointInfo = new PointInfo();
          rsp.mergeFrom(data);
          // A missing retcode counts as -1, and any nonzero code reaches the listener with null
          // data.
          int retCode = -1;
          if (rsp.retcode.has()) {
            retCode = rsp.retcode.get();
          }
          if (retCode != 0) {
            listener.onFetchCompleted(retCode, null);
            return;
          }
          // Absent totals keep PointInfo's defaults rather than failing the fetch.
          if (rsp.total_point.has()) {
            pointInfo.totalPoint = rsp.total_point.get();
          }
          if (rsp.gold_coin.has()) {
            pointInfo.goldCoin = rsp.gold_coin.get();
          }
          listener.onFetchCompleted(NobleDataUtil.CS_SUCCEED, pointInfo);
        } catch (InvalidProtocolBufferMicroException e) {
          LogUtil.printStackTrace(e);
          LogUtil.i(TAG, "fetch point info InvalidProtocolBufferMicroException, carId");
          listener.onFetchCompleted(NobleDataUtil.CS_PARSE_EXCEPTION, null);
        }
      }
    }).onError(new OnCsError() {
      @Override
      public void onError(int code, String msg) {
        LogUtil.i(TAG, "fetch point info error, code = " + code + ", msg = " + msg);
        if (listener != null) {
          listener.onFetchCompleted(NobleDataUtil.CS_ERROR, null);
        }
      }
    }).onTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        LogUtil.i(TAG, "fetch point info timeout");
        if (listener != null) {
          listener.onFetchCompleted(NobleDataUtil.CS_TIMEOUT, null);
        }
      }
    }).send(req);
  }
}
