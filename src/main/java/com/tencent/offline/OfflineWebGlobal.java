/*
 * Loads offline web packages for one or more business ids and deletes them again. Builder gathers
 * the options and hands them to a new OfflineWebGlobalImp. That object checks the delay, the
 * parameters and, unless forced, the update frequency, then runs a BidDownLoadComponent; when
 * auto-unzip is set, the results are unzipped on a logic thread before the listener is called on
 * the UI thread. The last update time of each id is kept in MultiProcessStorageCenter under
 * "offline_last_up_" + id: loads write it, later non-forced loads read it, and deletes reset it to
 * 0. init(Context) gives OfflineUtils its context and creates the SD and data root directories.
 */
package com.tencent.offline;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.framework.report.MonitorReportTask;
import com.tencent.offline.component.dowload.BidDownLoadComponent;
import com.tencent.offline.component.dowload.BidDownLoadInfo;
import com.tencent.offline.component.dowload.IBidDownLoadListener;
import com.tencent.offline.component.update.UpdateInfoCheckComponent;
import com.tencent.offline.utils.OfflineUtils;
import com.tencent.offline.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 外部调用统一入口
 */
public class OfflineWebGlobal
{
    private static final String TAG = "OfflineWebGlobalNowOld";

    /** 默认检查命令后，下载延时时间  */
    private static final int DEFAULT_DELAY_CHECKUP_TIME = 5;// 5秒
    /** 默认检查命令后，最大下载延时时间  */
    private static final int MAX_DELAY_CHECKUP_TIME = 60;
    /** 默认的更新时间间隔  */
    private static final int FREQUENCY_TIME = 30; // 30分钟

    private static final String PREF_FILE = "local_html";

    /**
     * Stores the context in OfflineUtils before init() creates the root directories.
     */
    public static void init(Context context)
    {
        OfflineUtils.setContext(context);
        init();
    }

    public static void init()
    {
        OfflineUtils.initDir(OfflineUtils.getSDRootDir());
        OfflineUtils.initDir(OfflineUtils.getDataRootDir());
    }

    /**
     * Holds no state of its own; Builder creates a new instance for each load or delete.
     */
    private static class OfflineWebGlobalImp
    {
        public OfflineWebGlobalImp()
        {

        }

        /**
         * Checks run in order: listener present, delay in range, parameters valid, then frequency
         * unless forced. Every failure after the listener check answers with onCompleted(null), so
         * the caller always hears back. The timestamp is written as soon as download() returns,
         * not in the completion callback, so a failed download still blocks the next non-forced
         * load until the frequency interval has passed.
         */
        public void loadOfflineWeb(final Context context, final String businessId,
                                   final String uin, final int delayTime,
                                   final boolean isAutoUnzip,
                                   final boolean isForced,
                                   final IBidDownLoadListener loadListener)
        {
            // With no listener there is nothing to report to, so the call returns without any
            // callback.
            if(loadListener == null)
            {
                LogUtil.e(TAG, "回调 is null");
                return;
            }
            // The delay is in seconds and must lie in 0..60 inclusive; for example, 61 or -1 is
            // rejected and answered with onCompleted(null).
            if(delayTime > MAX_DELAY_CHECKUP_TIME || delayTime < 0)
            {
                loadListener.onCompleted(null);
                LogUtil.e(TAG, "businessId:" + businessId + " error msg:delay time out > 1 hour, error code:16");
                return;
            }
            if(!checkParams(context, businessId))
            {
                loadListener.onCompleted(null);
                LogUtil.e(TAG, "checkParams is not valid.");
                return;
            }
            // Forced loads skip only the frequency check; the delay and parameter checks still
            // apply.
            if(!isForced)
            {
                if(!checkFrequency(businessId, context))
                {
                    loadListener.onCompleted(null);
                    LogUtil.e(TAG, "checkFrequency is not valid.");
                    return;
                }
            }
            download(context, uin, isAutoUnzip, delayTime, loadListener, businessId);
            OfflineWebGlobal.updateLastUpTime(context, businessId);
        }

