/*
 * Hosts a live-room screen inside a plugin. The activity builds a video container and a
 * business-view container, creates a business entry view by reflection, and relays its own
 * lifecycle events to the callback that view supplies. Intent data, either URI query parameters or
 * plain extras, picks one of two paths: room types 9001 and 10001 load the business plugin after a
 * 100 ms delay with a percentage ring, while other types first request the stream address, open
 * the video on success and load the business plugin on failure. Download, load and first-frame
 * callbacks drive a loading panel that showLoadProgress shows and hideLoadProgress removes. A 60
 * second timeout turns that panel into an error icon when there is no network, and mobile-network
 * dialogs gate playback and plugin download. Shared singletons are wired in onCreate and released
 * in finish and onDestroy, and part of the onDestroy clean-up is skipped while another room
 * activity is alive.
 */
package com.tencent.litelive.module.videoroom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.av_plugin_afwrapper.AppRuntime;
import com.tencent.av_plugin_afwrapper.Util.LogUtil;
import com.tencent.av_plugin_afwrapper.Util.NetworkUtil;
import com.tencent.av_plugin_afwrapper.Util.ScreenUtil;
import com.tencent.av_plugin_afwrapper.ipc.NowIPCProxyImpl;
import com.tencent.av_plugin_afwrapper.report.ReportTask;
import com.tencent.av_plugin_afwrapper.report.ReportToHostTask;
import com.tencent.common_interface.AppParam;
import com.tencent.common_interface.CustomFlagHelper;
import com.tencent.common_interface.IActivityLifecircle;
import com.tencent.common_interface.INowAVActivityProxy;
import com.tencent.common_interface.INowAVStatProxy;
import com.tencent.common_interface.INowBizProxy;
import com.tencent.common_interface.avpluginproxy.NowAVPluginProxyManager;
import com.tencent.common_interface.callback.ILoadBizCallback;
import com.tencent.litelive.module.videoroom.report.RoomActivityReporter;
import com.tencent.now_av_module.R;
import com.tencent.now_av_plugin.AntiSkinEngine;
import com.tencent.now_av_plugin.INowAVPlugin;
import com.tencent.now_av_plugin.av.AVLoadManager;
import com.tencent.now.od.IAVPlayerSource;
import com.tencent.now.od.RoomAVInfo;
import com.tencent.now_av_plugin.download.BizPluginLoader;
import com.tencent.now_av_plugin.proxy.NowAVProxyImpl;
import com.tencent.now_av_plugin.statistic.NowAVStatImpl;
import com.tencent.now_av_plugin.ui.MobileNetworkTipDialogForBrowser;
import com.tencent.now_av_plugin.ui.RoundProgressBar;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * RoomActivity的功能：
 * 负责创建视频播放子插件界面，承接视频窗口,负责加载直播间UI子插件，显示加载loading progress等逻辑
 */
