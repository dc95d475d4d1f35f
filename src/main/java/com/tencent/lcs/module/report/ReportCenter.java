/*
 * Runtime component that takes report requests, adds app and device fields to them, and drives
 * their periodic upload. process dispatches subcommands: plain reports go to
 * packAndCacheReportData, which builds a ReportItem in a posted task and hands it to
 * ReportCacheCenter, while other subcommands set the start source or the answer-room flag. init,
 * called from onCreate, fills in the device fields, creates the cache and the sender, and starts
 * two self-rescheduling tasks. One task flushes the in-memory cache to the database every 10 s;
 * the other passes stored rows to the sender. Rows that fail come back through onFail and are
 * stored again with a higher failure count.
 */
package com.tencent.lcs.module.report;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.account.impl.AccountReport;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.impl.ReportDataTable;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.account.Account;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.lcs.core.LcsRuntimeComponent;
import com.tencent.lcs.service.reqrsp.ClientRequest;
import com.tencent.lcs.service.reqrsp.ToService;

import java.util.ArrayList;

public class ReportCenter implements LcsRuntimeComponent, IReportSend.ReportSendListener, ClientRequest
{
    /**
     * Set through setAccount. Report tasks read its login type, so it must be set before the first
     * report task runs.
     */
    Context                 context;
    Account                 account;

    private ReportCacheCenter mReprotCache;
    private String mDefBid;
    private String mDefTid;
    private boolean mSendBeacon;
    private String mVersionCode;
    private String mVersion;
    private String mChannel;

    /**
     * Start source added to every report. It falls back to the user default when a SUBCMD_STARTSRC
     * request carries none.
     */
    String startSrc = ReportConst.START_SRC_BY_USER;
    private String mDeviceId = "unknown";
    private String mRom = "unknown";
    private String mOS = "unknown";
    private String mPhoneInfo = "unknown";
    private volatile int mNetworkType = 1;

    /**
     * Holds the AccountReport listener registered in onCreate; onDestroy removes it.
     */
    Eventor mReporterCenter = new Eventor();
    private IReportSend mReportSender;

   

    @Override
    public void process(ToService data)
    {
        Bundle srcData = data.req;
        // Subcommand codes come from ReportConst; any other code is ignored.
        switch (data.subcmd)
        {
            case ReportConst.SUBCMD_REPORT:
            {
                packAndCacheReportData(srcData);
                break;
            }
            case ReportConst.SUBCMD_STARTSRC:
            {
                startSrc = srcData.getString(ReportConst.KEY_START_SRC);
                if (startSrc == null)
                {
                    startSrc = ReportConst.START_SRC_BY_USER;
                }
                LogUtil.v("lcs_report_log", "Start Src " + startSrc);
                break;
            }
            case ReportConst.SUBCMD_COLORREPORT:
            {
                long color_uin = srcData.getLong(ReportConst.KEY_COLOR_UIN);
                String color_title = srcData.getString(ReportConst.KEY_COLOR_TITLE);
                String color_content = srcData.getString(ReportConst.KEY_COLOR_CONTENT);
                break;
            }
            case ReportConst.SUBCMD_CHANGESENDTIMER:
            {
                // A missing flag counts as leaving the answer room. This restores the 30 s send
                // timer and the 7168-byte packet threshold.
                if(srcData.containsKey("inAnswerRoom"))
                {
                    ReportUtil.setInAnswerRoom(srcData.getBoolean("inAnswerRoom"));
                }
                else
                {
                    ReportUtil.setInAnswerRoom(false);
                }
                LogUtil.e("AnswerRoomReport", "Recv InAnswerRoomEvent, isInRoomAnswer = " + ReportUtil.isInAnswerRoom());
                break;
            }
        }
    }

    @Override
    public int what()
    {
        return 4;//业务标识
    }

