/*
 * Hosts a live room inside a plugin-provided activity: a host calls setNowAVProxy, then
 * onViewInit, and from then on forwards its activity lifecycle, back presses, new intents and
 * configuration changes to this view. Initialization replays create/start/resume on the shared
 * lifecycle monitor, parses the launch intent (a roomnow scheme or plain extras), decides whether
 * to log in, and builds a room-type-specific BaseBizViewProxy that receives every later lifecycle
 * call. Shared state sits in static fields (the AV proxy, current room id) and in singletons such
 * as RoomEventCenter, ExtensionCenter and NowBizPluginProxyManager. onDestroy undoes the
 * registrations, listeners and delayed tasks that onCreate and onResume set up. Static helpers
 * build intents that relaunch the room activity.
 */
package com.tencent.now.proxy;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.biz.common.util.Util;
import com.tencent.common_interface.CustomFlagHelper;
import com.tencent.common_interface.IActivityLifecircle;
import com.tencent.common_interface.ILogProxy;
import com.tencent.common_interface.INowAVProxy;
import com.tencent.common_interface.INowBizIPC;
import com.tencent.common_interface.INowBizProxy;
import com.tencent.common_interface.INowBizStatusProxy;
import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.account.impl.AccountHelper;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.Base64Util;
import com.tencent.component.utils.ProcessUtils;
import com.tencent.extroom.clawmachineroom.room.pluginconfig.ClawMRoomPluginBootstrap;
import com.tencent.hy.common.event.BackgroundEvent;
import com.tencent.hy.common.event.ForegroundEvent;
import com.tencent.hy.common.plugin.NowPluginHelper;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.thread.ThreadMgr;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.CgiHelper;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.intervideo.nowplugin.NowPlugin;
import com.tencent.litelive.module.ApkDownload.ApkDownloadMgr;
import com.tencent.litelive.module.videoroom.PluginQualityReport;
import com.tencent.mininow.ApplicationInitEvent;
import com.tencent.mininow.MiniApplication;
import com.tencent.mininow.PluginHelper;
import com.tencent.mininow.PluginRoomWatchBootstrap;
import com.tencent.mininow.PopSwitchNormlWatchBootstrap;
import com.tencent.misc.utils.NowPerfUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.developer.DeveloperActivity;
import com.tencent.now.app.medal.data.MedalInfoMgr;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.over.widget.LiveOverActivity;
import com.tencent.now.app.room.bizplugin.newusergiftpkgplugin.NewUserGiftPkgMgr;
import com.tencent.now.app.room.bizplugin.operatorplugin.ext.FollowGuideExt;
import com.tencent.now.app.room.floatwindow.FloatWindowComponent;
import com.tencent.now.app.room.framework.RoomReportHelper;
import com.tencent.now.app.roommgr.RoomCenter;
import com.tencent.now.app.userinfomation.logic.MiniUserDialogHelper;
import com.tencent.now.app.userinfomation.logic.UserReportMenuManager;
import com.tencent.now.app.videoroom.enterroomeffect.EnterRoomEffectQueueController;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.roomguide.GuideManager;
import com.tencent.now.app.videoroom.usercredit.UserCreditManager;
import com.tencent.now.app.web.RecordWebActivity;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.now.framework.login.OnLoginResult;
import com.tencent.now.framework.login.Platform;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.od.cs.NowCSChannelAdapterService;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.odroom.ODRoomExtViewProxy;
import com.tencent.now_biz_module.R;
import com.tencent.room.RoomCenter.RoomEventCenter.BaseRoomEvent;
import com.tencent.room.RoomCenter.RoomEventCenter.CrashReportEvent;
import com.tencent.room.RoomCenter.RoomEventCenter.IRoomEventProcesser;
import com.tencent.room.RoomCenter.RoomEventCenter.PlayOverEvent;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.SetEnterRoomEffectView;
import com.tencent.room.RoomCenter.RoomEventCenter.ShowActivityEvent;
import com.tencent.room.RoomCenter.RoomEventCenter.ShowUserMiniCardEvent;
import com.tencent.room.RoomCenter.RoomEventCenter.StartRecordEvent;
import com.tencent.room.RoomCenter.RoomEventCenter.SwitchRoomAndSetRoomid;
import com.tencent.room.RoomCenter.RoomUICore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 房间宿主view
 */

public class NowBizEntryView extends FrameLayout implements IActivityLifecircle, INowBizProxy, ThreadCenter.HandlerKeyable
{
    private static final String TAG = "NowBizEntryView";
    /**
     * Target component for the relaunch intents built by onNewIntent and the static
     * startRoomActivity helpers; it is also sent as the className extra of the plugin callback
     * broadcast.
     */
    private static final String ROOM_CLASS_NAME = "com.tencent.litelive.module.videoroom.RoomActivity";
    /**
     * No listener is added to this eventor in the code here; onDestroy only clears it.
     */
    Eventor loginEvent = new Eventor();

    /**
     * Registered under "follow_guide" in onCreate and unregistered in onDestroy, each only when
     * NowPluginProxy.isFromKanDian() is false; onBackPressed calls that extension for portrait
     * RoomViewProxy rooms.
     */
    FollowGuideExt followGuideExt = new FollowGuideExt();
    /**
     * Set to true by createLiveView; onResume reads it only as its last step.
     */
    private boolean alreadyPlaying = false;
    /**
     * Guards doInit so the replayed create/start/resume sequence runs at most once; onDestroy
     * resets it, so a later onViewInit can initialize again.
     */
    private boolean mHasInit = false;
    /**
     * Makes exitRoom run at most once across onBackPressed, finish and onDestroy; whichever of
     * them exits first sets it, and the others then skip their exit step.
     */
    private boolean hasExitRoom = false;
    private ILogProxy mLogProxy = new LogProxyImpl();
    /**
     * Stored by doInit before onCreate runs; onCreate and handle dereference it, so they depend on
     * doInit having set it first.
     */
    private Intent mIntent;
    /**
     * Copied from RoomInitArgs in createLiveView and stays 0 until then; the values 9001 and 10001
     * choose both the proxy class and the exitRoom(true) variant, and 4001 picks the bootstrap in
     * room event 262.
     */
    private int mRoomType;
    /**
     * Static, so it is shared by every instance and by the static helpers; the most recent
     * setNowAVProxy call replaces it for all of them.
     */
    private static INowAVProxy mNowAVproxy;
    /**
     * Created in createLiveView and cleared at the end of onDestroy; it is null while the room id
     * is still being resolved, so every forwarding method checks it before use.
     */
    private BaseBizViewProxy mBizViewProxy;
    /**
     * Taken from the AV proxy's activity proxy; doInit does nothing while it is null, and
     * onCreate, onBackPressed and the login dialogs dereference it.
     */
    private Activity mActivity;
    private static Class roomactivtyClass;
    private EntryDataUtil entryDataUtil;
    /**
     * Rebuilt on each onCreate and destroyed in onDestroy; room event 260 hands it the view to
     * draw enter-room effects on.
     */
    public EnterRoomEffectQueueController mEnterRoomEffectQueueController;
    /**
     * Carries the background/foreground listeners that onCreate adds; onDestroy removes them.
     */
    private Eventor foreBackEvent = new Eventor();
    /**
     * Fetched in onCreate; until then requestAudioFocus and abandonAudioFocus do nothing because
     * both check it for null.
     */
    private AudioManager mAudioManager;
    /**
     * Static; finish sets it back to null.
     */
    public static String bytes_voice_urls;

    /**
     * Each constructor passes its arguments to the FrameLayout constructor and then calls onIniz.
     */
    public NowBizEntryView(Context context)
    {
        super(context);
        onIniz();
    }

