/*
 * Downloads offline zip packages for a configured set of business ids. download() maps each bid to
 * its locally stored version, asks the injected IUpdateCGI2Server for update info, and then, on a
 * logic thread, queues every entry whose errorCode is 0 and whose type is not UPDATE_NOTHING. Zips
 * are fetched one at a time from the head of mWaitingList. Each onCompleted callback moves that
 * entry to the completed or failed list and starts the next download. When the queue empties with
 * failures, the failed entries are re-queued after a sleep, up to two retry rounds, and then the
 * completed list is posted to the listener on the UI thread. The bids and the update CGI must be
 * set, directly or through Builder, before download() runs.
 */
package com.tencent.offline.component.dowload;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.offline.component.IComponent;
import com.tencent.offline.component.update.IUpdateCGI2Server;
import com.tencent.offline.component.update.IUpdateInfoListener;
import com.tencent.offline.component.update.UpdateInfo;
import com.tencent.falco.webview.offline.download.IDownLoadListener;
import com.tencent.falco.webview.offline.download.IOfflineDownLoader;
import com.tencent.falco.webview.offline.download.OfflineDownLoader;
import com.tencent.offline.utils.OfflineUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class BidDownLoadComponent implements ThreadCenter.HandlerKeyable, IComponent, IDownLoadListener {

    private static final String TAG = "OfflineWebComponentNowOld";

    private Context mContext;
    private IBidDownLoadListener mBidDownLoadListener;
    /**
     * Pending downloads; the head entry is the one in flight and stays here until its onCompleted
     * removes it, so the callback URL can be matched back to a bid. Copy-on-write lists let
     * callbacks modify them while other methods iterate.
     */
    private List<BidDownLoadInfo> mWaitingList = new CopyOnWriteArrayList<>();
    private List<BidDownLoadInfo> mCompletedList = new CopyOnWriteArrayList<>();
    /**
     * Failures of the current round only; retryDownLoad re-queues them and onCompleted then clears
     * the list.
     */
    private List<BidDownLoadInfo> mFailedList = new CopyOnWriteArrayList<>();
    private IOfflineDownLoader mDownLoader = new OfflineDownLoader();
    /**
     * Number of rounds that ended with failures; it is reset by downloadInternal, and on reaching
     * 3 the component stops retrying.
     */
    private int mFailCount = 0;

    private IUpdateCGI2Server mUpdateCGI2Server;
    private String mUin;
    private String[] mBids;

    @Override
    public void onCreate(Context context) {
        mContext = context;
    }

    @Override
    public void onDestroy() {
        mContext = null;
        // Removes every task posted with this component as key, which includes a pending delayed
        // download() and any listener notifications not yet run.
        ThreadCenter.clear(BidDownLoadComponent.this);
    }

    /**
     * Posted with this as key, so onDestroy cancels it if it has not yet fired.
     */
    public void download(long delay) {
        ThreadCenter.postDelayedUITask(BidDownLoadComponent.this, new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, delay);
    }

    public void download() {
        // Example: with bids "a" and "b", where a's config holds version 3 and b has no config,
        // the map is {"a":"3","b":"0"}.
        Map<String, String> bidAndVersions = generateBidAndVersionMap();
        if (bidAndVersions == null) {
            LogUtil.e(TAG, "bid list is null");
            return;
        }

        StringBuffer sb = new StringBuffer();
        sb.append("ready to download ");
        for (Map.Entry<String, String> entry : bidAndVersions.entrySet()) {
            sb.append("bid:");
            sb.append(entry.getKey());

            sb.append(", version: ");
            sb.append(entry.getValue());

            sb.append("\n");
        }
        LogUtil.i(TAG, sb.toString());

        // The retry count is always 0 here; the list is handed to downloadInternal on a logic task
        // named "bid_download_thread" rather than processed on the callback's thread.
        mUpdateCGI2Server.fetchUpdateInfo(bidAndVersions, mUin, 0, new IUpdateInfoListener() {

            @Override
            public void onComplete(final List<UpdateInfo> updateInfoList) {
                // A null result ends the run, and the listener receives null instead of a list.
                if (updateInfoList == null) {
                    LogUtil.e(TAG, "fetch update info is null");
                    notifyListener(null);
                    return;
                }
                ThreadCenter.postLogicTask(new Runnable() {
                    @Override
                    public void run() {
                        downloadInternal(updateInfoList);
                    }
                }, "bid_download_thread");
            }
        });
    }

    private void downloadInternal(List<UpdateInfo> updateInfoList) {
        if (updateInfoList == null) {
            LogUtil.e(TAG, "down load update info is null");
            notifyListener(null);
            return;
        }

        // Drops all state from any earlier run, so queue contents and retry counting start fresh
        // for each fetch.
        mWaitingList.clear();
        mCompletedList.clear();
        mFailedList.clear();
        mFailCount = 0;

        boolean isNeedUpdate = false;
        for (UpdateInfo updateInfo : updateInfoList) {
            if (updateInfo == null) {
                continue;
            }

            if (updateInfo.errorCode != 0) {
                LogUtil.e(TAG, "download update info failed bid:" + updateInfo.bussinessId + " , error code :" + updateInfo.errorCode);
                continue;
            }

            if (updateInfo.type == UpdateInfo.UPDATE_NOTHING) {
                LogUtil.i(TAG, "update info type is 0, do not update. bid:" + updateInfo.bussinessId);
                continue;
            }

            isNeedUpdate = true;

            // offline zip download
            LogUtil.i(TAG, "offline zip download url:" + updateInfo.bsZipUrl);
            // The queued URL is fullZipUrl; the bsZipUrl logged just above is not used for the
            // download.
            BidDownLoadInfo bidInfo = new BidDownLoadInfo();
            bidInfo.bid = updateInfo.bussinessId;
            bidInfo.url = updateInfo.fullZipUrl;
            bidInfo.type = updateInfo.type;
            // An entry whose bid is already waiting is dropped, so a duplicate bid in the result
            // is downloaded once.
            addDownloadingState(bidInfo);
        }

        // When every entry was null, had an error code, or needed no update, the listener gets
        // null rather than an empty list.
        if (!isNeedUpdate) {
            LogUtil.e(TAG, "all offline is not need update!");
            notifyListener(null);
            return;
        }

        downloadImp();
    }

    private void downloadImp() {
        if (mWaitingList.size() == 0) {
            return;
        }

        // Only the head entry is started; the rest wait until onCompleted calls back here. The
        // file goes to the temp dir for the bid, and the logged time covers only the startDownload
        // call itself.
        BidDownLoadInfo bidInfo = mWaitingList.get(0);
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept-Encoding", "gzip");
        long dbTime = System.currentTimeMillis();
        mDownLoader.startDownload(mContext, bidInfo.url, bidInfo.bid, getTargetFile(bidInfo.bid), this, headers);
        LogUtil.i(TAG, "cost time:" + (System.currentTimeMillis() - dbTime));
    }

    private void notifyListener(final List<BidDownLoadInfo> completeds) {
        // The listener field is read when the task runs on the UI thread, so a listener set after
        // posting still receives it, and a null listener drops the result.
        ThreadCenter.postUITask(this, new Runnable() {
            @Override
            public void run() {
                if (mBidDownLoadListener != null) {
                    mBidDownLoadListener.onCompleted(completeds);
                }
            }
        });
    }

    @Override
    public void onCompleted(String url, int errorCode) {
        // The lookup searches the waiting list by URL; an unknown URL leaves every list unchanged,
        // but the queue logic below still runs.
        BidDownLoadInfo info = getBidDownLoadInfo(url);
        if (info != null) {
            removeDownloadingState(info.bid);
        }

        if (errorCode == 0) {
            // download success
            if (info != null) {
                addCompletedState(info);
            }
        } else {
            if (info != null) {
                addFailedState(info);
            }
            LogUtil.e(TAG, "down load failed, error code:" + errorCode);
        }

        // continue download from the waiting queue
        if (mWaitingList.size() != 0) {
            LogUtil.e(TAG, "waiting download");
            downloadImp();
        } else {
            // Trace: a round with failures sets the count to 1 and retries after 5 s; a second
            // failing round sets it to 2 and retries after 10 s; a third sets it to 3 and reports
            // only the completed entries.
            if (mFailedList.size() > 0) {
                mFailCount++;
                if (mFailCount < 3) {
                    // retry download
                    retryDownLoad();
                    // Cleared after re-queuing, so the next round's failures start from an empty
                    // list.
                    mFailedList.clear();
                } else {
                    LogUtil.e(TAG, "download zip over 3 times!!!!!!!");
                    // complete
                    notifyListener(mCompletedList);
                }
            } else {
                LogUtil.e(TAG, "download zip success !!!!!!");
                // complete
                notifyListener(mCompletedList);
            }
        }
    }

    private void addDownloadingState(BidDownLoadInfo bidInfo) {
        boolean isAlreadyPut = false;
        // Deduplication is by bid and not by object, so a second entry for a bid that is already
        // waiting is ignored.
        for (BidDownLoadInfo existInfo : mWaitingList) {
            if (existInfo == null) {
                continue;
            }
            if (existInfo.bid.equals(bidInfo.bid)) {
                isAlreadyPut = true;
                break;
            }
        }

        if (isAlreadyPut) {
            return;
        }

        synchronized (BidDownLoadComponent.this) {
            mWaitingList.add(bidInfo);
        }
    }

    private void removeDownloadingState(String bid) {
        BidDownLoadInfo removeInfo = null;
        for (BidDownLoadInfo info : mWaitingList) {
            if (info == null) {
                continue;
            }
            if (info.bid.equals(bid)) {
                removeInfo = info;
            }
        }
        synchronized (BidDownLoadComponent.this) {
            if (removeInfo != null) {
                mWaitingList.remove(removeInfo);
            }
        }
    }

    /**
     * True when an entry with this bid is still in the waiting list.
     */
    private boolean isDownloading(String bid) {
        boolean downloading = false;
        for (BidDownLoadInfo info : mWaitingList) {
            if (info == null) {
                continue;
            }
            if (info.bid.equals(bid)) {
                downloading = true;
                break;
            }
        }
        return downloading;
    }

    private void addCompletedState(BidDownLoadInfo bidInfo) {
        boolean isAlreadyPut = false;
        for (BidDownLoadInfo existInfo : mCompletedList) {
            if (existInfo == null) {
                continue;
            }
            if (existInfo.bid.equals(bidInfo.bid)) {
                isAlreadyPut = true;
                break;
            }
        }

        if (isAlreadyPut) {
            return;
        }

        synchronized (BidDownLoadComponent.this) {
            mCompletedList.add(bidInfo);
        }
    }

    private void addFailedState(BidDownLoadInfo bidInfo) {
        boolean isAlreadyPut = false;
        for (BidDownLoadInfo existInfo : mFailedList) {
            if (existInfo == null) {
                continue;
            }
            if (existInfo.bid.equals(bidInfo.bid)) {
                isAlreadyPut = true;
                break;
            }
        }

        if (isAlreadyPut) {
            return;
        }

        synchronized (BidDownLoadComponent.this) {
            mFailedList.add(bidInfo);
        }
    }

    @Override
    public void onProgress(int progress) {
        // do nothing
    }

    /**
     * Returns the first waiting entry whose url equals the given one, or null.
     */
    private BidDownLoadInfo getBidDownLoadInfo(String url) {
        for (BidDownLoadInfo info : mWaitingList) {
            if (info == null) {
                continue;
            }
            if (info.url.equals(url)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Thread.sleep blocks whichever thread delivered onCompleted: 5 s after the first failing
     * round, 10 s after later ones. An interrupt is printed and the retry proceeds at once.
     */
    private void retryDownLoad() {
        LogUtil.i(TAG, "retry download " + mFailCount);
        if (mFailCount == 1) {
            LogUtil.i(TAG, "delay 5s retry download zip");
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.e(TAG, "delay 10s retry download zip");
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        for (BidDownLoadInfo info : mFailedList) {
            if (info == null) {
                continue;
            }
            addDownloadingState(info);
        }
        downloadImp();
    }

    /**
     * Example: bid "abc" gives OfflineUtils.getTempDir("abc") followed by "abc.zip"; a null bid
     * gives null.
     */
    private String getTargetFile(String bid) {
        if (bid == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(OfflineUtils.getTempDir(bid));
        sb.append(bid);
        sb.append(".zip");
        return sb.toString();
    }

    /**
     * Null bids are skipped, and a missing config or a missing "version" key counts as version 0;
     * a null mBids makes download() log an error and stop.
     */
    private Map<String, String> generateBidAndVersionMap() {
        if (mBids == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();

        for (int i = 0; i < mBids.length; i++) {
            String bid = mBids[i];
            if (bid == null) {
                continue;
            }

            int version = 0;
            JSONObject config = OfflineUtils.getConfig(bid);
            if (config != null) {
                version = config.optInt("version", 0);
            }
            map.put(bid, String.valueOf(version));
        }
        return map;
    }

    public void setDownLoadListener(IBidDownLoadListener bidDownLoadListener) {
        mBidDownLoadListener = bidDownLoadListener;
    }

    public void setUin(String uin) {
        mUin = uin;
    }

    /**
     * A null varargs array is ignored, so the previous bids are kept.
     */
    public void setBusinessId(String... bids) {
        if (bids == null) {
            return;
        }
        mBids = bids;
    }

    public void setUpdateCGI(IUpdateCGI2Server updateCGI) {
        mUpdateCGI2Server = updateCGI;
    }

    /**
     * The constructor creates the component and calls onCreate with the context; each setter
     * delegates, and build returns that same instance every time.
     */
    public static class Builder {

        BidDownLoadComponent mBidDownLoadComponent;

        public Builder(Context context) {
            mBidDownLoadComponent = new BidDownLoadComponent();
            mBidDownLoadComponent.onCreate(context);
        }

        public Builder setUpdateCGI(IUpdateCGI2Server updateCGI) {
            mBidDownLoadComponent.setUpdateCGI(updateCGI);
            return this;
        }

        public Builder setDownLoadListener(IBidDownLoadListener listener) {
            mBidDownLoadComponent.setDownLoadListener(listener);
            return this;
        }

        public Builder setUin(String uin) {
            mBidDownLoadComponent.setUin(uin);
            return this;
        }

        public Builder setBusinessId(String... bids) {
            mBidDownLoadComponent.setBusinessId(bids);
            return this;
        }

        public BidDownLoadComponent build() {
            return mBidDownLoadComponent;
        }
    }
}