    @Override
    public void onCreate(Context context)
    {
        this.context = context;
        // Any exception from building the options or from init is swallowed, so init may be left
        // partly done. The account listener below is registered either way.
        try
        {
            ReporterOption option = new ReporterOption.Builder()
                    .addDefaultBid("b_sng_im_personal_live")
                    .addDefaultTid("personal_live_base")
                    .addDefaultOper("default")//统一写 default
                    .addDefaultModule("default")//请调用者传入
                    .addDefaultAction("default")//请调用者传入
                    .addHost("metrics.example")
                    .addPort(8000)
                    .addContext(context)
                    .sendBeacon(true)
                    .build();

            init(option);                       //配置好默认值

        }
        catch (Exception e)
        {
        }

        // Account reports follow the same packing path as SUBCMD_REPORT requests.
        mReporterCenter.addOnEvent(new OnEvent<AccountReport>()
        {
            @Override
            public void onRecv(AccountReport data)
            {
                LogUtil.e("account_report", "recv account report");
                packAndCacheReportData(data.info);
            }
        });

    }

    @Override
    public void onDestroy()
    {
        mReporterCenter.removeAll();
    }
    
    public void unInit()
    {
    }

    /**
     * Only the bid, tid and beacon flag are taken from the options. Device, OS and version values
     * come from the system, and any missing one stays "unknown".
     */
    public void init(ReporterOption option)
    {
        mDefBid = option.defaultBid;
        mDefTid = option.defaultTid;

        mSendBeacon = option.sendBeacon;

        mNetworkType = ReportUtil.getNetWorkType(context);

        mVersionCode = String.valueOf(DeviceUtils.getVersionCode());
        mVersion = DeviceUtils.getVersionName();

        // Client type 401 takes its channel from DeviceUtils. Any other type uses the type number
        // itself, for example 402 gives channel "402".
        if (AppConfig.getClientType() != 401)
        {
            mChannel = String.valueOf(AppConfig.getClientType());
        }
        else
        {
            mChannel = DeviceUtils.getChannelId();
        }
        
        try
        {
            mDeviceId = ((TelephonyManager)context.getSystemService(context.TELEPHONY_SERVICE)).getDeviceId();
            if (mDeviceId == null)
            {
                mDeviceId = "unknown";
            }

        }
        catch (Exception e)
        {
            LogUtil.w("lcs_report_log", " get client info error " + e.getMessage());
        }

        mPhoneInfo = Build.MODEL;
        if (mPhoneInfo == null)
        {
            mPhoneInfo = "unknown";
        }

        mOS = Build.VERSION.RELEASE;
        if (mOS == null)
        {
            mOS = "unknown";
        }

        mRom = Build.MANUFACTURER;
        if (mRom == null)
        {
            mRom = "unknown";
        }

        // The cache receives the device values as they are now. While the device id is still
        // "unknown", ReportCacheCenter retries it on its own.
        mReprotCache = new ReportCacheCenter(context).setVersion(mVersion)
                .setVersionCode(mVersionCode).setDeviceID(mDeviceId).setOs(mOS)
                .setPhoneInfo(mPhoneInfo).setRom(mRom);

        LogUtil.v("lcs_report_log", "数据上报TinyCs初始化");

        mReportSender = new ReportSendDefImpl();
        mReportSender.setSendListener(this);

        // The first upload runs after 30 s and the first flush after 10 s. From then on, each task
        // reschedules itself.
        ThreadCenter.postDelayedLogicTask(mReportSendRunable,
                30000L,
                "ReportCacheThread");

        ThreadCenter.postDelayedLogicTask(mFlushToDBRunable,
                10000L,
                "ReportCacheThread");

    }