        /**
         * Each id is filtered on its own, and an empty, invalid or too recently updated id is
         * dropped without a callback. Only when no id is left does the listener get null. Example:
         * ids {"a", "", "b"}, where "b" was loaded 10 minutes ago with a frequency of 30,
         * downloads only "a".
         */
        public void loadMultiOfflineWeb(final Context context,
                                        final String uin, final int delayTime,
                                        final boolean isAutoUnzip,
                                        final boolean isForced,
                                        final IBidDownLoadListener loadListener,
                                        final String... businessIds)
        {
            if(loadListener == null)
            {
                LogUtil.e(TAG, "回调 is null");
                return;
            }
            if(delayTime > MAX_DELAY_CHECKUP_TIME || delayTime < 0)
            {
                loadListener.onCompleted(null);
                LogUtil.e(TAG, " error msg:delay time out > 1 hour, error code:16");
                return;
            }
            // Catches an explicit null passed as the whole varargs array.
            if(businessIds == null)
            {
                LogUtil.e(TAG, "businessIds is null");
                loadListener.onCompleted(null);
                return;
            }
            List<String> durlList = new ArrayList<>();
            StringBuffer sb = new StringBuffer("download bids: ");
            for(int i = 0; i< businessIds.length; ++i)
            {
                if(TextUtils.isEmpty(businessIds[i]))
                {
                    continue;
                }
                if(!checkParams(context, businessIds[i]))
                {
                    continue;
                }
                if(!isForced)
                {
                    if(!checkFrequency(businessIds[i], context))
                    {
                        continue;
                    }
                }
                durlList.add(businessIds[i]);
                sb.append(businessIds[i]).append(" ");
            }
            LogUtil.e(TAG, sb.toString());
            if(durlList.size() == 0)
            {
                LogUtil.e(TAG, "not valid bids");
                loadListener.onCompleted(null);
                return;
            }
            // Unlike the single-id path, the timestamps are written for each accepted id before
            // the download starts.
            String[] bids = new String[durlList.size()];
            for(int i = 0; i< durlList.size(); ++i)
            {
                bids[i] = durlList.get(i);
                OfflineWebGlobal.updateLastUpTime(context, bids[i]);
            }
            download(context, uin, isAutoUnzip, delayTime, loadListener, bids);
        }

