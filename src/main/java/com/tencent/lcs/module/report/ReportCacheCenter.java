/*
 * Buffers report items in memory, packs them into serialized ReportData packets and keeps those
 * packets as rows in the report table until the sender takes them. saveReportData pushes items
 * onto a stack; when the stack grows past 50, or when flushReportObjToDB is called, the whole
 * stack is packed into rows and added to the database. getReportData drains the stack the same
 * way, then appends stored rows and deletes them from the table. The device and version strings
 * from the chained setters, and the account, are stamped on every packet.
 */
package com.tencent.lcs.module.report;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.core.storage.impl.DBManagerImpl;
import com.tencent.component.core.storage.impl.IDBManager;
import com.tencent.component.core.storage.impl.ReportDataTable;
import com.tencent.component.interfaces.account.Account;

import java.util.ArrayList;
import java.util.Stack;

public class ReportCacheCenter
{
    private static final int mMaxCache = 50;            //正常上报缓存最大50份
    /**
     * Serialized-size threshold for one packet outside the answer room, in bytes.
     */
    private static final int ITEM_MAX_SIZE = 7168;

    private Context mContext;
    private Stack<ReportItem> mReportCacheData = new Stack<ReportItem>();
    /**
     * Client sequence number stamped on each packet, starting at 5000 and incremented once per
     * packet.
     */
    private int mSeq = 5000;
    /**
     * Last row timestamp handed out, kept so that row timestamps strictly increase.
     */
    private long mLastTimeStamp = 0;
    private String mDeviceId;
    private String mOS;
    private String mPhoneInfo;
    private String mRom;
    private String mVersion;
    private String mVersionCode;
    private long mUid;
    private Account mAccount;


    private IDBManager mDBMgr = new DBManagerImpl(StorageCenter.getDBOpenHelper());

    public ReportCacheCenter(Context context)
    {
        mContext = context;
    }

    public ReportCacheCenter setVersion(String version)
    {
        mVersion = version;
        return this;
    }

    public ReportCacheCenter setVersionCode(String versionCode)
    {
        mVersionCode = versionCode;
        return this;
    }

    public ReportCacheCenter setDeviceID(String deviceID)
    {
        mDeviceId = deviceID;
        return this;
    }

    public ReportCacheCenter setRom(String rom)
    {
        mRom = rom;
        return this;
    }

    public ReportCacheCenter setOs(String os)
    {
        mOS = os;
        return this;
    }

    public ReportCacheCenter setPhoneInfo(String phoneInfo)
    {
        mPhoneInfo = phoneInfo;
        return this;
    }

    public void setAccount(Account account)
    {
        mAccount = account;
    }

    public void saveReportData(ReportItem report)
    {
        mReportCacheData.push(report);
        // Checked after the push, so the 51st buffered item triggers the write, which empties the
        // stack.
        if (mReportCacheData.size() > mMaxCache)
        {
            writeReportCacheToDB();
        }
    }

    public void flushReportObjToDB()
    {
        writeReportCacheToDB();
    }

    /**
     * Stores a row again with its original timestamp, so a later getReportData returns and deletes
     * it once more.
     */
    public void writeReportFailToDB(ReportDataTable reportData)
    {
        mDBMgr.add(reportData);
    }
    
    private void writeReportCacheToDB()
    {
        ArrayList<ReportDataTable> data_list = transferCacheToReportTable();
        if ((data_list != null) && (data_list.size() > 0))
        {
            LogUtil.v("lcs_report_log", "writeReportCacheToBD----write " + data_list.size() + " to DB");
            mDBMgr.addAll(data_list);
            LogUtil.v("lcs_report_log", "writeReportCacheToBD----write to DB END");
            data_list.clear();
        }
    }

