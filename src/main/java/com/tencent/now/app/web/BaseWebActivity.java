/*
 * Hosts a web page inside an activity and bridges it to the rest of the app. onCreate reads intent
 * extras into fields, then builds a WebManager whose overrides call back into this activity for
 * its config, title bar, web view setup and JavaScript interfaces. It then creates the web adapter
 * and starts loading, so initData must run before initWebManager and createWebAdapter. Lifecycle
 * calls are forwarded to the adapter along with visibility flags (1 shown, 0 hidden). Network
 * changes, multi-process events and activity results become JavaScript callbacks sent through
 * JSCallDispatcher, using callback names held by mWebManager. Every event registered in onCreate
 * and initIPC is unregistered in onDestroy and releaseIPC.
 */
package com.tencent.now.app.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.common.widget.CommonActionBar;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.web.javascriptinterface.AppJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.DataJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.DeviceJavacriptInterface;
import com.tencent.now.app.web.javascriptinterface.LocationJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.MoneyJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.NobilityLevelJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.RankJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.UIJavascriptInterface;
import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;
import com.tencent.now.app.web.webframework.IWebActivityOperator;
import com.tencent.now.app.web.webframework.IWebParentProxy;
import com.tencent.now.app.web.webframework.JSCallDispatcher;
import com.tencent.now.app.web.webframework.WebAdapterWrapper;
import com.tencent.now.app.web.webframework.WebConfig;
import com.tencent.now.app.web.webframework.WebManager;
import com.tencent.now.app.web.webframework.WebParentProxy;
import com.tencent.now.framework.baseactivity.ActivityResultListener;
import com.tencent.now.framework.eventcenter.MultiProcessEvent;
import com.tencent.now.framework.network.NetworkChangeEvent;
import com.tencent.now.util.ActivityOrientationHelper;
import com.tencent.room.R;
import com.tencent.room.RoomCenter.RoomEventCenter.CrashReportEvent;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.web.WebViewCoreApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebActivity基类
 */
public abstract class BaseWebActivity extends FragmentActivity implements IWebActivityOperator {

    /**
     * Uses the runtime class's simple name, so log lines from a subclass carry the subclass name
     * rather than BaseWebActivity.
     */
    public final String TAG = getClass().getSimpleName();

    //action bar
    protected CommonActionBar mTitle;

    //data
    protected Bundle mBundle;
    protected String mUrl;
    protected String mCoverUrl;

    protected WebManager mWebManager;
    protected OfflineWebView mWebView;
    protected WebAdapterWrapper mWebAdapter;
    /**
     * Filled from the "safe_url" extra (false when absent) and passed to WebConfig through
     * setUrlIsSafe.
     */
    protected boolean mIsSafeUrl;

    //show loading by web
    protected boolean mHideLoadingByWeb = false;

    /**
     * Defaults apply when the intent has no extras. With extras, initData clears isLoadingVisible
     * whenever the progress bar is visible, so at most one of the two indicators is requested.
     */
    protected boolean isProgressVisible = true;
    protected boolean isLoadingVisible = false;
    /**
     * Stays false when there is no bundle, but initData defaults it to true when a bundle exists
     * and lacks the key.
     */
    protected boolean isHardwareAcceleration;
    protected boolean isForbidGoBack;

    /**
     * Holds the class found by name in the constructor, or null when it cannot be loaded. Every
     * reflective read and write of its fields checks for null first.
     */
    protected Class<?> mQQNotifyUtil = null;

    //根布局
    protected FrameLayout mContainer;

    public static final int PAY_REQUEST_CODE = 100;
    public static final int WEAR_MEDAL_REQUEST_CODE = 112;

    /**
     * onActivityResult here only branches on request code 1 and this code. Results for any other
     * request code reach only mResultListener.
     */
    public static final int CODE_MODIFY_GROUP_NAME = 895;
    /**
     * Intent extra key. When it is true, finish also closes every activity in the app's activity
     * list that is not a BaseWebActivity.
     */
    public static final String KILL_ALL_ACTIVITY_ON_FINISH = "KILL_ALL_ACTIVITY_ON_FINISH";

    /**
     * Set in addJavascriptInterface. It stays null when WebViewCoreApi cannot build the "media"
     * interface.
     */
    public IBaseJavascriptInterface mMediaJs;
    public AppJavascriptInterface mAppJavascriptInterface;