    /**
     * Adds the shared fields to the caller's Bundle inside a posted task, so the Bundle changes
     * after this method returns. These fields are added before addValues, so they are also sent as
     * values of the item.
     */
    public void packAndCacheReportData(final Bundle map)
    {
        ThreadCenter.postLogicTask(new Runnable()
        {
            @Override
            public void run()
            {
                map.putString("appid", String.valueOf(AppConfig.getAppId()));
                map.putString("installsrc", mChannel);
                map.putString("startsrc", startSrc);
                map.putString("platform", "Android");
                map.putString("uin_type",String.valueOf(account.getAccountInfo().getLoginType()));

                //把IMEI和自定义渠道加入上报数据
                String imei = "";
                try
                {
                    // Without phone permission the IMEI stays an empty string, and the report
                    // still goes ahead.
                    imei = DeviceUtils.getImei();
                }
                catch (Exception e)
                {
                    LogUtil.i("lcs_report_log", "no phone permission");
                }
                map.putString("imei", imei);//IMEI
                map.putString("opername", "now_jiehe");//后缀标示

                ReportItem sendData = new ReportItem(map, mDefBid, mDefTid, mNetworkType);
                sendData.addValues(map);

                // A failed save is only logged and the item is dropped. The test hook and the IPC
                // call below still run.
                try
                {
                    mReprotCache.saveReportData(sendData);
                } catch(Exception e)
                {
                    LogUtil.e("ReportCenter", "packAndCacheReportData error, e=" + e.toString());
                }

                AutoReportTestHelper.writeReportDataToFile(map.getString("module", "m") + ":" + map.getString("action", "a"), map);

                // The same Bundle, with the added fields, is also passed to the plugin IPC proxy
                // when one exists.
                if(NowBizPluginProxyManager.getInstance().getIPCProxy() != null)
                    NowBizPluginProxyManager.getInstance().getIPCProxy().sendReportToBeacon(map,2);
            }
        },"ReportCacheThread");
    }

    /**
     * Must follow init, which creates mReprotCache; the cache needs the account to pack the uid.
     */
    public void setAccount(Account account)
    {
        this.account = account;
        mReprotCache.setAccount(account);
    }

    /**
     * Runs every 10 s whether or not anything is buffered, which limits how long items stay only
     * in memory.
     */
    private Runnable mFlushToDBRunable = new Runnable()
    {
        @Override
        public void run()
        {
            mReprotCache.flushReportObjToDB();
            ThreadCenter.postDelayedLogicTask(this, 10000L,
                    "ReportCacheThread");
        }

    };

    private Runnable mReportSendRunable = new Runnable()
    {
        @Override
        public void run()
        {
            // When the sender declines, nothing is taken from the cache or the table, and the
            // check runs again in 30 s.
            if (!mReportSender.checkSendSuitable())
            {
                //上报不合适,等一段时间
                LogUtil.v("lcs_report_log", "Not Suitable Send, So delay!");
                ThreadCenter.postDelayedLogicTask(this, 30000L,
                        "ReportCacheThread");
                return;
            }

            // Stored rows taken here are already deleted from the table, so only onFail can put
            // them back.
            ArrayList<ReportDataTable> transmitData = mReprotCache.getReportData();         //拿到数据
            if(transmitData == null || transmitData.size() == 0)
            {
                LogUtil.v("lcs_report_log", "No need to Send Data!");
                ThreadCenter.postDelayedLogicTask(this, 30000L,
                        "ReportCacheThread");                
                return;
            }

            mReportSender.process(transmitData);                
            // Inside the answer room the next upload waits 180000 ms instead of 30000 ms.
            if(ReportUtil.isInAnswerRoom())
            {
                LogUtil.i("AnswerRoomReport", "Cur is In Answer Room, Report Timer change 3 min");
                ThreadCenter.postDelayedLogicTask(this, 1000*60*3,
                        "ReportCacheThread");
            }
            else
            {
                LogUtil.i("AnswerRoomReport", "Cur is Not In Answer Room, Report Timer restore 30s");
                ThreadCenter.postDelayedLogicTask(this, 30000L,
                        "ReportCacheThread");
            }
        }
    };

    @Override
    public void onSuccess()
    {
    }

    /**
     * Counts the failure and writes the row back in a posted task. The row keeps its timestamp, so
     * a later getReportData returns it and deletes it again.
     */
    @Override
    public void onFail(final ReportDataTable reportData)
    {
        ThreadCenter.postLogicTask(new Runnable()
        {
            @Override
            public void run()
            {
                reportData.send_fail_sum++;
                mReprotCache.writeReportFailToDB(reportData);
            }

        }, "ReportCacheThread");
    }


}