    /**
     * Returns freshly packed rows for everything buffered, followed by stored rows read from the
     * table. The stored rows are deleted before returning, so a row that then fails to send must
     * be written back through writeReportFailToDB. A database error is logged, and the buffered
     * rows are still returned.
     */
    public ArrayList<ReportDataTable> getReportData()
    {
        ArrayList<ReportDataTable> resultArray = transferCacheToReportTable();
        try
        {
            ArrayList<ReportDataTable> dbList = (ArrayList<ReportDataTable>) mDBMgr.queryALL(ReportDataTable.class, null, null, null, null, null, String.valueOf(10));
            if (dbList != null && dbList.size() > 0)
            {
                LogUtil.v("lcs_report_log", "ReportCacheCenter----read db sum = " + dbList.size());
                int size = dbList.size();
                // Filled in step with dbList: each non-null row contributes its timestamp as a
                // delete argument, and each null row leaves a null slot.
                String[] timeStamps = new String[size];
                for (int i = 0; i < size; i++)
                {
                    ReportDataTable temp = dbList.get(i);
                    if (null != temp)
                    {
                        timeStamps[i] = String.valueOf(temp.time_stamp);
                        resultArray.add(temp);
                    }
                    else
                    {
                        timeStamps[i] = null;
                    }
                }
                mDBMgr.delete(ReportDataTable.class, "time_stamp=?", timeStamps);
                dbList.clear();
            }
        }
        catch(Exception e)
        {
        	LogUtil.e("lcs_report_log", "getReportData Exception, e = " + e.getMessage());
        }

        return resultArray;
    }
    
    /**
     * Each loop turn calls packReportToByte, which pops as many items as fit in one packet. Small
     * items may all end up in one row, while large ones spread over several rows.
     */
    private ArrayList<ReportDataTable> transferCacheToReportTable()
    {
        ArrayList<ReportDataTable> data_array = new ArrayList<ReportDataTable>();
        ReportDataTable temp;
        while (mReportCacheData.size() > 0)
        {
            temp = new ReportDataTable();
            temp.report_data = packReportToByte();
            // For example, two rows packed in the same millisecond 1000 get 1000 and 1001. A clock
            // that steps back still yields the last value plus 1. The timestamp is what
            // getReportData deletes by.
            temp.time_stamp = Math.max(System.currentTimeMillis(), mLastTimeStamp + 1);
            mLastTimeStamp = temp.time_stamp;
            data_array.add(temp);            
        }
        return data_array;
    }
    
    private ArrayList<byte[]> transferCacheToByteArray()
    {
        ArrayList<byte[]> data_list = new ArrayList<byte[]>();
        while (mReportCacheData.size() > 0)
        {
            data_list.add(packReportToByte());
        }
        return data_list;
    }

    /**
     * Pops items newest-first into one ReportData message and returns its bytes. setAccount must
     * have run first, because the uid is read from mAccount.
     */
    private byte[] packReportToByte()
    {
        com.tencent.lcs.BoboDataReporter.ReportData boboData = new com.tencent.lcs.BoboDataReporter.ReportData();

        boboData.string_clientVersion.set(mVersionCode);
        boboData.string_uid.set(String.valueOf(mAccount.getAccountInfo().getUid()));
        boboData.string_clientBuild.set(mVersion);
        boboData.uint_clientSeq.set(mSeq++);        
        boboData.terminalType.set(2);

        // A device id still "unknown" is looked up again for each packet. If the lookup throws,
        // the old value is kept.
        if ("unknown".equalsIgnoreCase(mDeviceId))
        {
            try
            {
                mDeviceId = ((TelephonyManager)mContext.getSystemService(mContext.TELEPHONY_SERVICE)).getDeviceId();
                if (mDeviceId == null)
                {
                    mDeviceId = "unknown";
                }

            }
            catch (Exception e)
            {
                LogUtil.w("lcs_report_log", " get client info error " + e.getMessage());
            }
        }

        boboData.string_deviceID.set(mDeviceId);

        boboData.string_rom.set(mRom);
        boboData.string_osVersion.set(mOS);
        boboData.string_device.set(mPhoneInfo);        

        ReportItem temp;
        int cur_size = 0;

        int maxSize;
        // The threshold follows the answer-room flag at packing time: 25600 bytes inside the room,
        // 7168 outside.
        if(ReportUtil.isInAnswerRoom())
        {
            LogUtil.i("AnswerRoomReport", "Cur is In Answer Room, Report Max Size change 25KB");
            maxSize = 1024*25;      // 25KB
        }
        else
        {
            LogUtil.i("AnswerRoomReport", "Cur is Not In Answer Room, Report Max Size restore 8KB");
            maxSize = ITEM_MAX_SIZE;
        }

        // 逐条打包，超过大小上限即停止，剩余条目留待下次打包
        while (!mReportCacheData.isEmpty())
        {
            temp = mReportCacheData.pop();
            boboData.list_reportItem.add(temp.packItem());
            cur_size = boboData.getSerializedSize();
            // The check runs after the item is added, so the item that crosses the limit stays in
            // this packet. For example, with a limit of 7168, an item that raises the size from
            // 7000 to 7300 is kept.
            if (cur_size > maxSize)
            {
                break;
            }
        }

        return boboData.toByteArray();
    }
    


}