        /**
         * The frequency, in minutes, comes from the config's "frequency" field; if that field is
         * missing or not a number, getLong throws and freq stays at 30. The elapsed time is (now -
         * last) / 60000, truncated to whole minutes, and a stored time of 0 (never loaded, or
         * deleted) gives a huge value, so the check passes. Example: a load 29.9 minutes ago gives
         * 29 < 30, so the check fails; a load exactly 30 minutes ago passes.
         */
        private boolean checkFrequency(String businessId, Context context)
        {
            JSONObject config = OfflineUtils.getConfig(businessId);
            long freq = FREQUENCY_TIME;
            if(config != null)
            {
                try {
                    freq = config.getLong("frequency");
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            }
            LogUtil.i(TAG, "businessId:" + businessId + " update freq:" + freq);
            long curTime = System.currentTimeMillis();
            long updateTime = (curTime - OfflineWebGlobal.getLastUpTime(context, businessId)) / 60000;
            LogUtil.i(TAG, "checkUpdate check freq:" + freq + ", time:" + updateTime);
            if(updateTime < freq)
            {
                LogUtil.e(TAG, "未到更新时间, businessId "  + businessId + "update time:" + updateTime);
                return false;
            }
            return true;
        }

        /**
         * Returns false, logging error code 1, 15 or 3, for a null context or empty id, an id for
         * which isBid4Internal is true, or a root directory that cannot be created.
         */
        private boolean checkParams(Context context, String businessId)
        {
            if(context == null || TextUtils.isEmpty(businessId))
            {
                LogUtil.e(TAG, "businessId:" + businessId + " error code:1");
                return false;
            }
            if(OfflineUtils.isBid4Internal(businessId))
            {
                LogUtil.e(TAG, "businessId:" + businessId + " error code:15");
                return false;
            }

            if(!checkOfflineDir(businessId))
            {
                LogUtil.e(TAG, "businessId:" + businessId + " error code:3");
                return false;
            }
            return true;
        }

        /**
         * Builds one component for all the ids, with the uin and an update-info checker, then
         * wraps the caller's listener so that cleanup, reporting and optional unzipping happen
         * before the caller is notified.
         */
        private void download(final Context context, final String uin, final boolean isAutoUnzip, int delayTime, final IBidDownLoadListener loadListener, final String... businessIds)
        {
            final BidDownLoadComponent bidDownLoadComponent = new BidDownLoadComponent.Builder(context).setBusinessId(businessIds)
                    .setUin(uin)
                    .setUpdateCGI(new UpdateInfoCheckComponent.Builder(context).build()).build();

            bidDownLoadComponent.setDownLoadListener(new IBidDownLoadListener() {// 下载完成监听
                @Override
                public void onCompleted(final List<BidDownLoadInfo> bidDownLoadInfos) {
                    // The component is destroyed first, so it is released on every path below,
                    // including the null-result path.
                    bidDownLoadComponent.onDestroy();                  //销毁component
                    // The same "download_success" event is sent either way; obj1 is -1 for a null
                    // result and 0 otherwise.
                    new MonitorReportTask().setModule("offline_web").setAction("download_success").addKeyValue("obj1", bidDownLoadInfos==null?-1:0).send();  // 上报数据
                    if (bidDownLoadInfos == null) {
                        LogUtil.e(TAG, "download list back is null");
                        loadListener.onCompleted(null);
                        return;
                    }
                    // Unzipping runs on the "auto_unzip_thread" logic thread, and the caller is
                    // then notified through the UI thread. Without auto-unzip, the listener is
                    // called directly on the thread that delivered the result.
                    if (isAutoUnzip) {
                        ThreadCenter.postLogicTask(new Runnable() {
                            @Override
                            public void run() {
                                for (BidDownLoadInfo bidDownLoadInfo : bidDownLoadInfos) {
                                    if (bidDownLoadInfo == null)
                                        continue;
                                    // isUnzip is set only when unZip returns true for that bid;
                                    // null entries are skipped, and on failure the flag is left as
                                    // it was.
                                    if (OfflineUtils.unZip(bidDownLoadInfo.bid))  // 自动解压zip
                                        bidDownLoadInfo.isUnzip = true;
                                }
                                ThreadCenter.postDefaultUITask(new Runnable() {  // 回调到主线程
                                    @Override
                                    public void run() {
                                        loadListener.onCompleted(bidDownLoadInfos);
                                    }
                                });
                            }
                        }, "auto_unzip_thread");
                    } else {
                        loadListener.onCompleted(bidDownLoadInfos);
                    }
                }
            });
            LogUtil.i(TAG, " download delayTime(s):" + delayTime);
            // Converts the delay from seconds to milliseconds; for example, 5 becomes 5000.
            bidDownLoadComponent.download(delayTime * 1000); /* 启动组件 */
        }

        /**
         * Chooses the SD or the data root for this id and makes sure it exists; false here becomes
         * error code 3 in checkParams.
         */
        private boolean checkOfflineDir(String businessId)
        {
            /* 判断安装根目录是否产生, 按业务决定是否需要保存在sd卡或者手机内存 */
            boolean isStoreInSD = OfflineUtils.isStoreInSD(businessId);
            final boolean checkResult = isStoreInSD ? OfflineUtils.initDir(OfflineUtils.getSDRootDir()) : OfflineUtils.initDir(OfflineUtils.getDataRootDir());

            return checkResult;
        }

        /**
         * For each id, on a logic thread: removes the unpacked html directory, the backup
         * directory and the temporary zip, then sets both the last update time and the expiry
         * record to 0, so the next non-forced load passes the frequency check straight away.
         */
        private void deleteOfflineWeb(final Context context,
                                      final String... businessIds)
        {
            if(businessIds == null)
            {
                return;
            }
            ThreadCenter.postLogicTask(new Runnable() {
                @Override
                public void run() {
                    for(int i=0; i<businessIds.length; ++i)
                    {
                        Util.deleteDirectory(OfflineUtils.getHtmlDir(businessIds[i]) + businessIds[i]);
                        Util.deleteDirectory(OfflineUtils.getBackUpDir(businessIds[i]) + businessIds[i]);
                        Util.deleteFile(OfflineUtils.getTempDir(businessIds[i]) + businessIds[i] + ".zip");
                        updateLastUpTime(context, businessIds[i], 0);
                        UpdateInfoCheckComponent.UpdateExpireChecker.updateExpire(context, businessIds[i], 0);
                    }
                }
            }, "deleteOfflineWeb_thread");
        }
    }