    /**
     * Receives every onActivityResult call, posted to the UI thread, before this class handles
     * request codes itself.
     */
    public ActivityResultListener mResultListener;

    /**
     * Result sink for requestPermission. Exactly one of its two methods is called per answered
     * request.
     */
    public interface PermissionCallback {
        void onPermissionDenied();

        void onPermissionGranted();
    };

    /**
     * Only one pending permission request is tracked. A second request overwrites both the
     * listener and mResultCode, so only the latest callback is answered.
     */
    public PermissionCallback mPermissionListener;
    public int mResultCode;

    /**
     * A missing class throws ClassNotFoundException, which leaves mQQNotifyUtil null. The
     * reflective selection handoff in initData and finish is then skipped.
     */
    protected BaseWebActivity() {
        try {
            mQQNotifyUtil = Class.forName("com.tencent.now.app.start.QQNotifyUtil");
        } catch (ClassNotFoundException e) {
            mQQNotifyUtil = null;
        }
    }

    /**
     * Network name recorded at the last notification. It is sent to the page as "oldType" on the
     * next change.
     */
    private String mCurrentNetworkName;

    /**
     * Sends a "networkchange" callback only when the type differs from type_last (0 none, 1
     * mobile, 2 Wi-Fi, as passed by mNetEventor). type_last starts at -1, so the first event is
     * always sent. For example, Wi-Fi followed by Wi-Fi dispatches once, and a following mobile
     * event dispatches again.
     */
    private void notifyNetChangeToJS(int type_last) {
        // Network events can arrive before the adapter exists or after onCreate bailed out. In
        // that case nothing is sent and type_last is left unchanged.
        if (mWebAdapter == null) {
            return;
        }
        if (this.type_last != type_last) {
            this.type_last = type_last;
            new JSCallDispatcher(mWebManager)
                    .callback(mWebManager.getCallback("networkchange"))
                    .errCode(0)
                    .useOldFunc(true)
                    .addResultKV("state", this.type_last)
                    .addResultKV("oldType", mCurrentNetworkName)
                    .addResultKV("currentType", DeviceJavacriptInterface.getNetworkName())
                    .dispatcher();
            // Refreshed after dispatch, so the next notification's oldType equals this
            // notification's currentType.
            mCurrentNetworkName = DeviceJavacriptInterface.getNetworkName();
        }
    }

    /**
     * @return 此页面布局
     */
    protected int getLayout() {
        // 包含下拉刷新工具的布局
        return R.layout.activity_pullfresh_webview;
    }