public class RoomActivity extends BaseActivity
        implements INowAVActivityProxy, INowAVPlugin {
    private static final String TAG = "RoomActivity";
    /**
     * Holds the shared AVLoadManager instance, set in onCreate and nulled in onDestroy. onPause
     * and onResume fall back to it only while no business lifecycle callback is attached.
     */
    private AVLoadManager mAVLoadManager;
    TextView bizLoadingView;
    ImageView roomBkg;
    FrameLayout mRootLayout;
    /**
     * Lifecycle callback taken from the business view in doSetSubPluginView. Until then it is
     * null: lifecycle methods skip forwarding, pause and resume go to mAVLoadManager, and
     * onBackPressed finishes directly.
     */
    IActivityLifecircle mActivityCallback;
    FrameLayout mVideoLayout;
    FrameLayout mBizLayout; // 业务插件View
    ProgressBar mNoProgressBar;
    //下面是控制加载和下载loading progress的控件
    LinearLayout mProgressLL;
    TextView mTips;
    RoundProgressBar mLoadProgressBar;
    TextView mProgressText;
    ImageView mErrorIcon;
    /**
     * Room id from the roomid query parameter or the room_id extra. It stays 0 when neither sets
     * it, and is used in reports and in the stream request.
     */
    private long mRoomId;
    /**
     * Set in initData. Values 9001 and 10001 take the delayed plugin-load path with the percentage
     * ring; every other value requests the stream address first.
     */
    private int mRoomType;
    private boolean mIsFinished = false;
    // 直播加载界面的加载百分比起始值
    private int hostLoadingPercent = 20;
    /**
     * Only when true does showLoadProgress draw the round bar and the percentage text. initData
     * and onAvSource set it true when pluginLoadedStatus is below 5.
     */
    private boolean mShowProgress = false;//是否显示加载状态
    /**
     * Read from the pluginstatus extra, which defaults to 6, and forced to 6 on internal entry.
     * Values below 5 switch the percentage display on.
     */
    private int pluginLoadedStatus;

    /**
     * Last percent received in onDownloadProgress, sent as d3 in the back-press cancel report.
     */
    private int mDownloadPercent = 0; //界面退出时的下载进度
    /**
     * Set by the first finish call and by onDestroy. A second finish returns early, and onAvSource
     * drops results that arrive after it is set.
     */
    private boolean mIsDestoryed = false;//Activity是否已经销毁
    /**
     * Main-looper handler for the delayed plugin load, the 60 s timeout and the first-frame UI
     * update. finish and onDestroy remove the runnables that may still be pending.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Comes from the isNeedShowDownloadNetworkDialog extra. When false,
     * checkBeforeDownLoadBizPlugin lets a download proceed on any network without a dialog.
     */
    private boolean mIsNeedShowDownloadNetworkDialog = false;

    /**
     * Stays true from creation; it is cleared in onNewIntent and can be set through
     * setShouldRestoreAntiSkinEngine.
     */
    public boolean shouldRestoreAntiSkinEngine = true;
    /**
     * Weak references to fragments attached below API 26, so getFragments can list them without
     * keeping them alive.
     */
    private List<WeakReference<Fragment>> mFragList = new ArrayList<>();

    /**
     * Start time in milliseconds taken from the entryTime extra. When it is 0, or on a new-intent
     * entry, onCreate replaces it with the current time.
     */
    long entryTime = 0;//外部开启activity时间

    /**
     * Posted 100 ms after initData for room types 9001 and 10001 to start the business plugin
     * load. finish removes it, so leaving the screen quickly never starts the load.
     */
    private Runnable mDelayRunnale = new Runnable() {

        @Override
        public void run() {
            BizPluginLoader.mInstance.loadPlugin(mPluginLoadCallback);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long start = System.currentTimeMillis();

        Log.i(TAG, "RoomActivity-----onCreate");
        LogUtil.i(TAG, "RoomActivity-----onCreate");

        // Removes saved fragment state before super.onCreate, so the framework does not recreate
        // fragments saved by an earlier instance. The block further down removes the fragment key
        // again and also discards the saved view hierarchy.
        if (savedInstanceState != null) {
            try {
                savedInstanceState.remove("android:fragments");
                savedInstanceState.remove("android:support:fragments");
            } catch (Exception ignore){
                ignore.printStackTrace();
            }
        }
        // Counts launches that carry the from_notification extra.
        if (getIntent().getBooleanExtra("from_notification", false)) {
            RoomActivityReporter.reportFromNotification();
        }
        //清空AppRuntime相关数据
        AppRuntime.setReportForPromptly(false);
        // Resets the shared plugin status to 0. doSetSubPluginView later sets it to 5, and
        // onBackPressed and finish report the current value.
        AppRuntime.updateNowPluginStatus(0);
        // 丢弃系统保存的视图和Fragment状态
        if(savedInstanceState != null){
            savedInstanceState.remove("android:viewHierarchyState");
            savedInstanceState.remove("android:fragments");
        }
        // Finishes older room screens before this one initialises.
        clearHistoryRoomActivity();
        // Runs only after the saved-state keys are pruned, so the removed state is not restored.
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            // Passes the extras to AppParam.parseAppParam before initData and the network checks
            // consult AppParam.
            AppParam.parseAppParam(getIntent().getExtras());
        }
        // Reads as 0 when the host passes no entryTime; that case counts as an internal entry
        // below.
        entryTime = getIntent().getLongExtra("entryTime", 0);
        LogUtil.i(TAG, "QBID is " + getIntent().getStringExtra("QBID"));
        new ReportToHostTask().opName("enter_activity")
                .d1(String.valueOf(pluginLoadedStatus))
                .timeconsume(String.valueOf(System.currentTimeMillis() - entryTime))
                .send();
        //初始化直插播业务接口实例
        NowAVProxyImpl.mInstance.init();
        //初始化AV加载视频相关的类
        mAVLoadManager = AVLoadManager.mInstance;
        // NowAVProxyImpl must be initialised and given the AV manager before initView, which asks
        // it for the player proxy to attach the video and cover views.
        NowAVProxyImpl.mInstance.setAVLoadManager(mAVLoadManager);
        // Registers the network checks defined below with the plugin loader. onDestroy unregisters
        // them only when no other room activity remains.
        BizPluginLoader.mInstance.setCheckNetworkListener(mCheckNetworkListener);
        boolean enterRoomByNewIntent = getIntent().getBooleanExtra("enter_room_by_newintent", false);
        mIsNeedShowDownloadNetworkDialog = getIntent().getBooleanExtra("isNeedShowDownloadNetworkDialog", false);
        // Falls back to 6 when the host passes no status.
        pluginLoadedStatus = getIntent().getIntExtra("pluginstatus", 6);
        // An internal entry has no host entryTime or carries the enter_room_by_newintent flag, and
        // it resets the start time to now and the status to 6. An external entry keeps both values
        // and reports the time elapsed since the host started it.
        if (entryTime == 0 || enterRoomByNewIntent) { // 从内部进入
            ((NowAVStatImpl) NowAVProxyImpl.mInstance.getNowAVPluginStatProxy()).setIsEnterRoomByInnter(true);
            // 没有传入entryTime时使用当前时间表示进入时间
            entryTime = System.currentTimeMillis();
            pluginLoadedStatus = 6;
        } else {
            ((NowAVStatImpl) NowAVProxyImpl.mInstance.getNowAVPluginStatProxy()).setIsEnterRoomByInnter(false);
            //站外打开从宿主获取进入时间
            new ReportToHostTask().opName("now_avplugin_create")
                    .d1(String.valueOf(pluginLoadedStatus))
                    .d2(String.valueOf(System.currentTimeMillis() - entryTime))
                    .send();
            new ReportTask().setModule("now_avplugin_create").setAction("view").obj1(pluginLoadedStatus).obj2(System.currentTimeMillis() - entryTime).send();
        }
        ((NowAVStatImpl) NowAVProxyImpl.mInstance.getNowAVPluginStatProxy()).setStartOuterTimestamp(entryTime);
        ((NowAVStatImpl) NowAVProxyImpl.mInstance.getNowAVPluginStatProxy()).setStartActivityTimestamp(System.currentTimeMillis());
        ((NowAVStatImpl) NowAVProxyImpl.mInstance.getNowAVPluginStatProxy()).setPluginLoadedStatus(pluginLoadedStatus);

        AntiSkinEngine.antiSkinEngine(this);

        // Registers this activity as the current activity proxy. onDestroy passes the same
        // instance to cleanActivityProxy.
        AppRuntime.setActivityProxy(this);
        mIsFinished = false;
        // initView must run before initData, because initData calls showLoadProgress, which uses
        // the views bound in initView.
        initView();
        initData();

        long end = System.currentTimeMillis();
        LogUtil.i(TAG, "RoomActivity onCreate finish,timespan = " + (end - entryTime));
        //给宿主侧提供核心字段判断的时机
        if (CustomFlagHelper.sIsRegisterCoreActionCallback) {
            Bundle bundle = new Bundle();
            // The coreAction codes sent to the host are 8 here, 9 in onStart, 10 in onStop and 11
            // in onDestroy. Each goes out with message type 20, and only when
            // CustomFlagHelper.sIsRegisterCoreActionCallback is set.
            bundle.putInt("coreAction", 8);
            NowIPCProxyImpl.mInstance.sendBizInfoToHost(20, bundle);
        }
    }

    /**
     * 结束之前已存在的RoomActivity
     */
    private static void clearHistoryRoomActivity() {
        // Finishes each RoomActivity in the monitored activity list; the instanceof test already
        // rejects null entries.
        List<Activity> activities = AppRuntime.getActivityMonitor().getActivityList();
        for (Activity activity : activities) {
            if(activity != null && activity instanceof RoomActivity){
                Log.d(TAG, "clear history Room");
                activity.finish();
            }
        }
    }

    /**
     * Binds the layout and attaches the video and cover containers to the player proxy. It shows a
     * cover image, then builds the business entry view by reflection, which must succeed or
     * onCreate fails.
     */
    private void initView() {
        // 禁止直播间时手机锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 全屏模式
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The content is set only after the no-title request above, because Android requires
        // window features to be requested before setContentView.
        setContentView(R.layout.room_activity_main);
        mRootLayout = (FrameLayout) findViewById(R.id.activity_main);
        mVideoLayout = (FrameLayout) findViewById(R.id.frame_video_layout);
        mBizLayout = (FrameLayout) findViewById(R.id.frame_biz_layout);
        roomBkg = (ImageView) findViewById(R.id.room_bkg);
        bizLoadingView = (TextView) findViewById(R.id.biz_loading_textview);

        mProgressLL = (LinearLayout) findViewById(R.id.load_sub_plugin_progress_ll);
        mLoadProgressBar = (RoundProgressBar) findViewById(R.id.download_progress_bar);
        mNoProgressBar = (ProgressBar) findViewById(R.id.load_progress_bar);
        mErrorIcon = (ImageView) findViewById(R.id.error_icon);
        // The indeterminate spinner starts hidden, so only the round bar and its text show
        // progress.
        mNoProgressBar.setVisibility(View.GONE);
        mTips = (TextView) findViewById(R.id.loading_tips);
        mProgressText = (TextView) findViewById(R.id.progress_text);

        //设置视频容器
        NowAVProxyImpl.mInstance.getNowPlayerProxy().setVideoView(mVideoLayout);
        //设置封面容器
        NowAVProxyImpl.mInstance.getNowPlayerProxy().setRoomCoverView(roomBkg);

        // Stays empty when there is no intent or no cover_file extra, and then no file is decoded.
        String cover_file = "";

        if (getIntent() != null) {
            getIntent().getStringExtra("coverurl");
            cover_file = getIntent().getStringExtra("cover_file");
        }

        LogUtil.i(TAG, "--cover_file=" + cover_file);

        // 设置本地背景
        byte[] bitmap_cover = getIntent().getByteArrayExtra("bitmap_cover_buf");
        // A cover passed in memory as bytes wins over the cover_file path. If neither exists, the
        // layout's own image stays; if decoding fails, BitmapFactory returns null and the image
        // view is cleared.
        if (bitmap_cover != null) {
            LogUtil.i(TAG, "bitmap_cover != null");
            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmap_cover, 0,
                    bitmap_cover.length);
            roomBkg.setImageBitmap(bitmap);
        } else {
            if (!TextUtils.isEmpty(cover_file)) {
                Bitmap bitmap = BitmapFactory.decodeFile(cover_file);
                roomBkg.setImageBitmap(bitmap);
            }
        }
        LogUtil.i(TAG, "--load cover_file end");

        //加载子插件View
        try {
            // Loads the class by name through this activity's class loader and calls its
            // single-Context constructor. Any failure, such as a missing class or constructor or a
            // throwing constructor, is rethrown as a RuntimeException and ends onCreate.
            View bizEntryView = (View) getClassLoader()
                    .loadClass("com.tencent.now.proxy.NowBizEntryView")
                    .getConstructor(Context.class)
                    .newInstance(RoomActivity.this);
            // Attaches the business view right away, before initData starts any loading.
            setSubPluginProxy(bizEntryView);
        } catch (Exception e) {
            throw new RuntimeException("创建NowBizEntryView失败", e);
        }
    }

    /**
     * 子插件调用setSubPlugin 设置对应的proxy
     *
     * @param view
     */
    @Override
    public void setSubPluginProxy(View view) {
        // This variant attaches the view without checking which activity it was created for.
        LogUtil.e(TAG, "setSubPluginProxy(View view), view = " + view);
        doSetSubPluginView(view);
    }

    @Override
    public boolean setSubPluginProxy(View view, Bundle bundle) {
        // Attaches the view only when the bundle's RoomActivity_hashcode equals this instance's
        // hashCode, and otherwise returns false. A missing key reads as 0, which matches only if
        // hashCode is 0.
        int activityHashcode = bundle.getInt("RoomActivity_hashcode", 0);
        LogUtil.e(TAG, "setSubPluginProxy----" + "curRoomAcitivtyHashcode = "
                + hashCode() + ", hashCode = " + activityHashcode);

        if (activityHashcode == hashCode()) {
            doSetSubPluginView(view);
            return true;
        }

        return false;
    }

    /**
     * Registers the view as the business proxy in the shared NowAVPluginProxyManager and gives it
     * NowAVProxyImpl. It then adds the view to mBizLayout and calls onViewInit with the launch
     * intent.
     */
    private void doSetSubPluginView(View view) {
        LogUtil.i(TAG, "doSetSubPluginView--view = " + view);

        // isDestroyed exists only from API 17, so older devices skip this check and always attach
        // the view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            LogUtil.i(TAG, "RoomActivity is destroyed ");
            return;
        }
        //加载SubPlugin成功 上报状态
        INowAVStatProxy proxy = NowAVProxyImpl.mInstance.getNowAVPluginStatProxy();
        if (proxy != null) {
            new ReportToHostTask().opName("run_biz_plugin")
                    .d1("success")
                    .d2(String.valueOf(System.currentTimeMillis() - proxy.getStartRunBizPluginStamp()))
                    .d3(String.valueOf(proxy.getPluginLoadedStatus()))
                    .d4(String.valueOf(proxy.getIsEnterRoomByInner()))
                    .send();
        }
        // Sets plugin status 5 once a business view is attached; the back-press and exit reports
        // read this value.
        AppRuntime.updateNowPluginStatus(5);
        // The view must implement INowBizProxy; any other view fails here with a
        // ClassCastException.
        INowBizProxy nowBizProxy = (INowBizProxy) view;
        // Every shared slot is filled from this view before setNowAVProxy and addView, so the
        // proxies are ready by the time onViewInit runs.
        NowAVPluginProxyManager.getInstance().setNowBizProxy(nowBizProxy);
        NowAVPluginProxyManager.getInstance().setNowBizIPC(nowBizProxy.getNowBizIPC());
        NowAVPluginProxyManager.getInstance().setActivityLifecircle(nowBizProxy.getActivityLifecircle());
        NowAVPluginProxyManager.getInstance().setNowBizStatusProxy(nowBizProxy.getNowBizStatusProxy());
        NowAVPluginProxyManager.getInstance().setLogProxy(nowBizProxy.getLogProxy());
        nowBizProxy.setNowAVProxy(NowAVProxyImpl.mInstance);
        // From here on, the lifecycle methods forward to this callback instead of using their
        // fallbacks.
        mActivityCallback = nowBizProxy.getActivityLifecircle();
        mBizLayout.addView(view);
        if (mActivityCallback != null) {
            mActivityCallback.onViewInit(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.e(TAG, "RoomActivity-----onNewIntent------");
        // The business callback gets the new intent before super.onNewIntent. getIntent still
        // returns the launch intent, because setIntent is not called.
        if (mActivityCallback != null) {
            mActivityCallback.onNewIntent(intent);
        }
        super.onNewIntent(intent);
        shouldRestoreAntiSkinEngine = false;
    }

    @Override
    protected void onDestroy() {
        LogUtil.i(TAG, "--onDestroy--");
        // Removes a pending 60 s timeout so it cannot touch views after destruction.
        mMainHandler.removeCallbacks(timeoutRunnable);
        mIsDestoryed = true;
        if (mActivityCallback != null) {
            mActivityCallback.onDestroy();
        }

        //防止内存泄漏
        mAVLoadManager = null;
        // Computed once and used twice below. When another live room activity exists, the network
        // listener and the shared proxy manager are left in place for it.
        boolean otherRoomAlive = hasOtherLiveRoomActivity();
        if (!otherRoomAlive) {
            BizPluginLoader.mInstance.setCheckNetworkListener(null);
        }
        AppRuntime.cleanActivityProxy(this);
        //防止内存泄漏
        if (!otherRoomAlive) {
            NowAVPluginProxyManager.getInstance().clean();
        }
        //給宿主侧提供核心字段判断的时机
        if (CustomFlagHelper.sIsRegisterCoreActionCallback) {
            Bundle bundle = new Bundle();
            bundle.putInt("coreAction", 11);
            NowIPCProxyImpl.mInstance.sendBizInfoToHost(20, bundle);
        }
        super.onDestroy();
    }

    /**
     * Returns true if the monitored list holds another RoomActivity that is not finishing. This
     * instance is excluded by identity.
     */
    private boolean hasOtherLiveRoomActivity() {
        for (Activity activity : AppRuntime.getActivityMonitor().getActivityList()) {
            if (activity != this && activity instanceof RoomActivity && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void finish() {
        // A repeated call, for example from super.onBackPressed or a dismiss listener after finish
        // has already run, returns here. The flag is shared with onDestroy, so finish is also
        // ignored after destruction.
        if (mIsDestoryed) {
            LogUtil.i(TAG, "RoomActivity-----i has finished, please not finish again");
            return;
        }

        LogUtil.i(TAG, "RoomActivity-----finish");
        mIsDestoryed = true;
        //清除首次进入标识位
        AppRuntime.mIsFirstEnterRoom = false;
        INowAVStatProxy proxy = NowAVProxyImpl.mInstance.getNowAVPluginStatProxy();
        if (proxy != null) {
            // Time since the first frame, or 0 when the stamp is 0 because no frame was shown.
            long firstFrameShowTime = proxy.getFirstFrameStamp();
            long espaseFirstframe = 0l;
            if (firstFrameShowTime != 0) {
                espaseFirstframe = System.currentTimeMillis() - proxy.getFirstFrameStamp();
            }
            new ReportTask()
                    .setModule("exit_room")
                    .setAction("finish")
                    .obj1(AppRuntime.getNowPluginStatus())
                    .obj2(espaseFirstframe)
                    .obj3(proxy.getIsEnterRoomByInner() ? 1 : 0)
                    .send();
            new ReportToHostTask()
                    .opName("exit_room")
                    .d1("finish")
                    .d2(String.valueOf(AppRuntime.getNowPluginStatus()))
                    .d3(String.valueOf(espaseFirstframe))
                    .d4(String.valueOf(proxy.getIsEnterRoomByInner()))
                    .send();
        }

        // Cancels the delayed business plugin load if it has not run yet.
        mMainHandler.removeCallbacks(mDelayRunnale);

        if (mActivityCallback != null) {
            mActivityCallback.finish();
        }

        if(NowAVPluginProxyManager.getInstance()!=null){
            NowAVPluginProxyManager.getInstance().setAppLifecycleCallbacks(null);
        }
        //兜底
        if (AVLoadManager.mInstance != null) {
            AVLoadManager.mInstance.unInit();
        }
        // The shared proxy and loader singletons are released even when another room activity is
        // alive, unlike the guarded clean-up in onDestroy.
        NowAVProxyImpl.mInstance.unInit();
        BizPluginLoader.mInstance.unInit();

        // Clears only these fields. References already handed to the managers stay in use, which
        // is why onAvSource also checks mIsDestoryed.
        mPluginLoadCallback = null;
        mFirstFrameCallback = null;
        mPlayerSource = null;
        super.finish();
    }

    @Override
    public void onBackPressed() {
        LogUtil.e(TAG, "RoomActivity----onBackPressed");
        // Status 7 skips the cancel report. Status 6 also sends a quality report with the room id
        // and type.
        int pluginStatus = AppRuntime.getNowPluginStatus();
        LogUtil.e(TAG, "RoomActivity----onBackPressed---pluginStatus = " + pluginStatus);

        if (pluginStatus != 7 && NowAVProxyImpl.mInstance.getNowAVPluginStatProxy() != null) {
            new ReportToHostTask()
                    .opName("user_cancel_in_plugin")
                    .d1(String.valueOf(pluginStatus))
                    .d2(String.valueOf(System.currentTimeMillis() - NowAVProxyImpl.mInstance.getNowAVPluginStatProxy().getOuterStartTimestamp()))
                    .d3(String.valueOf(mDownloadPercent))
                    .d4(String.valueOf(NowAVProxyImpl.mInstance.getNowAVPluginStatProxy().getPluginLoadedStatus()))
                    .status3(String.valueOf(NowAVProxyImpl.mInstance.getNowAVPluginStatProxy().getIsEnterRoomByInner()))
                    .send();

            if (pluginStatus == 6) {
                new ReportTask()
                        .setTid("personal_live_dev_base_quality")
                        .setModule("Visitor")
                        .setAction("enterRoom_Back")
                        .addKeyValue("roomid", mRoomId)
                        .addKeyValue("obj2", mRoomType)
                        .send();
            }
        }
        // If the business callback consumes the press, the activity stays open. With no callback,
        // finish runs first, and super.onBackPressed may then finish again, which the mIsDestoryed
        // guard ignores.
        if (mActivityCallback != null) {
            if (mActivityCallback.onBackPressed())
                return;
        } else {
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        LogUtil.i(TAG, "RoomActivity-----onPause");
        super.onPause();
        // Pause goes to the business callback when one is attached and otherwise to the AV
        // manager; onResume follows the same rule.
        if (mActivityCallback != null) {
            mActivityCallback.onPause();
        } else if (mAVLoadManager != null) {
            mAVLoadManager.pause();
        }
    }

    @Override
    protected void onResume() {
        LogUtil.i(TAG, "RoomActivity-----onResume");
        super.onResume();
        if (mActivityCallback != null) {
            mActivityCallback.onResume();
        } else if (mAVLoadManager != null) {
            mAVLoadManager.resume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mActivityCallback != null) {
            mActivityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        LogUtil.i(TAG, "RoomActivity-----onStart");
        super.onStart();
        if (mActivityCallback != null) {
            mActivityCallback.onStart();
        }
        //給宿主侧提供核心字段判断的时机
        if (CustomFlagHelper.sIsRegisterCoreActionCallback) {
            Bundle bundle = new Bundle();
            bundle.putInt("coreAction", 9);
            NowIPCProxyImpl.mInstance.sendBizInfoToHost(20, bundle);
        }
    }

    @Override
    protected void onStop() {
        LogUtil.i(TAG, "RoomActivity-----onStop");
        super.onStop();
        if (mActivityCallback != null) {
            mActivityCallback.onStop();
        }
        //給宿主侧提供核心字段判断的时机
        if (CustomFlagHelper.sIsRegisterCoreActionCallback) {
            Bundle bundle = new Bundle();
            bundle.putInt("coreAction", 10);
            NowIPCProxyImpl.mInstance.sendBizInfoToHost(20, bundle);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape lets the root layout draw under the system bars and clears any inset padding
        // left over from portrait. Turning fitsSystemWindows off does not remove that padding by
        // itself. Portrait turns fitsSystemWindows back on.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRootLayout.setFitsSystemWindows(false);
            if (mRootLayout.getPaddingBottom() > 0 || mRootLayout.getPaddingTop() > 0) {
                mRootLayout.setPadding(0, 0, 0, 0);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRootLayout.setFitsSystemWindows(true);
        }
        // Forwarded after the layout change, so the business view sees the updated root.
        if (mActivityCallback != null) {
            mActivityCallback.onConfigurationChange(newConfig);
        }
    }

    /**
     * Reads the room id and type from a launch URI or from extras and stores host parameters in
     * AppRuntime. It then starts one of the two loading paths chosen by the room type.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent.getData() != null) { // 协议调起
            try {
                Uri uri = intent.getData();
                // A roomtype query parameter wins. Without it, a qqversion from 1 to 757 takes the
                // type from the extras_from_js JSON; any other version, including a missing one,
                // leaves mRoomType at 0.
                String strRoomType = uri.getQueryParameter("roomtype");
                String strQQVersion = uri.getQueryParameter("qqversion");
                int qqVersion = 0;
                try {
                    // Integer.valueOf also throws NumberFormatException for a null string, so a
                    // missing parameter leaves the version at 0.
                    qqVersion = Integer.valueOf(strQQVersion);
                } catch (NumberFormatException e) {
                    //没有版本号默认为0
                }
                if (TextUtils.isEmpty(strRoomType)) {
                    if (qqVersion < 758 && qqVersion > 0) {
                        String json = intent.getExtras().getString("extras_from_js");
                        if (TextUtils.isEmpty(json)) { // 没有js参数时使用默认房间类型
                            mRoomType = 0;
                        } else {
                            JSONObject jsonObj = new JSONObject(json);
                            // optInt returns 0 when the roomtype key is missing.
                            mRoomType = jsonObj.optInt("roomtype");
                        }
                    }
                } else {
                    try {
                        mRoomType = Integer.valueOf(strRoomType);
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "strRoomType ex");
                    }
                }
                // Long.valueOf throws on a missing or non-numeric roomid or qquin. The outer catch
                // then skips the AppRuntime setters below.
                mRoomId = Long.valueOf(uri.getQueryParameter("roomid"));
                long uin = Long.valueOf(uri.getQueryParameter("qquin"));
                String from = uri.getQueryParameter("from");
                String appid = uri.getQueryParameter("appid");
                int pluginstatus = getIntent().getIntExtra("pluginstatus", 6);
                AppRuntime.setHostVersion(strQQVersion);
                AppRuntime.setHostUid(uin);
                AppRuntime.setFromId(from);
                AppRuntime.setAppid(appid);
                AppRuntime.setPluginStatus(String.valueOf(pluginstatus));
                AppRuntime.setVideoSoPath(intent.getStringExtra("pluginSoPath"));
            } catch (Exception e) {
            }
        } else {
            // On the extras path, room_id and roomType both default to 0.
            mRoomId = intent.getLongExtra("room_id", 0L);
            mRoomType = intent.getIntExtra("roomType", 0);
        }

        // For these two types, the percentage is shown only while pluginLoadedStatus is below 5,
        // and the plugin load starts 100 ms later through mDelayRunnale.
        if (mRoomType == 9001 || mRoomType == 10001) {
            if (pluginLoadedStatus < 5) {
                mShowProgress = true;
            } else {
                mShowProgress = false;
            }
            // This call also arms the 60 s network timeout.
            showLoadProgress(0, false);

            // 延迟加载业务插件
            mMainHandler.postDelayed(mDelayRunnale, 100);

        } else {
            String from = null;
            try {
                // getData is null on the extras path. The resulting NullPointerException is caught
                // and from stays null, which selects the lowest stream.
                from = intent.getData().getQueryParameter("from");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only a from value that starts with kandian turns the lowest-stream option off.
            if (from != null && from.startsWith("kandian")) {
                mAVLoadManager.setUseLowestStream(false);
            } else {
                mAVLoadManager.setUseLowestStream(true);
            }

            mShowProgress = false;
            showLoadProgress(0, false);
            // In browser-plugin mode the stream is requested only after checkNetwork confirms.
            // Cancelling the dialog finishes the activity instead.
            if (AppParam.isBrowserPlugin()) {
                checkNetwork(new CheckNetworkResultCallback() {
                    @Override
                    public void onResult(boolean isConfirmed) {
                        if (isConfirmed) {
                            mAVLoadManager.getNowRoomAVUrl(mRoomId, mPlayerSource, mFirstFrameCallback);
                        }
                    }
                });
            } else {
                mAVLoadManager.getNowRoomAVUrl(mRoomId, mPlayerSource, mFirstFrameCallback);
            }
        }
    }

    /**
     * Shows the loading panel. With mShowProgress set, the shown percent is hostLoadingPercent
     * plus the download percent, capped at 95, or 99 when completed. For example, 50% downloaded
     * shows 70%, 80% shows 95%, and onLoadSuccess shows 99%.
     */
    private void showLoadProgress(int percent, boolean completed) {
        mProgressLL.setVisibility(View.VISIBLE);
        mTips.setVisibility(View.VISIBLE);
        if (mShowProgress == true) {
            int showPercent;
            if (completed) {
                showPercent = 99;
            } else {
                showPercent = hostLoadingPercent + percent;
                if (showPercent >= 95) {
                    showPercent = 95; // 加载百分比上限为 95%
                }
            }
            mLoadProgressBar.setCircleColor(0xffffffff);
            mLoadProgressBar.setRoundWidth(ScreenUtil.dpToPx(5.0F));
            mLoadProgressBar.setCircleProgressColor(Color.parseColor("#787bff"));
            mLoadProgressBar.setProgress(showPercent);
            mLoadProgressBar.setNeedShowProgreeText(false);
            mLoadProgressBar.setVisibility(View.VISIBLE);
            mProgressText.setText(String.valueOf(showPercent) + "%");
            mProgressText.setVisibility(View.VISIBLE);
        } else {
            mProgressText.setVisibility(View.GONE);
        }

        //60秒之后 同时没有网络 弹提示按钮
        // 如果存在网络 则不弹出按钮
        int timeout = 60 * 1000;
        // Each call posts another check. hideLoadProgress and onDestroy remove all pending copies
        // together.
        mMainHandler.postDelayed(timeoutRunnable, timeout);
    }

    /**
     * Switches the panel to the error state only when no network is available at check time; with
     * a network, the panel is left as it is. Tapping the error icon finishes the activity.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            boolean isConnected = NetworkUtil.isNetworkAvailable(AppRuntime.getContext());
            if (!isConnected) {
                mNoProgressBar.setVisibility(View.GONE);
                mLoadProgressBar.setVisibility(View.GONE);
                mProgressText.setVisibility(View.GONE);
                mErrorIcon.setVisibility(View.VISIBLE);
                mTips.setText("直播插件加载失败,请点击屏幕返回");
                mErrorIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
    };

    /**
     * Called from the first-frame callback. It hides the cover image and the whole loading panel,
     * and cancels the timeout.
     */
    public void hideLoadProgress() {
        //隐藏默认大图 隐藏下载进度条 隐藏加载状态提示
        roomBkg.setVisibility(View.GONE);
        mProgressLL.setVisibility(View.GONE);
        mProgressText.setVisibility(View.GONE);
        mTips.setVisibility(View.GONE);
        mLoadProgressBar.setVisibility(View.GONE);
        mNoProgressBar.setVisibility(View.GONE);
        mErrorIcon.setVisibility(View.GONE);
        mMainHandler.removeCallbacks(timeoutRunnable);
    }

    private void showLoadErrorTips() {
        // Posted to the main handler so that onFailed can call it from any thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The two spinner room types show the error icon in place. Other types show a
                // dialog, and any dismissal, by either button or by back, finishes the activity.
                if (mRoomType == 9001
                        || mRoomType == 10001
                        ) {
                    mNoProgressBar.setVisibility(View.GONE);
                    mLoadProgressBar.setVisibility(View.GONE);
                    mProgressText.setVisibility(View.GONE);
                    mErrorIcon.setVisibility(View.VISIBLE);
                    mTips.setText("直播插件加载失败,请点击屏幕返回");
                    mErrorIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    AlertDialog dialog = builder.setMessage("业务插件加载失败，请重试")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            }).create();
                    dialog.show();
                }
            }
        });

    }

    // 获取直播流地址的回调, 成功则打开视频, 失败则直接加载业务插件
    private IAVPlayerSource mPlayerSource = new IAVPlayerSource() {
        // 获取直播流地址回调
        @Override
        public void onAvSource(int errCode, String errMsg, RoomAVInfo roomInfo) {
            // Drops results that arrive after finish or onDestroy.
            if (mIsDestoryed) {
                LogUtil.e(TAG, "onAVSource----RoomActivity already Destroyed");
                return;
            }
            if (errCode == 0) {
                // 获取直播流地址成功

                roomInfo.roomid = mRoomId;
                // Stamps the room id onto the info, then opens the video with the plugin-load
                // callback. Video statuses 3 and 4 switch the percentage on while
                // pluginLoadedStatus is below 5.
                mAVLoadManager.open(mVideoLayout, roomInfo, mPluginLoadCallback);

                if (roomInfo.videoStatus == 3
                        || roomInfo.videoStatus == 4) {
                    if (pluginLoadedStatus < 5) {
                        mShowProgress = true;
                    } else {
                        mShowProgress = false;
                    }
                }
            } else {
                // 获取直播流地址失败
                new ReportTask()
                        .setModule("get_now_avurl")
                        .setAction("fail")
                        .addKeyValue("roomid", mRoomId)
                        .obj1(errCode)
                        .obj2(errMsg)
                        .res1(NowAVProxyImpl.mInstance.getNowAVPluginStatProxy().getIsEnterRoomByInner() ? 1 : 0)
                        .send();
                // After both failure reports, the business plugin is loaded without opening any
                // video.
                new ReportToHostTask()
                        .opName("get_now_avurl")
                        .d1("fail")
                        .d2(String.valueOf(mRoomId))
                        .d3(String.valueOf(errCode))
                        .d4(errMsg)
                        .status3(String.valueOf(NowAVProxyImpl.mInstance.getNowAVPluginStatProxy().getIsEnterRoomByInner()))
                        .send();
                // 启动加载插件，回调参数PluginLoadCallback
                BizPluginLoader.mInstance.loadPlugin(mPluginLoadCallback);
            }
        }
    };

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Class getRoomActivityClass() {
        return RoomActivity.class;
    }

    @Override
    public boolean isInstaceRoomActivty(Activity activity) {
        return activity instanceof RoomActivity;
    }

    @Override
    public View getActivityRootView() {
        return mRootLayout;
    }

    @Override
    public void setShouldRestoreAntiSkinEngine(boolean shouldRestoreAntiSkinEngine) {
        this.shouldRestoreAntiSkinEngine = shouldRestoreAntiSkinEngine;
    }

    @Override
    public void startRoomActivity(Intent intent) {
        // Starts the activity from this activity's context, so no new-task flag is needed.
        startActivity(intent);
    }

    public void hideLoadingTips() {
        LogUtil.e(TAG, "RoomActivity----hideLoadingTips");
        // Hides only bizLoadingView, which the first-frame callback makes visible.
        bizLoadingView.setVisibility(View.GONE);
    }

    // 清除InputMethodManager中指向本context的View引用, 避免内存泄漏
    void fixInputMethodManagerLeak(Context destContext) {

        // There is nothing to clear without a context or an input method manager.
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // Private InputMethodManager fields are read by reflection. A name missing on a given
        // Android version throws, and the exception is caught per field, so the remaining names
        // are still tried.
        String[] arr = new String[]{"mCurRootView", "mServedView",
                "mNextServedView", "mLastSrvView"};
        Field f;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                Object obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }


    @Override
    public void onAttachFragment(Fragment fragment) {
        // O以下自行记录已附加的Fragment
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Weak references let detached fragments be collected. getFragments skips dead
            // entries, and they stay in the list.
            mFragList.add(new WeakReference<>(fragment));
        }
    }

    public List<Fragment> getFragments() {
        //>= O 替代
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // FragmentManager.getFragments exists only from API 26, hence the manual list below.
            return getFragmentManager().getFragments();
        }

        List<Fragment> fragmentList = new ArrayList<>();
        for (WeakReference<Fragment> fragmentWeakReference : mFragList) {
            Fragment fragment = fragmentWeakReference.get();
            if (fragment != null) {
                fragmentList.add(fragment);
            }
        }
        return fragmentList;
    }

    /**
     * 外部调用检查网络方法
     */
    public void checkNetwork(final CheckNetworkResultCallback callback) {
        // Wi-Fi, the free-flow flag or an already shown dialog confirm at once. Otherwise a
        // mobile-network dialog decides, and cancelling it finishes the activity without a
        // callback.
        boolean isConnectedWIFI = NetworkUtil.isWiFi(AppRuntime.getContext());
        if (isConnectedWIFI || AppParam.sIsFreeFlow || AppParam.sHasShowNetworkDialog) {
            //如果移动网络  自由流量卡-> 回调
            //如果已经展示过 不在展示 回调
            LogUtil.i(TAG, "downloadWithCheckNetwork----current network is wifi");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }
            });
            // A second task, posted after the callback, shows a toast on mobile data: a free-flow
            // message when sIsFreeFlow is set, otherwise the not_wifi_toast string. On Wi-Fi it
            // shows nothing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean isConnected = NetworkUtil.isWiFi(AppRuntime.getContext());
                    String toast = "";
                    if (!isConnected && AppParam.sIsFreeFlow) {
                        toast = "王卡持续为你免流量";
                        Toast.makeText(AppRuntime.getContext(), toast, Toast.LENGTH_LONG).show();
                    } else if (!isConnected && !AppParam.sIsFreeFlow) {
                        toast = AppRuntime.getContext().getString(R.string.not_wifi_toast);
                        Toast.makeText(AppRuntime.getContext(), toast, Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            //移动网络 -> 弹出对话框
            LogUtil.i(TAG, "checkNetWork----current network is not wifi");
            // The obj1 value of the 4G_alert report is 1 when the dialog is about to show, 3 on
            // continue and 2 on cancel.
            new ReportTask()
                    .setModule("sdk_now_room")
                    .setAction("4G_alert")
                    .obj1(1)
                    .addKeyValue("roomid", mRoomId)
                    .addKeyValue("source", AppRuntime.getFromId())
                    .addKeyValue("referer_id", AppRuntime.getFromId())
                    .addKeyValue("userid", AppParam.sGUID)
                    .send();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Skips the dialog if the activity is already finishing when this task runs.
                    if (isFinishing()) {
                        return;
                    }
                    new ReportToHostTask()
                            .opName("not_wifi_view")
                            .d1(String.valueOf(pluginLoadedStatus))
                            .send();
                    MobileNetworkTipDialogForBrowser dialog = new MobileNetworkTipDialogForBrowser();
                    dialog.setEventListener(new MobileNetworkTipDialogForBrowser.EventListener() {
                        @Override
                        public void onContinuePlay(View v) {
                            // Set in a static field, so later network checks read it and skip the
                            // dialog.
                            AppParam.sHasShowNetworkDialog = true;
                            if (callback != null) {
                                callback.onResult(true);
                            }
                            new ReportTask()
                                    .setModule("sdk_now_room")
                                    .setAction("4G_alert")
                                    .obj1(3)
                                    .addKeyValue("roomid", mRoomId)
                                    .addKeyValue("source", AppRuntime.getFromId())
                                    .addKeyValue("referer_id", AppRuntime.getFromId())
                                    .addKeyValue("userid", AppParam.sGUID)
                                    .send();
                        }

                        @Override
                        public void onCancel(View v) {
                            LogUtil.i(TAG, "checkNetWork----cancel dialog");
                            new ReportToHostTask()
                                    .opName("not_wifi_cancel")
                                    .d1(String.valueOf(pluginLoadedStatus))
                                    .send();
                            finish();
                            new ReportTask()
                                    .setModule("sdk_now_room")
                                    .setAction("4G_alert")
                                    .obj1(2)
                                    .addKeyValue("roomid", mRoomId)
                                    .addKeyValue("source", AppRuntime.getFromId())
                                    .addKeyValue("referer_id", AppRuntime.getFromId())
                                    .addKeyValue("userid", AppParam.sGUID)
                                    .send();
                        }
                    });
                    dialog.show(getFragmentManager(), "4G tips");
                }
            });
        }
    }

    /**
     * Handed to BizPluginLoader in onCreate. Its checkNetwork repeats the dialog rule of the
     * public method without reports or toasts, and when no dialog is needed it calls back directly
     * instead of posting.
     */
    private CheckNetworkListener mCheckNetworkListener =
            new CheckNetworkListener() {

                //检查4G回调
                @Override
                public void checkNetwork(final CheckNetworkResultCallback callback) {
                    boolean isConnectedWIFI = NetworkUtil.isWiFi(AppRuntime.getContext());
                    if (!isConnectedWIFI && !AppParam.sIsFreeFlow && !AppParam.sHasShowNetworkDialog) {
                        //移动网络 -> 弹出对话框
                        LogUtil.i(TAG, "checkNetWork----current network is not wifi");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                MobileNetworkTipDialogForBrowser dialog = new MobileNetworkTipDialogForBrowser();
                                dialog.setEventListener(new MobileNetworkTipDialogForBrowser.EventListener() {
                                    @Override
                                    public void onContinuePlay(View v) {
                                        AppParam.sHasShowNetworkDialog = true;
                                        if (callback != null) {
                                            callback.onResult(true);
                                        }
                                    }

                                    @Override
                                    public void onCancel(View v) {
                                        LogUtil.i(TAG, "checkNetWork----cancel dialog");
                                        // Cancel finishes the activity without calling back.
                                        finish();
                                    }
                                });
                                dialog.show(getFragmentManager(), "4G tips");
                            }
                        });
                    } else if (callback != null) {
                        callback.onResult(true);
                    }
                }

                //下载业务插件的网络开关
                @Override
                public void checkBeforeDownLoadBizPlugin(final CheckNetworkResultCallback callback) {
                    boolean isConnectedWIFI = NetworkUtil.isWiFi(AppRuntime.getContext());
                    // A dialog appears only when Wi-Fi is off, the launch asked for the dialog, no
                    // dialog was shown before and free flow is off. For example: Wi-Fi off, extra
                    // true, never shown, no free flow gives a dialog; changing any one of these
                    // gives an immediate true.
                    if (isConnectedWIFI || !mIsNeedShowDownloadNetworkDialog || AppParam.sHasShowNetworkDialog || AppParam.sIsFreeFlow) {
                        //自由流量卡-> 回调
                        LogUtil.i(TAG, "downloadWithCheckNetwork----current network is wifi");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onResult(true);
                                }
                            }
                        });
                    } else {
                        //移动网络 -> 弹出对话框
                        AppParam.sHasShowNetworkDialog = true;
                        // Unlike the other checks, which set the shown flag on continue, this path
                        // sets it before the dialog appears.
                        LogUtil.i(TAG, "downloadWithCheckNetwork----current network is not wifi");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                MobileNetworkTipDialogForBrowser dialog = new MobileNetworkTipDialogForBrowser();
                                dialog.setEventListener(new MobileNetworkTipDialogForBrowser.EventListener() {
                                    @Override
                                    public void onContinuePlay(View v) {
                                        if (callback != null) {
                                            callback.onResult(true);
                                        }
                                        LogUtil.i(TAG, "downloadWithCheckNetwork----confirm download biz plugin dialog");
                                    }

                                    @Override
                                    public void onCancel(View v) {
                                        // Unlike the other dialogs, cancel here also reports false
                                        // to the loader after finishing.
                                        finish();
                                        if (callback != null) {
                                            callback.onResult(false);
                                        }
                                        LogUtil.i(TAG, "downloadWithCheckNetwork----cancel download biz plugin dialog");
                                    }
                                });
                                dialog.show(getFragmentManager(), "4G tips");
                            }
                        });
                    }

                }
            };

    /**
     * 视频首帧的回调函数
     */
    private AVLoadManager.FirstFrameCallback mFirstFrameCallback = new AVLoadManager.FirstFrameCallback() {

        @Override
        public void onFirstFrame() {
            // UI changes are posted to the main handler, while the report runs on the calling
            // thread.
            LogUtil.e(TAG, "RoomActivity----onFirstFrame");
            //切换主线程 隐藏Progress提示
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    hideLoadProgress();
                    // The business loading text appears once video frames arrive; hideLoadingTips
                    // hides it later.
                    bizLoadingView.setVisibility(View.VISIBLE);
                }
            });

            if (NowAVProxyImpl.mInstance.getNowAVPluginStatProxy() == null) {
                return;
            }
            try {
                // Time to the first frame is counted from the outer start timestamp, which
                // onCreate set to entryTime.
                long firstFrameShowTime = System.currentTimeMillis() - NowAVProxyImpl.mInstance.getNowAVPluginStatProxy().getOuterStartTimestamp();
                //第一帧上报
                new ReportToHostTask()
                        .reportType(4)
                        .opName("first_frame_show")
                        .timeconsume(String.valueOf(firstFrameShowTime))
                        .d1(String.valueOf(NowAVProxyImpl.mInstance.getNowAVPluginStatProxy().getPluginLoadedStatus()))
                        .d2(String.valueOf(NowAVProxyImpl.mInstance.getNowAVPluginStatProxy().getIsEnterRoomByInner()))
                        .send();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 加载业务子插件的回调函数
     */
    private ILoadBizCallback mPluginLoadCallback = new ILoadBizCallback() {

        @Override
        public void onDownloadStart() {
            LogUtil.e(TAG, "RoomActivity-----onDownloadStart----");
        }

        @Override
        public void onDownloadProgress(long finishSize, long totalSize, final int percent) {
            // Stored for every room type for the back-press report, but the UI updates only for
            // 9001 and 10001, on the UI thread.
            mDownloadPercent = percent;
            if (mRoomType == 9001
                    || mRoomType == 10001
                    ) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadProgress(percent, false);
                    }
                });
            }
        }

        @Override
        public void onDownloadComplete() {
            LogUtil.e(TAG, "RoomActivity-----onDownloadComplete----");
            if (mRoomType == 9001
                    || mRoomType == 10001
                    ) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passes 100, which the 95 cap in showLoadProgress turns into 95; only
                        // onLoadSuccess shows 99.
                        showLoadProgress(100, false);
                    }
                });
            }
        }

        @Override
        public void onLoadStart() {
            LogUtil.e(TAG, "RoomActivity-----onLoadStart----");
        }

        @Override
        public void onLoadSuccess() {
            LogUtil.e(TAG, "RoomActivity-----onLoadComplete----");
            if (mRoomType == 9001
                    || mRoomType == 10001
                    ) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadProgress(100, true);
                    }
                });
            }
        }

        @Override
        public void onFailed(int errCode, String errMsg) {
            LogUtil.e(TAG, "RoomActivity-----onFailed----" + "err_code = " + errCode
                    + ", errMsg = " + errMsg);
            // showLoadErrorTips posts its work to the main handler, so this can run on any thread.
            showLoadErrorTips();
        }
    };
}
