/*
 * Builds report records for offline-package events and passes them to a replaceable IReportSender,
 * either one call at a time or in batches buffered on a background handler thread. Each batch is
 * turned into one key map with numbered positions, and is sent only if a random sampling check
 * passes, which happens about once in every rate calls. Separately, timing points can be stored
 * per business key in a SparseArray whose slot 0 holds a base time; speedSend sends them as
 * offsets from that base and then drops the series. Two private locks guard the batch buffer and
 * the timing map.
 */
package com.tencent.biz.common.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.biz.common.handler.HandlerThreadFactory;
import com.tencent.biz.common.offline.util.QLog;
import com.tencent.hy.common.utils.URLEncodedUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportUtil{

    /**
     * batchReportRetCodeV4 flushes the buffer once it holds this many records.
     */
    private static final int BATCH_SIZE_TO_GO = 10;
    private static final String DOMAIN = "offline.qq.com";
    private static final int DEFAULT_TIME = 100;
    public static final int DEFAULT_RATE = 1;
    private static final String TAG = "ReportUtil";

    // 这里开始为v4 log 上报用到的 path
    public static final String PATH_INIT_ENV = "path_init_env";
    public static final String PATH_DOWNLOAD_ZIP = "path_download_zip";
    public static final String PATH_DOWNLOAD_ZIP_RESUME = "path_download_zip_resume";
    public static final String PATH_UNPACK_ZIP = "path_unpack_zip";
    public static final String PATH_CHECK_UPDATE = "path_check_upload";
    public static final String PATH_LOAD_OFFLINE = "path_load_offline";
    public static final String PATH_USE_OFFLINE = "path_use_offline";
    public static final String PATH_SECURITY_ERROR = "path_security_error";

    // init online offline相关retcode begin
    public static final int CODE_INIT_SUCCESS = 0;
    public static final int CODE_INIT_FAIL_NO_CONTEXT = 0;
    public static final int CODE_INIT_FAIL_ERR_DIR = 0;
    public static final int CODE_INIT_FAIL_SD_NOT_MOUNTED = 0;
    public static final int CODE_INIT_FAIL_CAN_NOT_WRITE = 0;
    // init online offline相关retcode end

    // download 相关retcode begin
    public static final int CODE_DOWNLOAD_SUCCESS = 0;
    public static final int CODE_DOWNLOAD_ENTIRELY = 0;
    public static final int CODE_DOWNLOAD_RESUME = 1;
    // download 相关retcode end

    // check相关retcode begin
    public static final int CODE_CHECK_FAIL_REQUEST = -10;     // 请求失败的errorCode
    public static final int CODE_CHECK_SUCCESS = 0;
    public static final int CODE_CHECK_FAIL_BAD_JSON = -11;
    public static final int CODE_CHECK_FAIL_NO_ZIP_URL = -12;
    // check相关retcode end

    // unpack 相关retcode begin
    public static final int CODE_UNPACK_SUCCESS = 0;
    public static final int CODE_UNPACK_NO_BID_DIR = -11;
    public static final int CODE_UNPACK_UNZIP_ERROR = -12;
    // unpack 相关retcode end

    // load 相关retcode begin
    public static final int CODE_LOAD_FAIL_NO_BID = -10;
    public static final int CODE_LOAD_FAIL_VERIFY_SIGN_FAIL = -11;
    public static final int CODE_LOAD_FAIL_VERIFY_FILE_FAIL = -12;
    public static final int CODE_LOAD_FAIL_NO_FILE = -13;
    public static final int CODE_LOAD_FAIL_READ_FILE_ERROR = -14;
    public static final int CODE_LOAD_SUCCESS = 0;
    // load 相关retcode end

    // use 相关retcode begin
    public static final int CODE_USE_ONLINE = -10;
    public static final int CODE_USE_ONLINE_NO_CONTEXT = -11;
    public static final int CODE_USE_ONLINE_ERR_ENV = -12;
    public static final int CODE_USE_ONLINE_ERR_EX = -13;
    // use 相关retcode end

    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_FAIL = 2;
    public static final int TYPE_LOGIC_FAIL = 3;

    /**
     * Filled by background posts and emptied by reportAllInBuffer; both hold RET_LOCK, so reading
     * the size, sending and clearing each see a stable buffer.
     */
    private static List<ReportObj> reportBuffer = Collections.synchronizedList(new ArrayList<ReportObj>());
    /**
     * Maps a business key to its timing series, with slot 0 as the base in milliseconds. It is
     * read and written only under SPEED_LOCK.
     */
    private static HashMap<String, SparseArray<Long>> mSpeedHashMap = new HashMap();

    private static class ReportObj{
        public String businessId;
        public String path;
        public int type;
        public int code;
        public int time;
        public int rate;
        public int apn;
        public String device;
    }

    /**
     * Zero-length arrays that serve only as monitor objects.
     */
    private static final byte[] RET_LOCK = new byte[0];
    private static final byte[] SPEED_LOCK = new byte[0];

    /**
     * Replaced through setReportSender. doReport skips sending when it is null, but speedSend
     * calls it without a check.
     */
    private static IReportSender sender = new OzHttpSender();

    public static void setReportSender(IReportSender sender){
        ReportUtil.sender = sender;
    }

    public static void reportRetCodeV4(final Context ctx, final String businessId, final String path, final int type, final int code) {
        // Fixes time at 50 and the rate at 1, so a rate of 1 means every call passes sampling.
        reportRetCodeV4(ctx, businessId, path, type, code, 50, DEFAULT_RATE);
    }

    public static void reportRetCodeV4(final Context ctx, final String businessId, final String path, final int type, final int code, final int time, final int rate) {

        // An empty or null businessId drops the event before any record is built. The report is
        // then sent on the calling thread.
        if (TextUtils.isEmpty(businessId)){
            return;
        }

        ReportObj obj = genReportObj(ctx, businessId,path,type,code,time,rate);
        List<ReportObj> objs = new ArrayList<ReportObj>();
        objs.add(obj);

        doReport(objs,rate);
    }

    private static void doReport(List<ReportObj> objs,int rate){

        // An empty list sends nothing.
        if (objs.size() <= 0){
            return;
        }

        // A zero or negative rate counts as 1. With rate 4, the check passes when Math.random() is
        // at most 0.25, so about one call in four is sent.
        rate = rate <= 0 ? 1 : rate;
        if (Math.random() > 1/(double)rate){
            return;
        }

        Map keyValueMap = new HashMap();
        // The "key" entry lists the field order that the numbered suffixes _1 to _8 follow.
        keyValueMap.put("key", "domain,cgi,type,code,time,rate,apn,device");
        int size = objs.size();
        for (int i = 0; i < size; ++i) {
            ReportObj obj = objs.get(i);
            if (obj == null){
                continue;
            }
            // Record i is written at position i + 1, so the first record fills "1_1" to "1_8". A
            // null record is skipped but still uses up its position number.
            int pos = i + 1;
            keyValueMap.put(pos + "_1", DOMAIN);
            // For example, businessId "b" and path "path_load_offline" give
            // "/b/android/path_load_offline".
            keyValueMap.put(pos + "_2", "/" + obj.businessId + "/" + "android" + "/" + obj.path);
            keyValueMap.put(pos + "_3", String.valueOf(obj.type));
            keyValueMap.put(pos + "_4", String.valueOf(obj.code));
            keyValueMap.put(pos + "_5", String.valueOf(obj.time));
            // This writes the sampling rate passed to the method, not obj.rate.
            keyValueMap.put(pos + "_6", String.valueOf(rate));
            keyValueMap.put(pos + "_7", String.valueOf(obj.apn));
            keyValueMap.put(pos + "_8", obj.device);
        }

        if (sender != null){
            sender.sendRetCode(keyValueMap);
            QLog.d(TAG, 2, "report ret code " + URLEncodedUtils.format(keyValueMap, "UTF-8"));
        }
    }

    public static void batchReportRetCodeV4(final Context ctx, final String businessId, final String path, final int type, final int code) {

        // genReportObj runs on the background thread, using the default time of 100 and rate of 1.
        HandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(new Runnable() {
            @Override
            public void run() {

                ReportObj obj = genReportObj(ctx,businessId,path,type,code);
                int size = 0;
                // The size is taken while holding the lock so that the flush decision matches the
                // add that was just made.
                synchronized (RET_LOCK) {
                    reportBuffer.add(obj);
                    size = reportBuffer.size();
                }

                if (size >= BATCH_SIZE_TO_GO){
                    reportAllInBuffer();
                }

            }
        });

    }

    // Caller should call this in a background thread
    public static void reportAllInBuffer(){
        // The lock is held across both send and clear, so a record added by a concurrent post
        // cannot be cleared without being sent. A rate of 1 means a buffered batch is never
        // sampled out.
        synchronized(RET_LOCK){
            doReport(reportBuffer,1);
            reportBuffer.clear();
        }
    }

    private static ReportObj genReportObj(Context ctx, String businessId,String path, int type, int code){
        return genReportObj(ctx,businessId,path,type,code,DEFAULT_TIME,DEFAULT_RATE);
    }

    private static ReportObj genReportObj(Context ctx, String businessId,String path, int type, int code, int time, int rate){
        ReportObj obj = new ReportObj();
        obj.businessId = businessId;
        obj.path = path;
        obj.type = type;
        obj.code = code;
        obj.time = time;
        obj.rate = rate;
        // apn is -1 when no context is given. device is the build brand.
        obj.apn = (ctx == null ? -1 : NetworkUtil.getNetworkType(ctx));
        obj.device = Build.BRAND;

        return obj;
    }

    public static void speedSetBase(String key, long baseMSTime){
        // Starts a new series for the key and replaces any earlier one, so the base must be set
        // before the points.
        synchronized(SPEED_LOCK){
            SparseArray<Long> array = new SparseArray<Long>();
            array.put(0,baseMSTime);
            mSpeedHashMap.put(key,array);
        }
    }

    public static void speedSet(String key,int timeKey, long qua){
        synchronized(SPEED_LOCK){
            // A series built here for an unregistered key is not stored in the map, so values only
            // persist for keys that speedSetBase has registered.
            SparseArray<Long> array = mSpeedHashMap.get(key);
            if (array == null){
                array = new SparseArray<Long>();
            }  

            // The value is written only when indexOfKey returns zero or a negative number; a
            // negative result means the slot is absent.
            if (array.indexOfKey(timeKey) <= 0){
                array.put(timeKey,qua);
            }
        }
    }

    public static void speedSend(String business){
        speedSend(business, 1);
    }

    public static void speedSend(String business, int rate){

        // Uses the same sampling rule as doReport: a rate of 0 or less counts as 1, and a call
        // passes about once in rate tries.
        rate = rate <= 0 ? 1 : rate;
        if (Math.random() > 1/(double)rate){
            return;
        }

        Map keyValueMap = new HashMap();
        synchronized(SPEED_LOCK){
            SparseArray<Long> array = mSpeedHashMap.get(business);
            if (array == null){
                return;
            }

            // The key must split on "-" into exactly three parts. For example, "a-b-c" gives flag1
            // "a", flag2 "b" and flag3 "c"; any other shape returns and leaves the series stored.
            String[] keys = business.split("-");
            if (keys.length != 3){
                return;
            }
            keyValueMap.put("flag1", keys[0]);
            keyValueMap.put("flag2", keys[1]);
            keyValueMap.put("flag3", keys[2]);
            keyValueMap.put("flag5", String.valueOf(rate));

            // Each point is sent as its offset from the base. With base 1000 and slot 5 at 1250,
            // key "5" gets the value "250".
            long base = array.get(0);
            array.remove(0);
            for (int i = 0, size = array.size(); i < size; ++i){
                int key = array.keyAt(i);
                long item = array.valueAt(i);
                item -= base;

                keyValueMap.put(String.valueOf(key), String.valueOf(item));
            }
            // The series is removed once the map is built, so each series is sent at most once.
            // The send itself happens outside the lock.
            array.clear();
            mSpeedHashMap.remove(business);
        }

        sender.sendSpeedSet(keyValueMap);
        QLog.d(TAG, 2, "report speed set " + URLEncodedUtils.format(keyValueMap, "UTF-8"));
    }

    /**
     * The body is empty, so calls have no effect.
     */
    public static void reportClickEventRuntime(Object obj, String eventName, String actionType, String subActionType, String reserves, String reserves2, int reserves3, int reserves4, String bid, String authorLv, String authorUin, String stayTime) {
    }
}