    public NowBizEntryView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        onIniz();
    }

    public NowBizEntryView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        onIniz();
    }

    /**
     * Gives every instance the same fixed id, R.id.container, regardless of the constructor used.
     */
    private void onIniz()
    {
        LogUtil.i(TAG, "NowBizEntryView--onIniz");
        setId(R.id.container);
    }

    /**
     * Must be called before onViewInit, since doInit dereferences mNowAVproxy. The proxy is
     * registered with the manager under this view's hashCode, the same key onDestroy clears; when
     * the proxy has no activity proxy, mActivity stays unset and doInit later does nothing.
     */
    @Override
    public void setNowAVProxy(INowAVProxy proxy)
    {
        mNowAVproxy = proxy;
        NowBizPluginProxyManager.getInstance().setNowAVProxy(mNowAVproxy, this.hashCode());
        if (mNowAVproxy.getAvActivityProxy() != null)
        {
            mActivity = mNowAVproxy.getAvActivityProxy().getActivity();
            roomactivtyClass = mNowAVproxy.getAvActivityProxy().getRoomActivityClass();
        }
    }

    /**
     * Delegates to the manager singleton; no state of this view is involved.
     */
    @Override
    public INowBizIPC getNowBizIPC()
    {
        return NowBizPluginProxyManager.getInstance().getBizIPC();
    }

    /**
     * Delegates to the manager singleton in the same way as getNowBizIPC.
     */
    @Override
    public INowBizStatusProxy getNowBizStatusProxy()
    {
        return NowBizPluginProxyManager.getInstance().getNowBizStatusProxy();
    }

    @Override
    public ILogProxy getLogProxy()
    {
        return mLogProxy;
    }

    /**
     * Holds the one-shot listener that onViewInit adds when the application is not yet
     * initialized.
     */
    private Eventor mApplicationInitEvent = new Eventor();

    /**
     * 对外接口，应用已初始化时直接初始化，否则等应用初始化完成后再初始化
     *
     * @param intent
     */
    @Override
    public void onViewInit(final Intent intent)
    {
        // Defaults to 0 when the extra is absent; it is used only on the deferred path, to report
        // how long the application took to initialize after entry.
        final long entryTime = intent.getLongExtra("entryTime", 0);

        // With the application singleton present, initialization happens synchronously. Otherwise
        // onViewInit only subscribes, and doInit runs once ApplicationInitEvent arrives; calling
        // onViewInit twice before that would queue two listeners, but mHasInit keeps the second
        // doInit from doing anything.
        if (MiniApplication.getInstance() != null)
        {
            LogUtil.i(TAG, "NowBizEntryView--onViewInit--mHasInit=" + mHasInit);
            doInit(intent);
        }
        else
        {
            mApplicationInitEvent
                    .addOnEvent(new OnEvent<ApplicationInitEvent>()
                    {
                        @Override
                        public void onRecv(ApplicationInitEvent eventData)
                        {
                            // Two spans are logged and reported: appInitTimeSpan runs from the
                            // application's recorded entry time, and timespan runs from the
                            // caller's entryTime extra. Example: an entryTime 500 ms before the
                            // event gives d1 = "500".
                            long appInitTimeSpan = (System.currentTimeMillis() - MiniApplication.enterApplicationTime);
                            long timespan = System.currentTimeMillis() - entryTime;
                            LogUtil.i(TAG, "NowBizEntryView--onViewInit--recv application Init Event timespan = " + appInitTimeSpan +  " time = " + timespan);
                            Bundle reportBd = new Bundle();
                            reportBd.putString("op_name", "app_init_finish");
                            reportBd.putString("d1", String.valueOf(timespan));
                            reportBd.putString("timeconsume", String.valueOf(appInitTimeSpan));
                            NowPluginProxy.dataReport(reportBd);
                            // doInit is posted as a UI task rather than run inside the event
                            // callback.
                            ThreadCenter.postDefaultUITask(new Runnable() {
                                @Override
                                public void run() {
                                    doInit(intent);
                                    // Clearing the eventor right after doInit keeps a later
                                    // ApplicationInitEvent from starting initialization again.
                                    mApplicationInitEvent.removeAll();
                                }
                            });
                        }
                    });
        }

    }

    /**
     * Replays the room activity's lifecycle into the shared monitor when needed, then drives this
     * view's own onCreate, onStart and onResume in order, so that the activity is already visible
     * when setup begins.
     */
    private void doInit(Intent intent)
    {
        // A second call after a successful init returns here and leaves mIntent unchanged.
        if (mHasInit)
        {
            return;
        }

        mIntent = intent;
        // Gives the AV side the same lifecycle monitor that the replayed callbacks below are sent
        // to.
        mNowAVproxy.setAppLifecycleCallbacks(AppRuntime.getActivityMgr().getActivityLifeCycleMonitor());
        // Without both an activity and an activity proxy, nothing below runs and mHasInit stays
        // false, so a later call can still initialize.
        if (mActivity != null && mNowAVproxy.getAvActivityProxy() != null)
        {
            Activity activity = AppRuntime.getActivityMgr().getTopActivity();
            LogUtil.i(TAG, "doInit1--topActivity=" + activity);
            // The room activity's created/started/resumed callbacks are replayed only when the top
            // activity is missing or is some other activity; when the room activity is already on
            // top, the monitor has seen it and replaying would report it twice.
            if (activity == null || (!mNowAVproxy.getAvActivityProxy().isInstaceRoomActivty(activity)))
            {
                // topActivity不是房间页时，补发房间页的生命周期回调
                AppRuntime.getActivityMgr().getActivityLifeCycleMonitor().onActivityCreated(mActivity, new Bundle());
                AppRuntime.getActivityMgr().getActivityLifeCycleMonitor().onActivityStarted(mActivity);
                AppRuntime.getActivityMgr().getActivityLifeCycleMonitor().onActivityResumed(mActivity);
            }
            LogUtil.i(TAG, "doInit2--topActivity=" + AppRuntime.getActivityMgr().getTopActivity());

            // The order matters: onCreate fetches mAudioManager and, through handle, may build
            // mBizViewProxy, and onStart and onResume then forward to that proxy and request audio
            // focus.
            onCreate();
            onStart();
            onResume();
            // Set only after the whole sequence has run, so an exception thrown inside it leaves
            // the view uninitialized.
            mHasInit = true;
        }
    }

    @Override
    public void onCreate()
    {
        // 已有房间在播放时：不是同一个房间则销毁浮窗，否则隐藏浮窗
        if (AppRuntime.getComponent(RoomCenter.class).getRoomStatus() == 2)
        {
            // RoomCenter status 2 is the only case that touches the float window. If its main room
            // id differs from the intent's room_id (default 0), the float window is destroyed; if
            // they match, it is only dismissed. Example: main room 42 and room_id 42 gives a
            // dismiss, while room_id 7 gives a destroy.
            if (AppRuntime.getComponent(RoomCenter.class).getRoomContext().getMainRoomId() != mIntent.getLongExtra("room_id", 0))
            {
                AppRuntime.getComponent(FloatWindowComponent.class).destroy();
            }
            else
            {
                AppRuntime.getComponent(FloatWindowComponent.class).dismiss();
            }
        }
        LogUtil.e(TAG, " ------BizRoomActivity onCreate from qq");
        Long NotifyExitRoomTime = null;

        // 从nowplugin过来的, 获取nowplugin发过来的时间
        NotifyExitRoomTime = System.currentTimeMillis();
        // When entryTime is absent, the current time is used, so the enter-room timing starts from
        // this moment.
        Long nowPluginBeginTime = mIntent.getLongExtra("entryTime", System.currentTimeMillis());
        boolean hasplugin = mIntent.getBooleanExtra("hasplugin", false);
        if (NowBizPluginProxyManager.getInstance().getNowAVProxy().getNowAVPluginStatProxy() != null)
        {
            RoomReportHelper.startEnterRoom(false, nowPluginBeginTime,
                    NowBizPluginProxyManager.getInstance().getNowAVProxy().getNowAVPluginStatProxy().getPluginLoadedStatus());
        }
        // The flag is inverted here: an intent without the hasplugin extra reports true.
        AppRuntime.getComponent(PluginQualityReport.class).submitEnterTime(nowPluginBeginTime, !hasplugin);

        // A missing extra stores uid 0; onDestroy clears the saved default uid again.
        long defaultUid = mIntent.getLongExtra("QQ", 0);
        AccountHelper.saveDefaultUid(defaultUid);

        // RoomEventCenter holds only one processor, so the latest entry view to run onCreate
        // receives all room events until onDestroy sets it back to null.
        RoomEventCenter.getInstance().setRoomEventProcesser(mRoomEventProcesser);

        NowPluginProxy.notifyRoomActivityOnCreate(AppRuntime.getContext(), mIntent);

        MedalInfoMgr.getInstance().init();

        // mActivity is non-null here because doInit calls onCreate only after checking it;
        // onResume relies on this manager for its focus request.
        mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);

        // Reset before handle runs, which sets it again from the resolved main room id.
        currentRoomid = 0;
        // The data URI's from parameter is written to LauncherUtil.from only when present; a
        // roomnow scheme can overwrite it again inside handle.
        if (mIntent != null && mIntent.getData() != null)
        {
            String mFrom = mIntent.getData().getQueryParameter("from");
            if (mFrom != null)
            {
                LauncherUtil.from = mFrom;
            }
        }
        NowPerfUtil.step("enter BizRoomActivity onCreate");

        mEnterRoomEffectQueueController = new EnterRoomEffectQueueController();

        // A missing network only shows a toast; entry continues regardless.
        if (!NetworkUtil.isNetworkAvailable())
        {
            UIUtil.showToast("当前无网络连接", true);
        }

        long setviewTime = System.currentTimeMillis();
        LogUtil.e("EnterRoomTime", "BizRoomActivity----onCreate---totalSetViewTime = " + (System.currentTimeMillis() - setviewTime));
        // 处理scheme
        handle(mIntent);

        // Runs after handle returns. When handle has to ask the recommendation service for a room
        // id, the room view is built later in that callback, not by this point.
        ReportTask reportTask = new ReportTask();
        reportTask.setModule(BasicUtils.getPluginModule()).
                setAction("roomactivity_oncreate").
                addKeyValue("qqversion", NowPlugin.Data.getHostVersion()).send();
        AppConfig.setFromId(NowPluginProxy.getFromId());
        LogUtil.i(TAG, " roomactivity onCreate finish");
        RoomReportHelper.reportCreateActivityTime();

        // The follow-guide extension is left unregistered when isFromKanDian() is true;
        // onBackPressed then uses its own extension name instead.
        if (!NowPluginProxy.isFromKanDian())
        {
            ExtensionCenter.register("follow_guide", followGuideExt);
        }

        // Going to the background schedules backgroundKill 60 s later, and returning to the
        // foreground cancels both kill tasks. Example: background at t = 0 with the float window
        // open gives backgroundKill at 60 s, which schedules delayKill, and the activity finishes
        // at 300 s.
        foreBackEvent.addOnEvent(new OnEvent<BackgroundEvent>()
        {
            @Override
            public void onRecv(BackgroundEvent eventData)
            {
                // No kill timer is started while the phone auth page is shown; onStart resets that
                // flag.
                if (UserCreditManager.isPhoneAuthPageShown())
                {
                    return;
                }
                // Tasks are posted with this view as their key, which is what removeUITask(this,
                // ...) uses in onStart, onDestroy and the foreground handler to cancel them.
                ThreadCenter.postDelayedUITask(NowBizEntryView.this,
                        backgroundKill, 60 * 1000);

            }
        }).addOnEvent(new OnEvent<ForegroundEvent>()
        {

            @Override
            public void onRecv(ForegroundEvent eventData)
            {
                ThreadCenter.removeUITask(NowBizEntryView.this, backgroundKill);
                ThreadCenter.removeUITask(NowBizEntryView.this, delayKill);
            }
        });
    }

    /**
     * 在后天60秒kill掉直播间
     */
    Runnable backgroundKill = new Runnable()
    {
        @Override
        public void run()
        {
            // An open float window gives the room another 4 minutes through delayKill instead of
            // finishing it at once.
            if (FloatWindowComponent.getInstance().isOpenedWindow())
            {
                ThreadCenter.postDelayedUITask(NowBizEntryView.this, delayKill, 60 * 1000 * 4);
            }
            else
            {
                LogUtil.e(TAG, "on background too long, finish room");
                // The activity is finished only through the AV proxy's activity; with no activity
                // proxy, nothing happens.
                if (mNowAVproxy.getAvActivityProxy() != null)
                {
                    mNowAVproxy.getAvActivityProxy().getActivity().finish();
                }
            }

        }
    };

    /**
     * The second stage of the background timeout, scheduled by backgroundKill; it finishes the
     * room activity without checking the float window again.
     */
    Runnable delayKill = new Runnable()
    {
        @Override
        public void run()
        {
            LogUtil.e(TAG, "float window showing, on background too long, finish room");
            if (mNowAVproxy.getAvActivityProxy() != null)
            {
                mNowAVproxy.getAvActivityProxy().getActivity().finish();
            }
        }
    };

    /**
     * Fills the parsed RoomInitArgs with values from the launch intent, picks a view proxy class
     * by room type, opens the room through RoomCenter for the default type only, and initializes
     * the proxy with the activity and intent. It is called from handle, either directly or from
     * the recommendation callback.
     */
    private void createLiveView(RoomInitArgs roomInitArgs)
    {
        LogUtil.v(TAG, "createLiveView------startTime = " + System.currentTimeMillis());
        alreadyPlaying = true;
        long picId = 0;
        long rid = roomInitArgs.roomId;
        // roomId为0时弹出调试提示
        if (rid == 0)
        {
            // A room id of 0 only raises a debug alert; the view is still built with id 0.
            Util.showDebugAlert(mActivity, "roomid为0", null);
        }

        String coverurl = "";
        if (mIntent != null)
        {
            // PID defaults to -1, which later tells the default branch to skip setPresentId;
            // coverurl may be null when the extra is missing.
            picId = mIntent.getLongExtra("PID", -1);
            LogUtil.d(TAG, "openRoom() called with: " + picId);
            coverurl = mIntent.getStringExtra("coverurl");
        }

        mRoomType = roomInitArgs.mRoomType;
        LogUtil.v(TAG, "createLiveView------mRoomType = " + mRoomType);

        int defaultBkgImageId = com.tencent.room.R.drawable.room_default_bkg;

        // These assignments overwrite whatever handle put in the args, so url and
        // defaultBkgImageUrl both end up as the intent's coverurl extra.
        roomInitArgs.fromSwitchRoom = 0;
        roomInitArgs.roomBkgResId = defaultBkgImageId;
        roomInitArgs.presentId = picId;
        roomInitArgs.url = coverurl;
        roomInitArgs.defaultBkgImageUrl = roomInitArgs.url;

        // Types 9001 and 10001 get their own proxy classes. Only the default branch calls
        // openOrSwitchRoom, and it applies the present id only when PID was present (not -1).
        if (mRoomType == 9001)
        {
            mBizViewProxy = new RoomExtViewProxy(getContext(), this);
            mBizViewProxy.setRoomArguments(roomInitArgs);
        }
        else if (mRoomType == 10001)
        {
            mBizViewProxy = new ODRoomExtViewProxy(getContext(), this);
            mBizViewProxy.setRoomArguments(roomInitArgs);
        }
        else
        {
            mBizViewProxy = new RoomViewProxy(getContext(), this);
            if (picId != -1)
            {
                ((RoomViewProxy) mBizViewProxy).setPresentId(picId);
            }

            mBizViewProxy.setRoomArguments(roomInitArgs);
            AppRuntime.getComponent(RoomCenter.class).openOrSwitchRoom(roomInitArgs, false, 0);
        }

        // The proxy receives the activity before onInit so it is available during its
        // initialization.
        if (mNowAVproxy.getAvActivityProxy() != null)
        {
            mBizViewProxy.setActivity(mNowAVproxy.getAvActivityProxy().getActivity());
        }
        mBizViewProxy.onInit(mIntent);
        // Hides the loading view 200 ms after setup; findViewById searches this view's subtree,
        // and a missing view is skipped.
        ThreadMgr.getInstance().postDelayedUITask(new Runnable()
        {
            @Override
            public void run()
            {
                View view = findViewById(R.id.loading_ani_2);
                if (view != null)
                {
                    view.setVisibility(View.GONE);
                }
            }
        }, 200);

        LogUtil.v(TAG, "createLiveView------end");
    }

    @Override
    public void onNewIntent(Intent intent)
    {

        LogUtil.i(TAG, " onNewIntent mActivity=" + mActivity);
        // Without an activity, none of the steps below run: neither the broadcast nor the
        // relaunch.
        if (mActivity == null)
        {
            return;
        }

        // Sends a callback broadcast to the host package carrying error code 0, callback id 1003,
        // this process's name and the plugin id.
        Intent data = new Intent();
        data.setAction("com.sixgod.pluginsdk.callback.ACTION");
        data.putExtra("errorcode", 0);
        data.putExtra("className", ROOM_CLASS_NAME);
        data.putExtra("callback", 1003);
        data.setPackage(NowPluginProxy.getHostPackageName());
        data.putExtra("packageName", "com.tencent.now");
        try
        {
            PackageInfo pi = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            String pluginPath = pi.applicationInfo.sourceDir;
            // The plugin id is the APK path from its last '/' onward, slash included. Example:
            // "/data/app/pkg/base.apk" gives "/base.apk". If the package lookup fails, the
            // broadcast is sent without plugin_id.
            String pluginId = pluginPath.substring(pluginPath.lastIndexOf("/"));
            data.putExtra("plugin_id", pluginId);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        data.putExtra("processName", ProcessUtils.myProcessName(mActivity));
        mActivity.sendBroadcast(data);

        // mainRoomId is refreshed from RoomCenter only when a room context exists; otherwise the
        // value set by handle is used.
        if (AppRuntime.getComponent(RoomCenter.class).getRoomContext() != null)
        {
            mainRoomId = AppRuntime.getComponent(RoomCenter.class).getRoomContext().getMainRoomId();
        }

        // An intent for the room already open ends here, so the current room keeps playing.
        if (EntryDataUtil.isSameRoomId(intent, mainRoomId))
        {
            LogUtil.i("NotifyHostCenter", "notifyEnterRoomSuccess");
            return;
        }

        GuideManager.getGuideManager().setOnNewIntent(true);

        // For a different room, the current activity is finished and relaunched through the
        // activity proxy. The copy keeps the new intent's data and extras, adds
        // enter_room_by_newintent, and uses CLEAR_TOP | NEW_TASK.
        mActivity.finish();
        Intent clickIntent = new Intent();
        clickIntent.setData(intent.getData());
        clickIntent.putExtras(intent.getExtras());
        clickIntent.putExtra("enter_room_by_newintent", true);
        clickIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        clickIntent.setComponent(new ComponentName(getContext().getPackageName(),
                ROOM_CLASS_NAME));

        NowBizPluginProxyManager.getInstance().getActivityProxy().startRoomActivity(clickIntent);
        LogUtil.i(TAG, " onNewIntent");
    }

    /**
     * Undoes what doInit, onCreate and onResume set up: timers, managers, the room exit,
     * listeners, audio focus, registrations, the replayed lifecycle and the proxy manager entry.
     */
    @Override
    public void onDestroy()
    {
        // Cleared first so that a later onViewInit can initialize this view again.
        mHasInit = false;
        // Pending background-kill tasks are cancelled so they cannot finish an activity after the
        // room is gone.
        ThreadCenter.removeUITask(NowBizEntryView.this, backgroundKill);
        ThreadCenter.removeUITask(this, delayKill);

        MedalInfoMgr.getInstance().unInit();

        GuideManager.getGuideManager().openLiveHall(false);

        GuideManager.getGuideManager().unInit(false);
        currentRoomid = 0;
        LogUtil.i(TAG, "onDestroy");

        // The room is exited here only if onBackPressed or finish has not done it already; 9001
        // and 10001 use exitRoom(true), all other types use exitRoom().
        if (mBizViewProxy != null && !hasExitRoom)
        {
            if (mRoomType != 9001
                    && mRoomType != 10001)
            {
                mBizViewProxy.exitRoom();
            }
            else
            {
                mBizViewProxy.exitRoom(true);
            }
            hasExitRoom = true;
        }

        // The proxy's onDestroy runs even when the exit step was skipped because the room had
        // already been exited.
        if (mBizViewProxy != null)
        {
            mBizViewProxy.onDestroy();
        }

        loginEvent.removeAll();
        evt.removeAll();
        foreBackEvent.removeAll();

        // Focus is released, and any focus request still queued by onResume is removed.
        abandonAudioFocus();
        ThreadCenter.removeUITask(this, requestAudioFocus);

        if (mEnterRoomEffectQueueController != null)
        {
            mEnterRoomEffectQueueController.destroy();
        }
        AccountHelper.clearDefaultUid();

        if (!NowPluginProxy.isFromKanDian())
        {
            ExtensionCenter.unRegister("follow_guide", followGuideExt);
        }
        // Clears the processor that onCreate installed, so room events stop reaching this view.
        RoomEventCenter.getInstance().setRoomEventProcesser(null);
        if (AppRuntime.getActivityMgr() != null
                && AppRuntime.getActivityMgr().getActivityLifeCycleMonitor() != null)
        {
            // Mirrors the replay in doInit: the monitor is told that the room activity paused,
            // stopped and was destroyed.
            if (this.mActivity != null)
            {
                AppRuntime.getActivityMgr().getActivityLifeCycleMonitor().onActivityPaused(this.mActivity);
                AppRuntime.getActivityMgr().getActivityLifeCycleMonitor().onActivityStopped(this.mActivity);
                AppRuntime.getActivityMgr().getActivityLifeCycleMonitor().onActivityDestroyed(this.mActivity);
            }
        }
        mBizViewProxy = null;
        // Uses the same hashCode key that setNowAVProxy registered under.
        NowBizPluginProxyManager.getInstance().clear(this.hashCode());
    }

    private void abandonAudioFocus()
    {
        // Releases focus with the same listener that requestAudioFocus used; does nothing before
        // onCreate has fetched the manager.
        if (mAudioManager != null)
        {
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
        }
    }

    /**
     * Uses the given activity, or the top activity when it is null, and returns when neither
     * exists. A room activity gets a non-cancelable one-button dialog with msg that finishes it on
     * click; any other activity finishes at once. The title parameter is not used.
     */
    public static void finishRoomActivity(final Activity activity, String msg, String title)
    {
        Activity realActivity = activity;
        if (realActivity == null)
        {
            realActivity = AppRuntime.getActivityMgr().getTopActivity();
        }
        if (realActivity == null)
        {
            return;
        }

        // isInstaceRoomActivity returns false while no AV proxy is registered, so in that case
        // even a room activity finishes without the dialog.
        if (isInstaceRoomActivity(realActivity))
        {
            final Activity finalActivity = realActivity;
            CustomizedDialog supervisorDialog = DialogUtil
                    .createOneBtnDialog(AppRuntime.getContext(), null,
                            msg, AppRuntime.getContext().getString(R.string.btn_know),
                            new CustomizedDialog.OnDialogBtnClickListener()
                            {
                                @Override
                                public void onClick(Dialog dialog,
                                                    CustomizedDialog.DialogBtn dialogBtn)
                                {
                                    finalActivity.finish();
                                }
                            });
            supervisorDialog.setCancelable(false);
            // The dialog is built with the application context but shown on the target activity's
            // fragment manager.
            supervisorDialog.show(realActivity.getFragmentManager(), "finish");

        }
        else
        {
            realActivity.finish();
        }
    }

    /**
     * Uses the static proxy, so the answer depends on the last setNowAVProxy call; it returns
     * false before any proxy is set.
     */
    public static boolean isInstaceRoomActivity(Activity activity)
    {
        if (mNowAVproxy != null && mNowAVproxy.getAvActivityProxy() != null)
        {
            return mNowAVproxy.getAvActivityProxy().isInstaceRoomActivty(activity);
        }
        return false;
    }

    public static void startRoomActivity(final Context context, int moduleType, final long roomid,
                                         final long time,
                                         final String coverurl,
                                         final int picId, final String switchSource, final String roomSource)
    {
        if (!ChannelManager.getInstance().isWifiOr3G())
        {
            UIUtil.showToast(context.getString(R.string.not_enter_room_no_connected), false, 0);
            return;
        }

        String scheme = "roomnow://openpage/anchor?" + "roomid=" + roomid + "&from=10001" + "&bizfrom=10001" + "&roomtype=10001";
        Intent intent = new Intent();
        intent.setClassName(context, ROOM_CLASS_NAME);
        Bundle extra = new Bundle();
        // handle's login check reads platform from the activity's intent; with 8 here, a guest
        // user is sent to login, since only platform 5 skips it.
        extra.putInt("fromid", 10001);
        extra.putInt("appid", 1005);
        extra.putInt("platform", 8);
        extra.putString("room_source", roomSource);
        try
        {
            // A non-numeric or null switchSource throws NumberFormatException, which is caught, so
            // switch_source is simply left out.
            extra.putInt("switch_source", Integer.valueOf(switchSource));
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        intent.putExtras(extra);

        intent.setData(Uri.parse(scheme));
        // NEW_TASK is needed because context may be a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returning true means the back press is consumed and the host should do nothing more. A
     * follow-guide extension may intercept first, then the room proxy gets its own chance before
     * the room is exited.
     */
    @Override
    public boolean onBackPressed()
    {
        LogUtil.i(TAG, "onBackPressed:");

        // Both follow-guide extensions are consulted only for RoomViewProxy rooms.
        if (mBizViewProxy instanceof RoomViewProxy)
        {
            // On this path the kandian_follow_guide extension receives source 106 and intercepts
            // by setting isIntercept.
            if (NowPluginProxy.isFromKanDian())
            {
                ExtensionData data = new ExtensionData();
                if (mNowAVproxy.getAvActivityProxy() != null)
                {
                    data.putObject("activity", mNowAVproxy.getAvActivityProxy().getActivity());
                }
                data.putInt("source", 106);
                ExtensionCenter.callExtension("kandian_follow_guide", data);
                boolean needReturn = data.getBoolean("isIntercept", false);
                if (needReturn)
                {
                    return true;
                }
            }
            else if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            {
                // Outside landscape, the follow_guide extension receives the room context and
                // activity, and consumes the press by setting isHandled to true.
                RoomContext context = AppRuntime.getComponent(RoomCenter.class).getRoomContext();
                ExtensionData data = new ExtensionData();
                data.putBoolean("isHandled", false);
                data.putObject("roomContext", context);
                if (mNowAVproxy.getAvActivityProxy() != null)
                {
                    data.putObject("activity", mNowAVproxy.getAvActivityProxy().getActivity());
                }
                ExtensionCenter.callExtension("follow_guide", data);
                boolean needReturn = data.getBoolean("isHandled", false);
                if (needReturn)
                {
                    return true;
                }
            }
        }
        // After the room has been exited, back presses fall through with false.
        if (mBizViewProxy != null && !hasExitRoom)
        {
            // For 9001 and 10001, a press the proxy does not consume exits with exitRoom(true) and
            // returns false, so the host handles the back press normally.
            if (mRoomType == 9001
                    || mRoomType == 10001)
            {
                if (mBizViewProxy.onBackPressed())
                {
                    return true;
                }
                mBizViewProxy.exitRoom(true);
            }
            else
            {

                if (mBizViewProxy.onBackPressed())
                {
                    return true;
                }
                if (!hasExitRoom)
                {
                    return true;
                }
                mBizViewProxy.exitRoom();

            }
            if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            {
                // 仅在竖屏下的退出才有效
                hasExitRoom = true;
            }
            // Returning false lets the host carry out its normal back behaviour after the exit.
            return false;
        }

        return false;
    }

    @Override
    public void onPause()
    {
        // Forwarded only after createLiveView has built the proxy.
        if (mBizViewProxy != null)
        {
            mBizViewProxy.onPause();
        }

    }

    @Override
    public void onResume()
    {
        LogUtil.i(TAG, "NowBizEntryView--onResume");
        if (mBizViewProxy != null)
        {
            // The proxy is resumed before the focus request below is queued.
            mBizViewProxy.onResume();
        }

        // Runs on every resume, so a package installed while the room was in the background is
        // noticed on return.
        ApkDownloadMgr.getkInst().checkLocalInstalled();


        NowPerfUtil.step("enter BizRoomActivity onResume");

        LogUtil.i(TAG, "onResume mAudioManager = " + mAudioManager);

        // The request is posted rather than run inline and keyed by this view; onDestroy removes
        // it if it is still queued.
        ThreadCenter.postUITask(this, requestAudioFocus);
        if (alreadyPlaying)
        {
            return;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results are passed on unchanged; with no proxy, they are dropped.
        if (mBizViewProxy != null)
        {
            mBizViewProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Gains (full or transient) call onAudioFocus(true) and losses (full or transient) call
     * onAudioFocus(false); any other code, such as AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, changes
     * nothing. Both room-type branches apply the same mapping.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener()
            {

                @Override
                public void onAudioFocusChange(int focusChange)
                {
                    // Focus changes that arrive before the proxy exists, or after onDestroy, are
                    // ignored.
                    if (mBizViewProxy == null)
                    {
                        return;
                    }

                    if (mRoomType == 9001 ||
                            mRoomType == 10001)
                    {
                        if (AudioManager.AUDIOFOCUS_GAIN == focusChange
                                || AudioManager.AUDIOFOCUS_GAIN_TRANSIENT == focusChange)
                        {
                            mBizViewProxy.onAudioFocus(true);
                        }
                        else if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT == focusChange
                                || AudioManager.AUDIOFOCUS_LOSS == focusChange)
                        {
                            mBizViewProxy.onAudioFocus(false);
                        }
                    }
                    else
                    {
                        if (AudioManager.AUDIOFOCUS_GAIN == focusChange
                                || AudioManager.AUDIOFOCUS_GAIN_TRANSIENT == focusChange)
                        {
                            mBizViewProxy.onAudioFocus(true);
                        }
                        else if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT == focusChange
                                || AudioManager.AUDIOFOCUS_LOSS == focusChange)
                        {
                            mBizViewProxy.onAudioFocus(false);
                        }
                    }
                }
            };

    Runnable requestAudioFocus = new Runnable()
    {

        @Override
        public void run()
        {
            if (mAudioManager != null)
            {
                // Requests long-term focus on the music stream with the same listener that
                // abandonAudioFocus releases.
                int ret = mAudioManager.requestAudioFocus(mAudioFocusChangeListener,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                // The request result is passed in as if it were a focus change.
                // AUDIOFOCUS_REQUEST_GRANTED has the value 1, the same as AUDIOFOCUS_GAIN, so
                // success calls onAudioFocus(true); AUDIOFOCUS_REQUEST_FAILED (0) matches no
                // branch.
                mAudioFocusChangeListener.onAudioFocusChange(ret);
            }

        }
    };

    /**
     * Exits the room once, using the same type rule as onDestroy, then clears bytes_voice_urls and
     * the RoomUICore state.
     */
    @Override
    public void finish()
    {
        if (mBizViewProxy != null && !hasExitRoom)
        {
            if (mRoomType == 9001
                    || mRoomType == 10001)
            {
                mBizViewProxy.exitRoom(true);
            }
            else
            {
                mBizViewProxy.exitRoom();
            }
            hasExitRoom = true;
        }

        bytes_voice_urls = null;
        RoomUICore.clear();

        LogUtil.i("TopRoom", "finish this activity");
    }

    @Override
    public void onStart()
    {
        LogUtil.e(TAG, "onStart------");

        // Forwarded only after the proxy exists.
        if (mBizViewProxy != null)
        {
            mBizViewProxy.onStart();
        }

        // Becoming visible again cancels both pending kill tasks, the same as a ForegroundEvent
        // does.
        ThreadCenter.removeUITask(NowBizEntryView.this, backgroundKill);
        ThreadCenter.removeUITask(this, delayKill);
        // Resets the flag that suppresses the background timer, so the next background transition
        // starts the timer again.
        UserCreditManager.setPhoneAuthPageShown(false);

    }

    @Override
    public void onStop()
    {
        LogUtil.e(TAG, "onStop------");

        // Only the proxy is told; no kill timer is started here, since that happens on
        // BackgroundEvent.
        if (mBizViewProxy != null)
        {
            mBizViewProxy.onStop();
        }
    }

    /**
     * Static, so it is shared by all instances: reset in onCreate and onDestroy, set at the end of
     * handle, and overwritten by room event 261.
     */
    public static long currentRoomid = 0;

    /**
     * Dispatches room events by their numeric type. Each cast assumes that type code always comes
     * with the matching event subclass, and types not listed are ignored.
     */
    private IRoomEventProcesser mRoomEventProcesser = new IRoomEventProcesser()
    {
        @Override
        public void process(BaseRoomEvent e)
        {

            if (e == null)
            {
                return;
            }
            switch (e.type)
            {
                case 512: // 崩溃上报
                    CrashReportEvent event = (CrashReportEvent) e;
                    break;
                case 258: // 播放结束
                    PlayOverEvent playOverEvent = (PlayOverEvent) e;
                    // Events without room context information are dropped.
                    if (playOverEvent == null || playOverEvent.roomContextInfo == null)
                    {
                        return;
                    }
                    // The live-over page opens only for rooms the user was watching, not for the
                    // user's own live. A non-empty storyId selects the story overload; otherwise
                    // the secret live key is passed.
                    if (!playOverEvent.roomContextInfo.isSelfLive())
                    {

                        if(!TextUtils.isEmpty(playOverEvent.storyId))
                        {
                            LiveOverActivity.startActivity(AppRuntime.getContext(),
                                    playOverEvent.roomContextInfo, playOverEvent.reason, playOverEvent.topicName, playOverEvent.storyId);

                        } else {
                            LiveOverActivity.startActivity(AppRuntime.getContext(),
                                    playOverEvent.roomContextInfo, playOverEvent.reason, playOverEvent.roomContextInfo.mSecretLiveKey);

                        }
                        // Tells the activity proxy not to restore its skin engine after the
                        // live-over page opens.
                        if (mNowAVproxy.getAvActivityProxy() != null)
                        {
                            mNowAVproxy.getAvActivityProxy().setShouldRestoreAntiSkinEngine(false);
                        }
                    }
                    break;
                case 261: // 切房并设置房间号
                    currentRoomid = ((SwitchRoomAndSetRoomid) e).mRoomId;
                    break;
                case 256: // 显示资料卡
                    LogUtil.d(TAG, "ROOM_EVENT_SHOW_MINICARD");
                    final ShowUserMiniCardEvent miniEvent = (ShowUserMiniCardEvent) e;
                    // The dialog is built before the activity check; it is shown only when the
                    // activity is not finishing, and any exception while showing it is logged.
                    DialogFragment miniUserDialog = MiniUserDialogHelper.showMiniUserDialog(
                            miniEvent.mFrom,
                            miniEvent.mMiniData);
                    try
                    {
                        if (mNowAVproxy.getAvActivityProxy() != null &&
                                !mNowAVproxy.getAvActivityProxy().getActivity().isFinishing())
                        {
                            miniUserDialog.show(mNowAVproxy.getAvActivityProxy().getActivity().getFragmentManager(),
                                    "mini_user_info_dialog");
                        }
                    }
                    catch (Exception ex)
                    {
                        LogUtil.printStackTrace(ex);
                    }
                    break;
                case 259: // 开始录制
                    StartRecordEvent recordEvent = (StartRecordEvent) e;

                    // The record page opens in an inner web view started from the event's own
                    // context, with the event's URL and the left title button hidden.
                    Intent recordIntent = new Intent(recordEvent.mContext, RecordWebActivity.class);
                    recordIntent.putExtra("url", recordEvent.mUrl);
                    recordIntent.putExtra("hide_title_left", true);
                    StartWebViewHelper.startInnerWebView(recordEvent.mContext, recordIntent);
                    break;
                case 260: // 设置进房特效view
                    final SetEnterRoomEffectView setEnterRoomEffectView = (SetEnterRoomEffectView) e;
                    try
                    {
                        // Before onCreate has built the controller, the view is dropped;
                        // exceptions from setView are swallowed.
                        if (mEnterRoomEffectQueueController != null)
                        {
                            mEnterRoomEffectQueueController.setView(setEnterRoomEffectView.mRoomContext, setEnterRoomEffectView.mView);
                        }
                    }
                    catch (Exception e1)
                    {
                        // 忽略
                    }
                    break;
                case 263: // 打开调试页面
                    ShowActivityEvent showActivityEvent = (ShowActivityEvent) e;
                    Bundle bundle = showActivityEvent.mExtra;
                    int activityType = showActivityEvent.mActivityType;
                    // Only activity type 4097 opens DeveloperActivity; its extra "1" comes from
                    // the bundle's "extra" int, which is 0 when absent.
                    if (activityType == 4097)
                    {
                        Intent intent = new Intent(AppRuntime.getContext(), DeveloperActivity.class);
                        intent.putExtra("1", bundle.getInt("extra"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppRuntime.getContext().startActivity(intent);
                    }
                    break;
                case 262: // 按房间类型设置插件
                    // The bootstrap depends on mRoomType, so it is correct only once
                    // createLiveView has set it: type 4001 gets the claw bootstrap, and other
                    // types get the pop-switch or normal watch bootstrap depending on RoomCenter.
                    if (mRoomType == 4001)
                    {
                        RoomUICore.setRoomPluginHelper(
                                new ClawMRoomPluginBootstrap(), new PluginHelper());
                    }
                    else
                    {
                        if (AppRuntime.getComponent(RoomCenter.class).isPopWindowSwitchNoraml())
                        {
                            RoomUICore.setRoomPluginHelper(
                                    new PopSwitchNormlWatchBootstrap(), new PluginHelper());
                        }
                        else
                        {
                            RoomUICore.setRoomPluginHelper(
                                    new PluginRoomWatchBootstrap(), new PluginHelper());
                        }
                    }
                    break;
                default:

                    break;
            }
        }
    };

    /**
     * 功能:获取直播生命周期类
     */
    @Override
    public IActivityLifecircle getActivityLifecircle()
    {
        // The view itself implements IActivityLifecircle, so host lifecycle calls land on this
        // view's onCreate, onStart and the other methods.
        return this;
    }

    @Override
    public void onConfigurationChange(Configuration config)
    {
        // Orientation is forwarded only to RoomViewProxy rooms; other proxy types, and undefined
        // orientations, get no call.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            LogUtil.i(TAG, "going to landscape");
            if (mBizViewProxy instanceof RoomViewProxy)
            {
                mBizViewProxy.setLandScape(true);
            }

        }
        else if (config.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            LogUtil.i(TAG, "going to portrait");
            if (mBizViewProxy instanceof RoomViewProxy)
            {
                mBizViewProxy.setLandScape(false);
            }
        }
    }

    /**
     * Reads the launch intent. A roomnow URI is parsed into RoomInitArgs and either opens the room
     * directly or resolves a room id from a topic first; other intents are read from extras. Along
     * the way it decides whether login is needed and records the main and current room ids.
     */
    private void handle(Intent intent)
    {

        long handleTime = System.currentTimeMillis();
        // A missing jumpCallbackId extra stores 0.
        ApkDownloadMgr.jumpAppCallbackid = intent.getIntExtra("jumpCallbackId", 0);

        RoomInitArgs roomInitArgs = new RoomInitArgs();
        // 获取so包的路径
        String soPath = getContext().getApplicationInfo().nativeLibraryDir;
        LogUtil.i(TAG, "pluginSoPath:" + soPath);
        // The native library directory is stored globally so that other components can load native
        // code from the plugin's own path.
        AppRuntime.pluginSoPath = soPath;
        // Optional base64 extras are decoded only to cache a download package id.
        handleNowPluginExtras(intent.getStringExtra("nowplugin_ext"));

        //当前是否支持录biu
        roomInitArgs.isSupportBiu = intent.getIntExtra("supportbiu", 0) == 1;


        // New-user gift info is parsed from its own extra, whatever the launch path.
        NewUserGiftPkgMgr.getInstance().parseNewUserPkgInfoFromSchemeParam(intent.getStringExtra("new_user_pkg_info"));
        boolean isRoomNowScheme = false;

        long roomId = 0;
        // Only an intent with data can take the scheme path; isRoomNowScheme decides which of the
        // two blocks at the end fills roomInitArgs.
        if (intent.getData() != null)
        {
            String roomSource = intent.getStringExtra("room_source");
            String shareFromUin = "";
            Uri scheme = intent.getData();
            if (scheme.getScheme().equals("roomnow"))
            {
                isRoomNowScheme = true;
                LogUtil.v(TAG, "we get roomnow scheme, begin to process");

                int roomtype = 0;
                String topicName = null;
                String storyId = null;
                // 点击来源
                String bizFrom = null;
                String secretLiveKey = null;
                int sharePlace = 0;
                try
                {
                    // A missing or non-numeric roomid throws and jumps to the outer catch, leaving
                    // roomId 0 and the other locals at the values they had reached; the topic path
                    // below then decides.
                    roomId = Long.valueOf(scheme.getQueryParameter("roomid"));
                    String strRoomType = scheme.getQueryParameter("roomtype");
                    String hostVersionName = NowPluginProxy.getHostVersion();

                    int hostVersion = 0;
                    try
                    {
                        // A non-numeric host version leaves hostVersion 0, which turns off the
                        // legacy fallback below.
                        hostVersion = Integer.valueOf(hostVersionName);
                    }
                    catch (NumberFormatException ignore)
                    {
                        // ignore
                    }

                    String mExtrasFromJs;
                    // Without a roomtype query parameter, the type is read from the extras_from_js
                    // JSON only for host versions 1 to 757. Example: hostVersion 750 with
                    // {"roomtype":9001} gives 9001, while hostVersion 0 keeps 0.
                    if (TextUtils.isEmpty(strRoomType))
                    {
                        if ((hostVersion < 758) && hostVersion > 0)
                        {
                            mExtrasFromJs = intent.getExtras().getString("extras_from_js");
                            roomtype = TextUtils.isEmpty(mExtrasFromJs) ? 0 : new JSONObject(mExtrasFromJs).optInt("roomtype");
                        }
                    }
                    else
                    {
                        try
                        {
                            roomtype = Integer.valueOf(strRoomType);
                        }
                        catch (NumberFormatException e)
                        {
                            LogUtil.e(TAG, "strRoomType ex");
                        }
                    }

                    // Share data comes from the extras_from_js JSON. getString and getInt throw on
                    // missing keys, so a JSON without shareFromUin leaves both values at their
                    // defaults.
                    try
                    {
                        String extrasFromJs = intent.getStringExtra("extras_from_js");
                        if (!TextUtils.isEmpty(extrasFromJs))
                        {
                            JSONObject jsonObject = new JSONObject(extrasFromJs);
                            shareFromUin = jsonObject.getString("shareFromUin");
                            sharePlace = jsonObject.getInt("sharePlace");
                        }
                    }
                    catch (Exception ex)
                    {
                        LogUtil.i(TAG, "shareFromUin ex " + ex);
                    }
                    NowPluginProxy.setRoomType(roomtype);
                    // For type 10001 the OD room is reset, then told the room id and source. The
                    // (int) cast keeps only the low 32 bits of roomId.
                    if (roomtype == 10001)
                    {
                        NowCSChannelAdapterService.getInstance().setRoomId((int) roomId);
                        ODRoom.getIODRoom().exit(0);
                        ODRoom.getIODRoom().getGameInfo((int) roomId);
                        ODRoom.getIODRoom().setSource(roomSource);
                    }
                    topicName = scheme.getQueryParameter("topicname");
                    storyId = scheme.getQueryParameter("storyid");
                    secretLiveKey = scheme.getQueryParameter("auth");

                    String from = scheme.getQueryParameter("from");
                    bizFrom = scheme.getQueryParameter("bizfrom");

                    if (from != null)
                    {
                        LauncherUtil.from = from;
                    }
                    // parseSwitchData fills static fields of SwitchRoomSourceData, which are read
                    // straight into referer and listName.
                    SwitchRoomSourceData.parseSwitchData(from, intent.getExtras());
                    roomInitArgs.referer = SwitchRoomSourceData.switch_source;
                    roomInitArgs.listName = SwitchRoomSourceData.switch_ext_name;

                    try
                    {
                        // A missing or invalid timestamp leaves mTimeStamp at its previous value,
                        // which starts at 0.
                        String strTmp = scheme.getQueryParameter("timestamp");
                        mTimeStamp = Long.valueOf(strTmp);
                    }
                    catch (Exception e)
                    {
                        LogUtil.i(TAG, "mTimeStamp ex " + e);
                    }

                    LogUtil.v(TAG, "room now open");
                    LogUtil.v(TAG, "roomid: " + roomId);
                    LogUtil.v(TAG, "roomType : " + roomtype);
                    LogUtil.v(TAG, "topicName:" + topicName);
                    LogUtil.v(TAG, "story_id:" + storyId);
                    LogUtil.v(TAG, "bizfrom:" + bizFrom);
                    LogUtil.v(TAG, "shareFromUin:" + shareFromUin);
                }
                catch (Exception e)
                {
                    // 解析失败时沿用已取得的参数
                }

                // A known room id builds the view at once and copies every parsed field into the
                // args.
                if (roomId != 0)
                {
                    mainRoomId = roomId;
                    roomInitArgs.roomId = roomId;
                    roomInitArgs.mRoomType = roomtype;
                    roomInitArgs.storyId = storyId;
                    roomInitArgs.bizFrom = bizFrom;
                    roomInitArgs.secretLiveKey = secretLiveKey;
                    roomInitArgs.timestamp = mTimeStamp;
                    roomInitArgs.shareFromUin = shareFromUin;
                    roomInitArgs.sharePlace = sharePlace;
                    roomInitArgs.column = intent.getIntExtra("column",0);
                    roomInitArgs.roomSource = roomSource;
                    roomInitArgs.isSelf = 0;
                    createLiveView(roomInitArgs);
                }
                else
                {
                    // With no room id and no topic name, no room view is created on this path.
                    if (!TextUtils.isEmpty(topicName))
                    {
                        AppRuntime.getComponent(PluginQualityReport.class).submitReqTopicBeginTime();
                        //没拿到房间号，通过推荐cgi获取房间号
                        final String _storyId = storyId;
                        final String _topicName = topicName;
                        final String _bizfrom = bizFrom;
                        final String finalSecretLiveKey = secretLiveKey;
                        Map<String, String> recommendParams = new HashMap<String, String>();

                        recommendParams.put("type_param", topicName);
                        LogUtil.v(TAG, "---get recom room list start-:");
                        LogUtil.v(TAG, "type_param:" + topicName);
                        LogUtil.v(TAG, "---get recom room list end-:");
                        // The request is asynchronous, so handle returns and the login check below
                        // runs before the room id is known; the callback later fills the same
                        // roomInitArgs object and calls createLiveView.
                        CgiHelper.get("http://live.example/cgi-bin/now/web/story/get_rcmd_topic", recommendParams,
                                new CgiHelper.OnCgiResponse()
                                {
                                    @Override
                                    public void onRecv(JSONObject response)
                                    {
                                        LogUtil.v(TAG, "recommend:" + response.toString());

                                        // An empty or unparseable recommendation list shows the
                                        // error dialog, whose button finishes the activity.
                                        List<Integer> roomIds = EntryDataUtil.parmasListRoomIds(response);
                                        if (roomIds == null || roomIds.isEmpty())
                                        {
                                            handleFail();
                                            LogUtil.w(TAG, "wrong cgi return");
                                            return;
                                        }
                                        // The first recommended room id is used.
                                        mainRoomId = roomIds.get(0);
                                        roomInitArgs.roomId = mainRoomId;
                                        roomInitArgs.listName = _topicName;
                                        roomInitArgs.storyId = _storyId;
                                        roomInitArgs.bizFrom = _bizfrom;
                                        roomInitArgs.secretLiveKey = finalSecretLiveKey;
                                        roomInitArgs.timestamp = mTimeStamp;
                                        boolean isSelf = false;
                                        if (isSelf)
                                        {
                                            roomInitArgs.isSelf = 1;
                                        }
                                        else
                                        {
                                            roomInitArgs.isSelf = 0;
                                        }
                                        AppRuntime.getComponent(PluginQualityReport.class).submitReqTopicEndTime();
                                        createLiveView(roomInitArgs);
                                    }
                                });


                    }
                }
            }
        }

        long loginStartTime = System.currentTimeMillis();
        boolean needLogin = false;
        // 需要登录：未登录；或已登录但是游客且platform不为5
        if (!AppRuntime.getLoginMgr().isLogined())
        {

            needLogin = true;

        }
        else
        {
            // Platform comes from the activity's own intent, not mIntent. Example: a guest user
            // with platform 5 needs no login, while a guest with platform 8 does; a non-guest
            // logged-in user never needs login here.
            int platform = mActivity.getIntent().getIntExtra("platform", 0);
            boolean isGuestStatus = AppRuntime.getLoginMgr().isGuestStatus();
            if (isGuestStatus)
            {
                if (platform != 5)
                {
                    needLogin = true;

                }
            }
        }

        // d1 in the report is "0" when login is needed and "1" when it is not; d2 is the time
        // since the user's click.
        long millis = System.currentTimeMillis() - handleTime;
        long clickTime = System.currentTimeMillis() - RoomReportHelper.getUserClickStartTime();
        LogUtil.i(TAG, "before handle login Logic finish timespan = " + millis + " time = " + clickTime);
        Bundle reportBd = new Bundle();
        reportBd.putString("op_name", "enter_handle_login");
        reportBd.putString("d1", needLogin ? "0" : "1");
        reportBd.putString("timeconsume", String.valueOf(millis));
        reportBd.putString("d2", String.valueOf(clickTime));
        NowPluginProxy.dataReport(reportBd);

        // Login runs asynchronously and its result is pushed to the AV side by the callbacks; an
        // existing login is reported as success (0, "") at once.
        if (needLogin)
        {
            handleLoginTask();
        }
        else
        {
            // 已经登录，通知其他功能
            NowBizPluginProxyManager.getInstance().getPushBizToAV().onLogin(0, "");

            AppRuntime.getComponent(UserReportMenuManager.class).queryPublishInfoIfNotExist();
        }

        if (!isRoomNowScheme)
        {
            // Outside the roomnow scheme, room arguments come from the extras written by the
            // startRoomActivity overloads that take a room id. listName is assigned twice, so
            // "listname" overrides "topicname".
            roomId = intent.getLongExtra("room_id", 0);
            boolean self_live = intent.getBooleanExtra("self_live", false);
            roomInitArgs.roomId = roomId;
            roomInitArgs.subRoomId = intent.getLongExtra("sub_room_id", 0);
            roomInitArgs.listName = intent.getStringExtra("topicname");
            roomInitArgs.storyId = intent.getStringExtra("storyid");
            roomInitArgs.bizFrom = intent.getStringExtra("bizfrom");
            roomInitArgs.secretLiveKey = intent.getStringExtra("auth");
            roomInitArgs.referer = intent.getIntExtra("referer", 0);
            roomInitArgs.url = intent.getStringExtra("url");
            roomInitArgs.listName = intent.getStringExtra("listname");
            if (self_live)
            {
                roomInitArgs.isSelf = 1;
            }
            else
            {
                roomInitArgs.isSelf = 0;
            }
            // This path replaces any scheme timestamp with the extra, defaulting to 0.
            mTimeStamp = intent.getLongExtra("timestamp", 0);

        }

        // In the topic path roomId is still 0 here; the recommendation callback later overwrites
        // mainRoomId, but not currentRoomid.
        mainRoomId = roomId;
        currentRoomid = mainRoomId;


    }

    private void handleNowPluginExtras(String nowPluginExtras)
    {

        // Empty or undecodable input is ignored.
        if (TextUtils.isEmpty(nowPluginExtras))
        {
            return;

        }
        byte[] decodeData = Base64Util.decode(nowPluginExtras, 0);
        if (decodeData == null)
        {
            return;

        }
        // The decoded text is treated as a query string and attached to a placeholder URI so that
        // Uri can parse it. Example: decoded "pkg_id=abc&x=1" gives pkgid "abc".
        String url = "scheme://authority?" + new String(decodeData);
        Uri uri = Uri.parse(url);
        //缓存下载的pkgid
        String pkgid = uri.getQueryParameter("pkg_id");

        if (!TextUtils.isEmpty(pkgid))
        {
            ApkDownloadMgr.getkInst().setDownloadPkgId(pkgid);

        }


    }

    /**
     * Starts login with the launch intent. Success reports timing and notifies the AV side.
     * Failure notifies the AV side too, then shows a dialog or toast chosen by the error code and
     * finishes the activity in most branches.
     */
    private void handleLoginTask()
    {
        final long loginTime = System.currentTimeMillis();
        LogUtil.e("EnterRoomTime", "BizRoomActivity----Begin Login----curtime = " + loginTime);
        RoomReportHelper.setLoginBeginTime();
        // 需要登录
        AppRuntime.getLoginMgr().loginAuth(Platform.QQ, mIntent, new OnLoginResult()
        {
            @Override
            public void onSucceed()
            {
                // Total login time is reported before the success report reads it back via
                // getTotalLoginTime.
                RoomReportHelper.reportLoginTotalTime();
                long clickTime = System.currentTimeMillis() - RoomReportHelper.getUserClickStartTime();
                LogUtil.e(TAG, "in room auth login ok");
                long l = System.currentTimeMillis() - loginTime;
                LogUtil.i(TAG, "login finish timespan = " + l + " time = " + clickTime);
                NowBizPluginProxyManager.getInstance().getPushBizToAV().onLogin(0, "");
                Bundle reportBd = new Bundle();
                reportBd.putString("op_name", "login_secceed");
                reportBd.putString("d1", String.valueOf(clickTime));
                reportBd.putString("d2", "0");
                reportBd.putString("timeconsume", String.valueOf(RoomReportHelper.getTotalLoginTime()));
                NowPluginProxy.dataReport(reportBd);
                // The extra steps run only in the plugin mode that AppConfig checks here and only
                // for a non-guest login; the core action notice is sent only when a callback is
                // registered.
                if (AppConfig.isQQBrowserPlugin())
                {
                    if (!AppRuntime.getLoginMgr().isGuestStatus())
                    {
                        NowPluginHelper.reportGuidToServer();
                        if (CustomFlagHelper.sIsRegisterCoreActionCallback)
                        {
                            Bundle data = new Bundle();
                            data.putInt("coreAction", 12);
                            NowPluginProxy.notifyCoreAction(data);
                        }
                    }
                }

            }

            @Override
            public void onFail(int i, String s)
            {
                // Timing is reported, and the AV side is told the failure code and message, before
                // any UI is chosen.
                RoomReportHelper.reportLoginTotalTime();
                LogUtil.e(TAG, "auth login in room fail");
                NowBizPluginProxyManager.getInstance().getPushBizToAV().onLogin(i, s);
                Bundle bundle = new Bundle();
                bundle.putString("op_name", "login_fail");
                bundle.putString("d1", String.valueOf(i));
                bundle.putString("d2", s);
                NowPluginProxy.dataReport(bundle);
                // For codes 65520 and 1018 the server message is shown as is; confirming the
                // dialog finishes the activity. If the activity is already finishing, nothing is
                // shown.
                if (i == 65520 || i == 1018) {
                    final CustomizedDialog supervisorDialog = DialogUtil
                            .createOneBtnDialog(NowBizEntryView.this.getContext(), null, s, "确定", new CustomizedDialog.OnDialogBtnClickListener() {
                                @Override
                                public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                                    dialog.dismiss();
                                    mActivity.finish();
                                }
                            });
                    if (!mActivity.isFinishing()) {
                        supervisorDialog.show(mActivity.getFragmentManager(), "supervize");
                    }
                } else if (i == 100) {
                    // Code 100 shows a toast with the date- and time-shaped substrings extracted
                    // from s by the two patterns, then finishes at once without a dialog.
                    UIUtil.showToast("你已被该房间管理员移出直播间，处罚时间维持至:\n"
                            + EntryDataUtil.getMatch(s, "\\d{4}-\\d{2}-\\d{2}") + ' '
                            + EntryDataUtil.getMatch(s, "\\d{2}:\\d{2}:\\d{2}"), false);
                    mActivity.finish();
                } else {
                    // Other codes: a guest user gets a fixed message and the host is told about
                    // the missing login; otherwise s, or a default when s is empty, is shown, and
                    // codes 2011, 2012 and 0x23 (35) also report an expired login.
                    String showingMsg;
                    if (AppRuntime.getLoginMgr().isGuestStatus()) {
                        showingMsg = "进房失败，请重新进入房间";
                        NowPlugin.NotifyHost.notifyNoLogin(6);
                    } else {
                        if (TextUtils.isEmpty(s)) {
                            s = "登录失败，请重新进入房间";
                        }
                        if (i == 2011 || i == 2012 || i == 0x23) {
                            NowPlugin.NotifyHost.notifyLoginExpired();
                        }
                        showingMsg = s;
                    }
                    final CustomizedDialog supervisorDialog = DialogUtil
                            .createOneBtnDialog(NowBizEntryView.this.getContext(), null, showingMsg, "确定", new CustomizedDialog.OnDialogBtnClickListener() {
                                @Override
                                public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                                    dialog.dismiss();
                                    mActivity.finish();
                                }
                            });
                    if (!mActivity.isFinishing()) {
                        supervisorDialog.show(mActivity.getFragmentManager(), "supervize");
                    } else {
                        UIUtil.showToast("登录失败，请重新进入房间", false);
                    }
                }
                // The protocol report is sent for every failure code.
                AppRuntime.getComponent(PluginQualityReport.class).submitProtocolTimeConsumed(103,
                        "", 0);
            }
        });
    }

    /**
     * Shows a one-button dialog on the activity's fragment manager; its close button finishes the
     * activity. It is used when the recommendation lookup returns no room.
     */
    void handleFail()
    {
        final CustomizedDialog supervisorDialog = DialogUtil
                .createOneBtnDialog(getContext(), null, "观看异常", getContext().getString(R.string.buttonClose), new CustomizedDialog.OnDialogBtnClickListener()
                {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn)
                    {
                        mActivity.finish();
                    }
                });
        LogUtil.w(TAG, "show 观看异常");
        supervisorDialog.show(mActivity.getFragmentManager(), "room_error_dialog");
    }

    /**
     * onDestroy clears this eventor; no listener is added to it in the code here.
     */
    Eventor evt = new Eventor();

    /**
     * Starts the room activity through the plugin activity proxy with room_id, auth and
     * room_source extras, which handle's non-scheme path reads. Without wifi or mobile data it
     * shows a toast, but it returns only when not running as a plugin; otherwise it continues
     * anyway.
     */
    public static void startRoomActivity(Context context, long roomId, String auth, String roomSource)
    {
        if (!ChannelManager.getInstance().isWifiOr3G())
        {
            UIUtil.showToast(context.getString(R.string.not_enter_room_no_connected), false, 0);

            if (!BasicUtils.isRunningPlugin())
            {
                return;
            }
        }

        Intent intent = new Intent();
        intent.putExtra("room_id", roomId);
        intent.putExtra("auth", auth);
        intent.putExtra("room_source", roomSource);

        intent.setClassName(context, ROOM_CLASS_NAME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        NowBizPluginProxyManager.getInstance().getActivityProxy().startRoomActivity(intent);
    }

    /**
     * Same network rule and launch route as the three-argument overload; room_id, sub_room_id,
     * url, referer and listname are read back by handle's non-scheme path.
     */
    public static void startRoomActivity(Context context, long roomid, long subRoomId, final String url, final int referer,
                                         final String listName, final int index, final String roomSource)
    {
        if (!ChannelManager.getInstance().isWifiOr3G())
        {
            UIUtil.showToast(context.getString(R.string.not_enter_room_no_connected), false, 0);

            if (!BasicUtils.isRunningPlugin())
            {
                return;
            }
        }

        Intent intent = new Intent();
        intent.putExtra("room_id", roomid);
        intent.putExtra("sub_room_id", subRoomId);
        intent.putExtra("url", url);
        intent.putExtra("referer", referer);
        intent.putExtra("listname", listName);
        intent.putExtra("index", index);
        intent.putExtra("room_source", roomSource);
        intent.setClassName(context, ROOM_CLASS_NAME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        NowBizPluginProxyManager.getInstance().getActivityProxy().startRoomActivity(intent);
    }

    /**
     * Written by handle, the recommendation callback and onNewIntent; onNewIntent compares it with
     * an incoming intent to decide whether the room is already open.
     */
    public long mainRoomId;
    /**
     * Comes from the scheme's timestamp parameter or the timestamp extra, and is copied into
     * RoomInitArgs.timestamp.
     */
    public long mTimeStamp = 0;
}
