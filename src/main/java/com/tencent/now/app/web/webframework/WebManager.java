/*
 * Hosts an H5 page inside an activity or fragment and routes its events to the views around it.
 * createWebAdapter must run before onCreate: it rewrites the URL for test or proxy hosts and
 * builds a fresh WebViewAdapter, while init throws when no adapter exists. init builds the
 * OfflineWebView, applies the WebConfig settings and listeners, registers the JavaScript
 * interfaces and then assembles a ComponentManager of loading, progress, error and title
 * components. Web view events and calls such as go, refreshPage and showErrorView are then
 * forwarded to that manager. JavaScript callback names live in the adapter's callback map, shared
 * by putCallback, the "event" interface and onTitleClick.
 */
package com.tencent.now.app.web.webframework;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.falco.base.IAppTest;
import com.tencent.falco.framework.Falco;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.now.app.common.widget.CommonActionBar;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.web.javascriptinterface.AccountJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.NewJavascriptInterface;
import com.tencent.room.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

public abstract class WebManager implements ErrorViewController.ErrorViewClickListener, IWebManager,
    TitleController.TitleClickListener {

  private static final String TAG = "WebWrapper";

  /**
   * Prefix put in front of a matching host, so "now.qq.com" becomes "fastest.now.qq.com"; its
   * presence in a host also marks the host as already rewritten.
   */
  private static final String FAST = "fastest.";
  // WebWrapper client
  protected OfflineWebView mWebView;
  /**
   * Gives access to the host activity, which init passes to the adapter's onActivityCreate.
   */
  private WebParentProxy mProxy;

  private Context mContext;
  private ViewGroup mRootView;
  private ViewGroup mWebContainer;
  /**
   * Replaced on every createWebAdapter call; the previous adapter gets onActivityDestroy first.
   */
  private WebAdapterWrapper mWebAdapter;
  private WebConfig mWebConfig;

  // url
  private String mUrl;

  // RN页面的URL
  private String mRNUrl;

  // 通过js方式给H5页面注册的函数回调
  private Map<String, String> mCallbackMap;
  private CommonActionBar mTitle;
  private ComponentManager mComponentManager; // manager all comp view

  /**
   * Copied into the ComponentManager only when createComponentManager builds it, so it has to be
   * set before onCreate to take effect.
   */
  private ComponentManager.OnLoadingListener mLoadingListener;

  public WebManager(final WebParentProxy parent) {
    mProxy = parent;
  }

  /**
   * 所有的初始化工作
   *
   * @param rootView 最外层View,主要用于找出除去加载状态的四周控件情况。
   * 主要用于Fragment, Activity也需要传入这个
   * @param webContainer 最外层view中负责显示webView的容器
   */
  @Override
  public final void onCreate(final ViewGroup rootView, final ViewGroup webContainer) {
    Log.i(TAG, " into onCreate");
    mRootView = rootView;
    mWebContainer = webContainer;

    // The context comes from the web container, so webContainer must not be null.
    mContext = mWebContainer.getContext();

    init();
  }

  /**
   * 把非代理域名替换为代理域名
   *
   * @param previewUrl 非代理域名
   * @return 替换后的域名
   */
  private static String changeToFastProxy(String previewUrl) {
    Uri uri = Uri.parse(previewUrl);
    String domain = uri.getAuthority();
    Uri.Builder builder = uri.buildUpon();
    if (domain != null && (domain.contains("huiyin.qq.com") || domain.contains("now.qq.com"))
        && !domain.contains(FAST)) {
      builder.authority(FAST + domain);
    }
    return builder.build().toString();
  }

  /**
   * 创建Web Adapter
   *
   * @param url 跳转传递的参数
   * @return WebAdapterWrapper 返回Web Adapter Wrapper 调用Activity 或 Fragment跳转
   */
  public final WebAdapterWrapper createWebAdapter(String url) {
    /* 切换H5环境到测试环境 */
    if (AppConfig.getH5TestEnv4jiaoyou()
        && !TextUtils.isEmpty(url)
        && !url.contains("h5test.now.qq.com")) {
      url = url.replace("now.qq.com", "h5test.now.qq.com");
    }

    // Runs after the test-host rewrite, so "h5test.now.qq.com" still matches "now.qq.com" and
    // becomes "fastest.h5test.now.qq.com".
    if (url != null
        && Falco.getService(IAppTest.class)
        .getWebFastestConfig()
        .get()) { // 按配置切换到FastestProxy
      url = changeToFastProxy(url);
    }

    mUrl = url;
    mRNUrl = mUrl;

    // The old adapter is torn down before it is replaced, so two adapters never stay alive
    // together.
    if (mWebAdapter != null) {
      mWebAdapter.onActivityDestroy();
      mWebAdapter = null;
    }
    mWebAdapter = new WebViewAdapter();

    if (mWebAdapter == null) {
      // 对应的url, 打开失败
      LogUtil.e(TAG, "create Web Wrapper failed");
      throw new IllegalArgumentException("Web Wrapper is cannot null, please check url");
    }
    return mWebAdapter;
  }

  @Override
  public final WebAdapterWrapper getWebAdapter() {
    return mWebAdapter;
  }

  /**
   * 初始化所有组件
   */
  private void init() {
    Log.i(TAG, "into init");

    // Enforces the call order: createWebAdapter must already have set the adapter.
    if (mWebAdapter == null) {
      throw new IllegalArgumentException("Web Adapter is cannot null");
    }
    // The config must be read before initHelper, because setWebView reads it. The component
    // manager is built last because it needs mTitle and mWebConfig.
    mWebConfig = getConfig();
    mCallbackMap = mWebAdapter.getCallbackMap();
    initHelper(); // init webView
    mTitle = getTitle();
    new EventJavascriptInterface(this).addToWrapper();
    new AccountJavascriptInterface(this).addToWrapper();
    addJavascriptInterfaces(); // 添加Javascript interface
    mWebAdapter.onActivityCreate(mProxy.getParentActivity());
    createComponentManager();
  }

  private void initHelper() {
    // init webview
    if (mWebAdapter instanceof WebViewAdapter) {
      // The pull-to-refresh choice comes from the config, and the anonymous subclass leaves
      // initWebView empty.
      WebViewHelper helper =
          new WebViewHelper(mWebContainer, mWebConfig.getNeedPullToRefresh()) {
            @Override public void initWebView() {

            }
          };
      mWebView = helper.getWebView();

      // The web view is configured before initH5, so the subclass hook sees the final settings and
      // listeners.
      setWebView();

      initH5(mWebView);

      ((WebViewAdapter) mWebAdapter).setWebViewHelper(helper);
    }
  }

  private void createComponentManager() {
    if (mWebConfig == null) {
      mWebConfig = WebConfig.getDefaultConfig();
    }

    ComponentManager.Builder builder = new ComponentManager.Builder();

    // 创建Loading View 模块
    if (mWebConfig.getNeedLoading() && mRootView != null) {
      IComponent loading;
      loading = mWebConfig.getCustomLoadingView();
      if (loading == null) {
        loading = new LoadingController(mRootView);
        ((LoadingController) loading).setHideLoadingByWeb(mWebConfig.getHideLoadingByWeb());
        ((LoadingController) loading).setScale(mWebConfig.getLoadingScale());
        ((LoadingController) loading).setTextVisible(mWebConfig.getNeedLoadingText());
      }
      builder.setLoadingView(loading);
    }
    // 创建ProgressBar 模块
    if (mWebConfig.getNeedProgressBar()  && mRootView != null) {
      IComponent progressBar;
      progressBar = mWebConfig.getCustomProgressBar();
      if (progressBar == null) {
        // The built-in progress bar takes its colour from the current URL.
        progressBar = new ProgressBarController(mRootView, mWebConfig.getProgressBarTopMargin());
        ((ProgressBarController) progressBar).setProgressBarColor(mUrl);
      }
      builder.setProcessBar(progressBar);
    }
    // 创建ErrorView 模块
    if (mWebConfig.getNeedErrorView() && mWebContainer != null) {
      // Passing this as listener routes retry clicks to onErrorViewClick.
      builder.setErrorView(new ErrorViewController(mWebContainer, this));
    }

    if (mTitle != null) {
      builder.setTitle(new TitleController(mTitle, this));
    }

    mComponentManager = builder.build();
    mComponentManager.setLoadingListener(mLoadingListener);
  }

  /**
   * 设置WebView属性
   */
  private void setWebView() {
    if (mWebView == null) {
      return;
    }
    // A true flag selects a hardware layer and false a software layer.
    boolean disableHa = mWebConfig.getNeedHardwareAcceleration();
    if (disableHa) {
      mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
      LogUtil.i(TAG, "close hardware Acceleration");
    } else {
      mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      LogUtil.i(TAG, "open hardware Acceleration");
    }

    mWebView.setForbidGoBack(mWebConfig.getForbidGoBack());

    boolean needAutoPlay = mWebConfig.getNeedAutoPlayVideo();
    if (needAutoPlay) {
      WebSettings webSettings = mWebView.getSettings();
      // setMediaPlaybackRequiresUserGesture exists only from API 17, hence the version check.
      if (webSettings != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        webSettings.setMediaPlaybackRequiresUserGesture(false);
      }
    }

    IReceivedError cusErrorListener = mWebConfig.getCustomReceiveErrorListener();
    // Each of the three hooks falls back to a default field below, which reads mComponentManager
    // when the event fires.
    mWebView.setIReceivedErrorListener(
        cusErrorListener == null ? DEFAULT_ERROR_LISTENER : cusErrorListener);

    WebChromeClient cusChromeClient = mWebConfig.getCustomWebChromeClient();
    mWebView.setWebChromeClient(cusChromeClient == null ? DEFAULT_WEB_CHROME_CLIENT
        : cusChromeClient);

    OfflineWebView.OnLoadingPageCompleteListener cusLoadCompleteListener =
        mWebConfig.getCustomLoadCompleteListener();
    mWebView.setOnLoadingPageCompleteListener(cusLoadCompleteListener == null ?
        DEFAULT_LOAD_COMPLETE_LISTENER
        : cusLoadCompleteListener);
  }

  public WebParentProxy getParentProxy() {
    return mProxy;
  }

  /**
   * An empty URL is ignored, and the previous URL stays in place.
   */
  @Override public void setUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    mUrl = url;
  }

  @Override public final void go() {
    // When the config marks the URL unsafe, the page is not loaded and the error view shows with
    // code 0.
    if (!mWebConfig.getUrlIsSafe()) {
      if (mComponentManager != null) {
        mComponentManager.onReceivedErr(0, "", "加载失败，非安全URL", null);
      }
      return;
    }
    if (TextUtils.isEmpty(mUrl)) {
      return;
    }
    // Loading starts first, and the loading view is shown afterwards using the retry text.
    mWebAdapter.go(mUrl);
    if (mComponentManager != null) {
      mComponentManager.onLoadingPageBegin(WebUtil.getString(mContext, R.string.network_failed_try_again), true);
    }
  }

  @Override public final void refreshPage(boolean showLoading) {
    if (TextUtils.isEmpty(mUrl)) {
      return;
    }
    // Unlike go, the loading state is raised before the reload, and the caller decides whether the
    // loading view is shown.
    if (mComponentManager != null) {
      mComponentManager.onLoadingPageBegin(WebUtil.getString(mContext, R.string.network_failed_try_again),
          showLoading);
    }
    mWebAdapter.refreshPage(mUrl);
  }

  @Override public final String getCallback(String key) {
    // An empty key or an empty or missing map gives null without a lookup.
    if (!TextUtils.isEmpty(key) && mCallbackMap != null && mCallbackMap.size() != 0) {
      return mCallbackMap.get(key);
    }
    return null;
  }

  @Override public final void putCallback(final String key, final String callback) {
    // Both key and callback must be non-empty; a repeated key overwrites the earlier callback.
    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(callback)) {
      return;
    }
    Log.i(TAG, "putCallback: name is " + key);
    Log.i(TAG, "putCallback: callback is " + callback);

    mCallbackMap.put(key, callback);
  }

  @Override public void onErrorViewClick() {
    // Retries only with a connection; otherwise a toast is shown and the error view stays.
    if (ChannelManager.getInstance().isNetworkConnected()) {
      refreshPage(true);
    } else {
      UIUtil.showToast("网络异常", false);
    }
  }

  @Override public final void onTitleClick() {
    String key = "titleBarClick";
    // Reads the callback that the page registered under "titleBarClick" through the event
    // interface or putCallback; it is null when none was registered.
    String callback = mCallbackMap.get(key);
    new JSCallDispatcher(this).callback(callback).errCode(0).useOldFunc(true).dispatcher();
  }

  @Override public final void showLoading() {
    if (mComponentManager != null) {
      mComponentManager.onLoadingPageBegin("", true);
    }
  }

  @Override public final void hideLoading() {
    if (mComponentManager != null) {
      mComponentManager.onLoadingPageComplete("", true);
    }
  }

  @Override public final void showErrorView() {
    if (mComponentManager != null) {
      mComponentManager.onReceivedErr(0, "", WebUtil.getString(mContext,R.string.network_failed_try_again), null);
    }
  }

  @Override public final boolean onBackPress() {
    // The back key counts as consumed only when the adapter handled it and the manager exists, and
    // the manager is then notified.
    if (mWebAdapter != null && mWebAdapter.onBackPressed() && mComponentManager != null) {
      LogUtil.i(TAG, "onBackPress: consume back key");
      mComponentManager.onBackPress();
      return true;
    }
    return false;
  }

  @Override public final void setLoadingListener(final ComponentManager.OnLoadingListener listener) {
    // Null is ignored, so an existing listener cannot be cleared this way.
    if (listener != null) {
      mLoadingListener = listener;
    }
  }

  @Override public final void destroy() {
    if (mComponentManager != null) {
      mComponentManager.onDestroy();
    }
  }

  /**
   * Empty hook for subclasses, called once from initHelper with the configured web view.
   */
  @Override public void initH5(OfflineWebView webView) {

  }

  /**
   * 处理这个业务增加的出错错误类
   */
  private IReceivedError DEFAULT_ERROR_LISTENER = new IReceivedError() {
    @Override
    public void onReceivedErr(int errorCode, String description, String failUrl) {
      String error = description + " code:" + errorCode;
      LogUtil.i(TAG, "onReceivedErr " + error);
      mComponentManager.onReceivedErr(errorCode, description,
          WebUtil.getString(mContext, R.string.network_failed_try_again), failUrl);
    }
  };

  private WebChromeClient DEFAULT_WEB_CHROME_CLIENT = new WebChromeClient() {
    @Override public void onReceivedTitle(WebView webView, String s) {
      super.onReceivedTitle(webView, s);

      if (!TextUtils.isEmpty(s)) {
        if (!s.startsWith("http://")
            && !s.startsWith("https://")
            && !s.startsWith("now.qq.com")) { // 处理一些页面返回的title是以http开头
          mComponentManager.onReceivedTitle(webView, s);
        }
      }
    }
  };

  private OfflineWebView.OnLoadingPageCompleteListener DEFAULT_LOAD_COMPLETE_LISTENER =
      new OfflineWebView.OnLoadingPageCompleteListener() {
        @Override public void OnLoadingPageComplete() {
          LogUtil.i(TAG, "OnLoadingPageComplete loading finish");
          // Completion hides the loading state, with the visibility flag passed as false.
          mComponentManager.onLoadingPageComplete(WebUtil.getString(mContext, R.string.network_failed_try_again),
             false);
        }
      };

  /**
   * Exposed to the page under the name "event", so addEventListener writes into the same callback
   * map that putCallback and onTitleClick use.
   */
  private class EventJavascriptInterface extends IBaseJavascriptInterface {
    EventJavascriptInterface(WebManager webManager) {
      super(webManager);
    }

    @Override public String getName() {
      return "event";
    }

    @Override public void onJsCreate() {

    }

    @Override public void onJsDestroy() {

    }

    @NewJavascriptInterface public void addEventListener(Map<String, String> data) {
      Log.i(TAG, "addEventListener: name is " + data.get("name"));
      Log.i(TAG, "addEventListener: callback is " + data.get("callback"));

      // Unlike putCallback, there is no empty check here, and a repeated name overwrites the
      // earlier callback.
      mCallbackMap.put(data.get("name"), data.get("callback"));
    }
  }
}