    /**
     * 初始化一个actionbar
     */
    protected CommonActionBar initActionBar() {
        // Returns null when the intent is null or the layout has no action_bar view. mTitle can
        // therefore be null, and WebManager.getTitle passes that null on.
        View view = findViewById(R.id.action_bar);
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        CommonActionBar actionBar = null;
        if (view != null) {
            actionBar = new CommonActionBar(this, view);
            // "right_close" takes precedence over "hide_title_left". Both hide the left button,
            // but only "right_close" shows a close icon on the right that finishes the page.
            if (intent.getBooleanExtra("right_close", false)) {
                actionBar.hideLeftButton();
                actionBar.setRightImage(R.drawable.pm_close);
                actionBar.setRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else if (intent.getBooleanExtra("hide_title_left", false)) {
                actionBar.hideLeftButton();
            } else {
                //左上角退出
                actionBar.setLeftListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            // This flag only changes the bar background to white. The divider line is disabled on
            // the next line whether or not the flag is set.
            if (intent.getBooleanExtra("hide_title_divider", false)) {
                actionBar.setActionBarBackground(R.color.color_white);
            }
            actionBar.disableDividerLine();
        }
        return actionBar;
    }

    @Override
    public void addJavascriptInterface() {

        // WebManager reaches this method through its addJavascriptInterfaces override. It
        // registers nothing while the adapter is null.
        if (mWebAdapter == null) {
            LogUtil.e(TAG, "web wrapper is null, return");
            return;
        }
        // 添加通用UI接口
        new UIJavascriptInterface(mWebManager).addToWrapper();

        Intent intent = getIntent();
        if (intent != null) {
            // The "fansgroup" interface is added only for pages opened with "query_balance", the
            // same flag that starts the balance query in onCreate.
            if (intent.getBooleanExtra("query_balance", false)) {
                IBaseJavascriptInterface js = WebViewCoreApi.buildJavascriptInterface(mWebManager, "fansgroup");
                if (js != null) {
                    js.addToWrapper();
                }
            }
        }

        // Kept in a field, unlike most interfaces here, so other code can reach the app interface
        // after registration.
        mAppJavascriptInterface = new AppJavascriptInterface(mWebManager);
        mAppJavascriptInterface.addToWrapper();

        // 添加贵族相关接口
        new NobilityLevelJavascriptInterface(mWebManager).addToWrapper();

        // 添加资产相关接口
        new MoneyJavascriptInterface(mWebManager).addToWrapper();

        // 添加媒体相关接口 (分享 拍照等)
        mMediaJs = WebViewCoreApi.buildJavascriptInterface(mWebManager, "media");
        // Interfaces built through WebViewCoreApi may come back null and are then skipped.
        // Interfaces constructed directly with new are always added.
        if (mMediaJs != null) {
            mMediaJs.addToWrapper();
        }

        // 添加短视频相关接口
        IBaseJavascriptInterface videoJS = WebViewCoreApi.buildJavascriptInterface(mWebManager, "shortVideo");
        if (videoJS != null) {
            videoJS.addToWrapper();
        }

        // 设备相关
        new DeviceJavacriptInterface(mWebManager).addToWrapper();

        new DataJavascriptInterface(mWebManager).addToWrapper();

        // QQ相关
        IBaseJavascriptInterface qqJs = WebViewCoreApi.buildJavascriptInterface(mWebManager, "qq");
        if (qqJs != null) {
            qqJs.addToWrapper();
        }

        // 排行榜
        new RankJavascriptInterface(mWebManager).addToWrapper();

        new LocationJavascriptInterface(mWebManager).addToWrapper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 修复 8.0 系统在透明主题时设置方向的问题
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ActivityOrientationHelper.isTranslucentOrFloating(this)) {
            ActivityOrientationHelper.fixOrientation(this);
        }
        super.onCreate(savedInstanceState);
        // Starts the "web_performance" trace that is logged at the end of onCreate and of every
        // onResume.
        PerformanceUtil.init("web_performance");
        Intent intent = getIntent();

        // hasExtra is checked so that an absent extra leaves the global DebugSwitch flag as it
        // was, instead of resetting it to false.
        if ((intent != null) && intent.hasExtra("DEV_PAY_SANDBOX")) {
            DebugSwitch.DEV_PAY_SANDBOX = intent.getBooleanExtra("DEV_PAY_SANDBOX", false);
        }

        setContentView(getLayout());

        // Clears the window background.
        getWindow().setBackgroundDrawable(null);
        // getLayout must provide a FrameLayout with id container. Its parent and the container
        // itself are handed to mWebManager.onCreate.
        mContainer = (FrameLayout) findViewById(R.id.container);

        //初始化actionBar
        mTitle = initActionBar();

        // Order matters here. initData fills the flags and mUrl, initWebManager creates the
        // manager whose getConfig reads those flags, and createWebAdapter then needs both.
        initData(intent);
        initWebManager();

        mWebAdapter = mWebManager.createWebAdapter(mUrl);
        // A failed adapter finishes the page and skips all event registration. onDestroy still
        // runs its unregister calls, and its lifecycle forwarding is null-guarded.
        if (mWebAdapter == null) {
            LogUtil.e(TAG, "Web Wrapper init failed");
            finish();
            return;
        }

        mWebManager.onCreate((ViewGroup) mContainer.getParent(), mContainer);
        // 开始加载界面
        mWebManager.go();

        // 注册可见性变化事件
        AppRuntime.getComponent(MultiProcessEvent.class)
                .register("visibleChange", new com.tencent.now.framework.eventcenter.OnEvent() {
                    @Override
                    public void onRecv(String eventID, Bundle data) {
                        // A "visibleChange" event from any process reports the page as hidden (0).
                        // Only onResume reports it visible again.
                        mWebAdapter.notifyVisibleChange(0);
                    }
                });

        // 注册关闭页面事件
        AppRuntime.getComponent(MultiProcessEvent.class)
                .register("finish_web_record", new com.tencent.now.framework.eventcenter.OnEvent() {
                    @Override
                    public void onRecv(String eventID, Bundle data) {
                        finish();
                    }
                });

        // Baseline network name, so the first change reports the network the page started on as
        // oldType.
        mCurrentNetworkName = DeviceJavacriptInterface.getNetworkName();

        initIPC();

        // web页面做余额查询, 创建一个余额查询请求
        if (intent != null && intent.getBooleanExtra("query_balance", false)) {
            // The balance query runs only when "query_balance" is set and "account_st" is present.
            // A missing "my_uin" extra is sent as uin 0.
            byte[] accountSt = intent.getByteArrayExtra("account_st");
            if (accountSt != null) {
                long uin = intent.getLongExtra("my_uin", 0);
                BalanceHelper.queryTBalance(uin, accountSt);
            }
        }

        // 是否退出所有activity, 是的话就设置标记
        if (intent != null && intent.getBooleanExtra(KILL_ALL_ACTIVITY_ON_FINISH, false)) {
            // Read in finish, after super.finish.
            killAllActivityOnFinish = true;
        }

        // Marks the end of onCreate in the "web_performance" trace started above.
        PerformanceUtil.log("web_performance", "onCreate finish");
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // 如果是非全屏 android 8.0 主题，且设置横屏会报错
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ActivityOrientationHelper.isTranslucentOrFloating(this)) {
            // Any orientation request is dropped on Android 8.0 when the theme is translucent or
            // floating, matching the check in onCreate.
            return;
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * 初始化传进来的数据
     */
    private void initData(Intent intent) {
        // With a null intent or no extras, every field keeps its declared default and mUrl stays
        // null.
        if (intent != null) {
            mBundle = intent.getExtras();
            if (mBundle != null) {
                // Overwrites a global static flag on every page open. It becomes false when the
                // key is absent.
                NetworkUtil.hasShow4gTips = mBundle.getBoolean("has_show_4g_tips");
                mUrl = mBundle.getString("url");
                mIsSafeUrl = mBundle.getBoolean("safe_url");
                mCoverUrl = mBundle.getString("cover_url");
                isProgressVisible = mBundle.getBoolean("progress_visible", true);
                isHardwareAcceleration = mBundle.getBoolean("is_hardware_acceleration", true);
                mHideLoadingByWeb = mBundle.getBoolean("remove_loading_byweb", false); // 加载完成后是否需要隐藏loading
                isLoadingVisible = mBundle.getBoolean("show_loading", false);
                isForbidGoBack = mBundle.getBoolean("forbidden_go_back", false);

                // Example: progress_visible true and show_loading true give isLoadingVisible
                // false. show_loading only takes effect when progress_visible is false.
                if (isProgressVisible) {
                    isLoadingVisible = false;
                }

                //通过反射写入已选中的uin列表
                if (mQQNotifyUtil != null) {
                    try {
                        // Any reflection failure, such as a missing or inaccessible field, is
                        // caught and logged, so the page still loads without the selection list.
                        Field f = mQQNotifyUtil.getDeclaredField("sSelectedUinJsonArray");
                        if (f != null) {
                            f.set(mQQNotifyUtil, mBundle.getString("selected_uins_json_array"));
                        }
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                }
            }
        }
        //上报页面类名
        RoomEventCenter.getInstance().process(
                new CrashReportEvent("webview_class_name", getClass().getSimpleName() + "\r\n")
                        .setType(512));
    }

    private void initWebManager() {
        // Exposes this activity's support and framework fragment managers to the web framework,
        // and turns its close-page request into finish.
        IWebParentProxy proxy = new IWebParentProxy() {
            @Override
            public FragmentManager getV4FragmentManager() {
                return BaseWebActivity.this.getSupportFragmentManager();
            }

            @Override
            public android.app.FragmentManager getFragmentManager() {
                return BaseWebActivity.this.getFragmentManager();
            }

            @Override
            public Activity getActivity() {
                return BaseWebActivity.this;
            }

            @Override
            public void closeCurrentPage() {
                finish();
            }

        };
        WebParentProxy webParentProxy = new WebParentProxy(proxy);
        // getConfig calls createConfig on every call, so subclass overrides apply. getTitle
        // returns mTitle as it is at call time.
        mWebManager = new WebManager(webParentProxy) {
            @Override
            public WebConfig getConfig() {
                return BaseWebActivity.this.createConfig();
            }

            @Override
            public CommonActionBar getTitle() {
                return BaseWebActivity.this.mTitle;
            }

            @Override
            public void initH5(OfflineWebView webView) {
                BaseWebActivity.this.initH5(webView);
            }

            @Override
            public void addJavascriptInterfaces() {
                BaseWebActivity.this.addJavascriptInterface();
            }

            // Intentionally left empty here; constants passed in are dropped.
            @Override
            public void setRNConstants(HashMap<String, String> constants) {
            }
        };
    }

    /**
     * Builds the web configuration from fields set by initData. Pull-to-refresh, auto-play video
     * and the error view are always on. The progress bar is offset 49dp, converted to pixels by
     * DeviceManager.dip2px. Subclasses may override this.
     */
    protected WebConfig createConfig() {
        return new WebConfig.Builder()
                .setNeedPullToRefresh(true)
                .setNeedHardwareAcceleration(isHardwareAcceleration)
                .setHideLoadingByWeb(mHideLoadingByWeb)
                .setProgressBarTopMargin(DeviceManager.dip2px(this, 49))
                .setNeedAutoPlayVideo(true)
                .setForbidGoBack(isForbidGoBack)
                .setNeedLoading(isLoadingVisible)
                .setNeedErrorView(true)
                .setNeedProgressBar(isProgressVisible)
                .setUrlIsSafe(mIsSafeUrl)
                .setLoadingScale(1.8f)
                .build();
    }

    /**
     * Called by WebManager with the web view it created. A null view finishes the page; otherwise
     * the view is stored before onWebViewInit runs, so that hook can use mWebView.
     */
    private void initH5(final OfflineWebView webView) {
        mWebView = webView;
        if (mWebView != null) {
            onWebViewInit();
        } else {
            LogUtil.e(TAG, "WebView cannot is null");
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lifecycle calls are null-guarded because onCreate may finish before the adapter is
        // assigned.
        if (mWebAdapter != null) {
            mWebAdapter.onActivityStart();
        }
    }

    /**
     * Skips the first resume, so the initial display is not reported as a visibility change.
     * Sequence: create, resume (no call), stop (0), resume (1).
     */
    private boolean mHasInvokeResume = false;

    @Override
    public void onResume() {
        super.onResume();
        if (mWebAdapter != null) {
            mWebAdapter.onActivityResume();
        }

        // 页面激活
        if (mHasInvokeResume && mWebAdapter != null) {
            mWebAdapter.notifyVisibleChange(1);
        }

        mHasInvokeResume = true;

        PerformanceUtil.log("web_performance", "onResume finish");
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mWebAdapter != null) {
            mWebAdapter.onActivityPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Every stop also reports the page hidden (0).
        if (mWebAdapter != null) {
            mWebAdapter.onActivityStop();
            // 页面不可见
            mWebAdapter.notifyVisibleChange(0);
        }
    }

    @Override
    public void finish() {
        // 退出后需要关闭键盘,公共处理掉
        if (getCurrentFocus() != null) {
            // The keyboard is hidden first, while the focused view's window token is still
            // attached.
            UIUtil.hideKeyboard(this, getCurrentFocus().getWindowToken());
        }
        // The adapter's finish handling and a hidden flag (0) are sent before super.finish.
        if (mWebAdapter != null) {
            mWebAdapter.onActivityFinish();
            mWebAdapter.notifyVisibleChange(0);
        }

        try {
            // Copies the selection state from the class in mQQNotifyUtil into the launching
            // intent, and returns it as RESULT_OK only when both uin and wording are non-empty.
            // This happens before super.finish so the caller receives the result. Any reflection
            // or cast failure is logged, and the finish goes ahead.
            if (mQQNotifyUtil != null) {
                Field sSelectedUin = mQQNotifyUtil.getField("sSelectedUin");
                Field sSelectedWordingText = mQQNotifyUtil.getField("sSelectedWordingText");
                if (!TextUtils.isEmpty((String) sSelectedUin.get(mQQNotifyUtil)) && !TextUtils.isEmpty((String) sSelectedWordingText.get(
                        mQQNotifyUtil))) {
                    Intent intent = getIntent();
                    Field sSelectedCount = mQQNotifyUtil.getField("sSelectedCount");
                    Field sSelectedUinJsonArray = mQQNotifyUtil.getField("sSelectedUinJsonArray");
                    intent.putExtra("selected_uins", (String) sSelectedUin.get(mQQNotifyUtil));
                    intent.putExtra("selected_wording", (String) sSelectedWordingText.get(mQQNotifyUtil));
                    intent.putExtra("selected_count", ((Integer) sSelectedCount.get(mQQNotifyUtil)).intValue());
                    intent.putExtra("selected_uins_json_array", (String) sSelectedUinJsonArray.get(mQQNotifyUtil));
                    setResult(RESULT_OK, intent);
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        // The page finishes first; only then are other activities closed.
        super.finish();

        // 如果需要在页面退出时, 退出其余的所有 Activity
        if (killAllActivityOnFinish) {
            // Skips every BaseWebActivity, including this one and any other open web pages. Only
            // non-web activities are finished.
            List<Activity> list = AppRuntime.getActivityMgr().getActivityList();
            for (Activity activity : list) {
                if (!(activity instanceof BaseWebActivity)) {
                    activity.finish();
                }
            }
        }
    }

    // 是否在页面退出时, 退出所有得 Activity
    private boolean killAllActivityOnFinish = false;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Posted to the UI thread queue, so the listener runs after this method returns, not
        // within it.
        if (mResultListener != null) {
            ThreadCenter.postDefaultUITask(new Runnable(){
                @Override public void run() {
                    mResultListener
                            .onActivityRes(requestCode, resultCode, data);
                }
            });
        }
        // Request code 1 is the camera result. The adapter's "media" interface gets
        // finishOpenCamera(Bundle) through reflection. getDeclaredMethod finds only methods
        // declared on the exact runtime class, and a failure is only printed.
        if (requestCode == 1) {
            // 返回拍照结果的时候
            Bundle bundle = new Bundle();
            bundle.putInt("requestCode", requestCode);
            bundle.putInt("resultCode", resultCode);
            IBaseJavascriptInterface mediaJS = null;
            if (mWebAdapter != null) {
                mediaJS = mWebAdapter.getJavaScriptInterface("media");
            }
            if (mediaJS != null) {
                Class<? extends IBaseJavascriptInterface> clazz = mediaJS.getClass();
                try {
                    Method finishOpenCameraMethod = clazz.getDeclaredMethod("finishOpenCamera", bundle.getClass());
                    finishOpenCameraMethod.invoke(mediaJS, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == CODE_MODIFY_GROUP_NAME && resultCode == RESULT_OK) {
            // 修改群名称回调
            String name = data.getStringExtra("newName");
            // The name comes from the "newName" extra of the returned data.
            LogUtil.i(TAG, "new name=" + name);
            // The page must have registered a "titleEdit" callback; without one, nothing is sent.
            String callback = mWebManager.getCallback("titleEdit");
            if (!TextUtils.isEmpty(callback)) {
                new JSCallDispatcher(mWebManager)
                        .callback(callback)
                        .errCode(0)
                        .useOldFunc(false)
                        .addResultKV("name", name)
                        .dispatcher();
            }
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setActivityResultListener(ActivityResultListener resultListener) {
        mResultListener = resultListener;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The adapter gets the new intent first. The default handling runs only when the adapter
        // reports it did not consume the intent, or when no adapter exists.
        if (mWebAdapter != null) {
            if (!mWebAdapter.onNewIntent(intent)) {
                super.onNewIntent(intent);
            }
        } else {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The web manager consumes the back press first, for example to navigate back within the
        // page. Otherwise the default handling runs, and any exception from it falls back to
        // finish, so back always leaves the page.
        if (mWebManager != null && mWebManager.onBackPress()) {
            LogUtil.i(TAG, "Activity onBackPressed: consume it, just return");
            return;
        }

        try {
            LogUtil.i(TAG, "Activity super.onBackPressed");
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mWebAdapter == null) {
            return super.onKeyDown(keyCode, event);
        }
        // 先执行wrapper中的onKeyDown，执行完,再执行父类onKeyDown
        return (mWebAdapter.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event));
    }

    /**
     * 保留上次的网络类型
     */
    int type_last = -1;

    /**
     * Created with the activity, so events can arrive as soon as it exists. Closed maps to 0 and
     * shows a toast, Wi-Fi to 2 and other networks to 1. networkChange runs on every Wi-Fi or
     * mobile event, even when notifyNetChangeToJS suppresses a duplicate type, but it never runs
     * for a closed network.
     */
    private Eventor mNetEventor = new Eventor().addOnEvent(new OnEvent<NetworkChangeEvent>() {
        @Override
        public void onRecv(NetworkChangeEvent e) {
            if (e == null) {
                return;
            }
            //通知web页面网络变化

            if (e.closed) {
                // 无网络
                UIUtil.showToast(getString(R.string.web_network_error), false);
                notifyNetChangeToJS(0);
            } else {
                if (e.isWifi) {
                    notifyNetChangeToJS(2);
                    networkChange(true);
                } else {
                    notifyNetChangeToJS(1);
                    networkChange(false);
                }
            }
        }
    });

    @Override
    public void onDestroy() {
        // Removes the network listener first, so no network callback reaches the manager after it
        // is nulled below.
        mNetEventor.removeAll();
        mNetEventor = null;

        // The two events from onCreate are unregistered by name, before mWebManager is destroyed.
        AppRuntime.getComponent(MultiProcessEvent.class).unregister("visibleChange");
        AppRuntime.getComponent(MultiProcessEvent.class).unregister("finish_web_record");

        if (mWebAdapter != null) {
            mWebAdapter.onActivityDestroy();
        }
        if (mWebManager != null) {
            // The adapter is torn down before the manager. The manager is nulled afterwards, and
            // the IPC events that read it are released right after.
            mWebManager.destroy();
        }
        mWebManager = null;
        releaseIPC();
        //释所占用的内存
        releaseMemory();

        // super.onDestroy runs last, after all of this activity's cleanup.
        super.onDestroy();
    }

    /**
     * Removes the container's child views and calls the input method service's windowDismissed
     * with the decor view's window token, so the service drops its references to this window.
     */
    private void releaseMemory() {
        // 把窗口的所有view都删除
        View view = findViewById(R.id.container);
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }

        // 释放输入法的持有当前的targetView
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // 修复Android系统Bug引起的InputMethodManager所持的View以及InputConnection中持有的target View以及进而持有的Activity
        // 句柄泄露问题
        Method windowDismissedMethod;
        try {
            // getMethod finds only public methods. If the method is absent, NoSuchMethodException
            // is caught and logged, and the remaining cleanup still runs.
            windowDismissedMethod = InputMethodManager.class.getMethod("windowDismissed", IBinder.class);
            if (windowDismissedMethod != null) {
                windowDismissedMethod.setAccessible(true);
                windowDismissedMethod.invoke(imm, getWindow().getDecorView().getWindowToken());
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        ViewUtils.fixInputMethodManagerLeak(getParent());
        // The audio manager cleanup is skipped when the app runs as a plugin.
        if (!BasicUtils.isRunningPlugin()) {
            ViewUtils.fixAudioManagerLeak(this);
        }
    }

    /**
     * 初始化进程间通信
     */
    public void initIPC() {
        // 注册短视频上传任务分发消息
        AppRuntime.getComponent(MultiProcessEvent.class)
                .register("VideoFeedsManager", new com.tencent.now.framework.eventcenter.OnEvent() {
                    @Override
                    public void onRecv(String eventID, Bundle data) {
                        // Maps upload type to a page callback: 0 uploading, 1 progress (adds
                        // "progress"), 2 success (adds "feedID"), 3 failed. Example: type 1 with
                        // msg 0.5 sends shortVideoUploadProgress with progress 0.5.
                        if (data == null) {
                            return;
                        }
                        int type = data.getInt("type", -1);
                        float msg = data.getFloat("msg", 0);
                        String msgString = data.getString("feedID", "");
                        LogUtil.e("multiview", "web type:" + type + " progress:" + msg);
                        String callback = null;

                        Map<String, Object> map = new HashMap<>();
                        JSCallDispatcher dispatcher = new JSCallDispatcher(mWebManager);

                        if (type == 0) {
                            callback = mWebManager.getCallback("shortVideoUploading");
                        } else if (type == 1) {
                            callback = mWebManager.getCallback("shortVideoUploadProgress");
                            dispatcher.addResultKV("progress", msg);
                        } else if (type == 2) {
                            callback = mWebManager.getCallback("shortVideoUploadSuccess");
                            dispatcher.addResultKV("feedID", msgString);
                        } else if (type == 3) {
                            callback = mWebManager.getCallback("shortVideoUploadFailed");
                        }

                        dispatcher.callback(callback)
                                .errCode(0)
                                .useOldFunc(false)
                                .dispatcher();
                    }
                });

        // 图片上传成功事件
        AppRuntime.getComponent(MultiProcessEvent.class)
                .register("PicFeedUploadEvent", new com.tencent.now.framework.eventcenter.OnEvent() {
                    @Override
                    public void onRecv(String eventID, Bundle data) {
                        // The "uploadImage" callback is looked up before the data check. Nothing
                        // is sent unless the page registered it and data is present. Missing keys
                        // default to state -1 and an empty url.
                        String callback = mWebManager.getCallback("uploadImage");
                        if (data == null || TextUtils.isEmpty(callback)) {
                            return;
                        }
                        int state = data.getInt("state", -1);
                        String url = data.getString("url", "");
                        LogUtil.e("multiview", "web state = " + state + " url = " + url);
                        JSCallDispatcher dispatcher = new JSCallDispatcher(mWebManager);
                        dispatcher.addResultKV("state", state)
                                .addResultKV("url", url);
                        dispatcher.callback(callback)
                                .errCode(0)
                                .useOldFunc(false)
                                .dispatcher();
                    }
                });

        AppRuntime.getComponent(MultiProcessEvent.class)
                .register("ShareEvent", new com.tencent.now.framework.eventcenter.OnEvent() {
                    @Override
                    public void onRecv(String eventID, Bundle data) {
                        // The subclass hook runs before validation, so it sees every share event,
                        // including ones with null data.
                        onShareResultCome(eventID, data);

                        if (data == null) {
                            LogUtil.e("multiview", "web ShareEvent data is null");
                            return;
                        }
                        // Unlike the other events, the callback name comes from the event data,
                        // not from mWebManager.
                        String callback = data.getString("callback");
                        if (TextUtils.isEmpty(callback)) {
                            LogUtil.e("multiview", "web ShareEvent callback is null");
                            return;
                        }
                        int share_success = data.getInt("share_success", -1);
                        int share_type = data.getInt("share_source", -1);

                        LogUtil.e("multiview", "web ShareEvent，callback = " + callback + " shareSuccess = " + share_success + " shareSource = " + share_type);

                        // share_success 0 maps to shareResult 0. Any other value, including -1
                        // when the key is missing, maps to shareResult 1.
                        if (share_success == 0) {
                            new JSCallDispatcher(mWebManager)
                                    .callback(callback)
                                    .errCode(0)
                                    .useOldFunc(false)
                                    .addResultKV("shareResult", 0)
                                    .addResultKV("shareSource", share_type)
                                    .dispatcher();
                        } else {
                            new JSCallDispatcher(mWebManager)
                                    .callback(callback)
                                    .errCode(0)
                                    .useOldFunc(false)
                                    .addResultKV("shareResult", 1)
                                    .addResultKV("shareSource", share_type)
                                    .dispatcher();
                        }
                    }
                });
    }

    /**
     * Hook for subclasses. By default it only logs; the page callback is sent by the ShareEvent
     * handler after it returns.
     */
    protected void onShareResultCome(String eventID, Bundle data) {
        LogUtil.i(TAG, "onShareResultCome");
    }

    /**
     * Unregisters by name the three events registered in initIPC; it is called from onDestroy.
     */
    public void releaseIPC() {
        AppRuntime.getComponent(MultiProcessEvent.class).unregister("VideoFeedsManager");
        AppRuntime.getComponent(MultiProcessEvent.class).unregister("PicFeedUploadEvent");
        AppRuntime.getComponent(MultiProcessEvent.class).unregister("ShareEvent");
    }

    /**
     * Below Android M the permission counts as granted and the callback fires immediately.
     * Otherwise a granted permission fires it immediately too. If not granted, the callback and
     * request code are stored and the system request is made, with resultCode as its request code.
     */
    public void requestPermission(String permission, int resultCode, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onPermissionGranted();
        } else {
            if (isPermissionGranted(permission)) {
                callback.onPermissionGranted();
            } else {
                mPermissionListener = callback;
                ActivityCompat.requestPermissions(this,
                        new String[]{permission}, resultCode);
                mResultCode = resultCode;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is cancelled, calls neither callback method.
        if (grantResults.length <= 0) {
            return;
        }
        // Results for other request codes are ignored. Only the first grant result is checked,
        // since requestPermission asks for one permission.
        if (mResultCode == requestCode) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                mPermissionListener.onPermissionDenied();
            } else {
                mPermissionListener.onPermissionGranted();
            }
        }
    }

    /**
     * checkSelfPermission exists from API 23 on, and this method is only reached from the Android
     * M or later branch of requestPermission.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean isPermissionGranted(String permission) {
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
}