    private static long getLastUpTime(Context context, String businessId)
    {
        // Defaults to 0 when the id has never been loaded.
        return MultiProcessStorageCenter.getLong("offline_last_up_" + businessId, 0);
    }

    private static void updateLastUpTime(Context context, String businessId, long time)
    {
        MultiProcessStorageCenter.putLong("offline_last_up_" + businessId, time);
    }

    private static void updateLastUpTime(Context context, String businessId)
    {
        // Stores the current wall-clock time in milliseconds.
        updateLastUpTime(context, businessId, System.currentTimeMillis());
    }

    /**
     * Defaults: uin "0", delay 0 seconds, no auto-unzip, not forced. When an id array is set, it
     * takes precedence over the single id.
     */
    public static class Builder {

        private Context mContext;
        private String mBusinessId;
        private String[] mBusinessIds;
        private String mUin = "0";
        private int mDelayTime;
        private boolean mIsAutoUnzip = false;
        private boolean mIsBackUp = false;
        private IBidDownLoadListener mLoadListener;
        private boolean mIsForced = false;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setBusinessId(String val) {
            mBusinessId = val;
            return this;
        }

        public Builder setBusinessIds(String... val) {
            mBusinessIds = val;
            return this;
        }

        public Builder setUin(String val) {
            mUin = val;
            return this;
        }

        public Builder setDelayTime(int delayTime)
        {
            mDelayTime = delayTime;
            return this;
        }

        public Builder setAutoUnzip(boolean val) {
            mIsAutoUnzip = val;
            return this;
        }

        public Builder setForced(boolean val) {
            mIsForced = val;
            return this;
        }

        public Builder setBackUp(boolean val)
        {
            mIsBackUp = val;
            return this;
        }

        /**
         * After this call, loadOfflineWeb reaches the null-listener check and returns without
         * loading.
         */
        public void clearLoadListener()
        {
            mLoadListener = null;
        }

        /**
         * A null argument installs a listener that only logs, so the load still runs. If
         * setLoadListener is never called, mLoadListener stays null and loadOfflineWeb does
         * nothing.
         */
        public Builder setLoadListener(IBidDownLoadListener loadListener)
        {
            if(loadListener != null)
                mLoadListener = loadListener;
            else
            {
                mLoadListener = new IBidDownLoadListener() {

                    @Override
                    public void onCompleted(List<BidDownLoadInfo> bidDownLoadInfos) {
                        LogUtil.e(TAG, "user not care call back!");
                    }
                };
            }
            return this;
        }

        /**
         * Returns silently when neither a single id nor an id array has been set.
         */
        public void loadOfflineWeb() {
            if(mBusinessIds == null && TextUtils.isEmpty(mBusinessId))
            {
                return;
            }
            if(mBusinessIds == null) { // 单bid下载
                OfflineWebGlobalImp loadImp = new OfflineWebGlobalImp();
                loadImp.loadOfflineWeb(mContext, mBusinessId, mUin,
                        mDelayTime, mIsAutoUnzip, mIsForced, mLoadListener);
            } else {
                OfflineWebGlobalImp loadImp = new OfflineWebGlobalImp();
                loadImp.loadMultiOfflineWeb(mContext, mUin,
                        mDelayTime, mIsAutoUnzip, mIsForced, mLoadListener, mBusinessIds);
            }
        }

        /**
         * No emptiness check here: with no array set, mBusinessId is passed as a one-element
         * array, whatever its value.
         */
        public void deleteOfflineWeb()
        {
            if(mBusinessIds == null) { // 单bid删除
                OfflineWebGlobalImp loadImp = new OfflineWebGlobalImp();
                loadImp.deleteOfflineWeb(mContext, mBusinessId);
            } else {
                OfflineWebGlobalImp loadImp = new OfflineWebGlobalImp();
                loadImp.deleteOfflineWeb(mContext, mBusinessIds);
            }
        }

    }
}
