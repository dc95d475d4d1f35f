/*
 * Hosts one web page in a full-screen activity. The URL and the optional loading layout, error
 * layout and title config come from the launching intent, and query parameters in the URL switch
 * loading and title behaviour. onCreate hands the container view to FalcoWebContainer and passes
 * the activity as the parent proxy. As that proxy, its createWebConfig describes the loading view,
 * error view and optional title. The activity also supplies the fragment managers and closes
 * itself when asked.
 */
package com.tencent.falco.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.falco.base.IWebViewService;
import com.tencent.falco.base.WebTitleConfig;
import com.tencent.falco.webview.component.FalcoWebErrorView;
import com.tencent.falco.webview.component.FalcoWebLoadingView;
import com.tencent.falco.webview.component.FalcoWebTitleView;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.ui.IWebParentProxy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FalcoWebActivity extends FragmentActivity implements IWebParentProxy {

  /**
   * Intent extra keys. The URL is required; the layout and title keys are optional and fall back
   * to the defaults set in initData.
   */
  public static final String KEY_URL_STR = "url";
  /**
   * Query parameter names read from the URL. Each flag is on only when its value is 1, compared
   * ignoring case.
   */
  private static final String LOADING_CONTROL = "loadingControl";
  private static final String NEED_TITLE = "needTitle";
  private static final String TITLE_TRANSPARENT = "titleTransParent";
  public static final String KEY_LOADING_VIEW_INT = "loadingView";
  public static final String KEY_ERROR_VIEW_INT = "errorView";
  public static final String KEY_TITLE_CONFIG_TITLE_CONFIG = "titleConfig";

  private final Logger logger = LoggerFactory.getLogger("FalcoWebActivity");

  private String mUrl;
  private IWebViewService.IWebContainer mWebContainer;
  private int loadingView;
  private int errorView;
  //webView 加载页面时是否需要隐藏loading
  private boolean hideLoading = false;

  /**
   * Default title layout and view IDs. The whole object is replaced when the intent carries a
   * WebTitleConfig.
   */
  private WebTitleConfig webTitleConfig = new WebTitleConfig.Builder()
          .setBackgroundColorId(Color.BLACK)
          .setMainTitleId(R.id.main_title)
          .setSubTitleId(R.id.sub_title)
          .setTitleLayoutId(R.layout.normal_title_layout)
          .setLeftAreaId(R.id.left_text_arrow_view)
          .setLeftImageId(R.id.left_image)
          .setLeftTextId(R.id.left_text)
          .setRightImageId(R.id.right_image)
          .setRightTextId(R.id.right_text)
          .build();

  private boolean needTitle = false;
  private boolean titleTransParent= false;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Zero animation resources suppress the enter transition.
    overridePendingTransition(0, 0);

    // Must run before start and createWebConfig, because those read mUrl and the flags that
    // initData sets.
    initData(getIntent());

    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    setContentView(R.layout.activity_falcoweb);
    // Removes the window background drawable so it is not drawn behind the layout.
    getWindow().setBackgroundDrawable(null);
    mWebContainer = new FalcoWebContainer((ViewGroup) findViewById(R.id.container));
    //在FalcoWebService还未收到初始化消息时，只会记录下要进行的操作，等初始化后再进行真正的start和加载URL。
    mWebContainer.start(mUrl, this);
    mWebContainer.loadUrl(mUrl);
  }

  @Override
  public void closeCurrentPage() {
    finish();
  }

  @Override
  public FragmentManager getV4FragmentManager() {
    return getSupportFragmentManager();
  }

  @Override
  public android.app.FragmentManager getNormalFragmentManager() {
    return getFragmentManager();
  }

  @Override
  public WebConfig createWebConfig() {
    // Both containers are looked up again on each call. They are the parents for the loading,
    // error and title views.
    ViewGroup componentContainer = (ViewGroup) findViewById(R.id.component_container);
    ViewGroup webContainer = (ViewGroup) findViewById(R.id.container);

    WebConfig.Builder builder = new WebConfig.Builder()
            .setNeedHardwareAcceleration(true)
            //webView 是否自己收loading
            .setHideLoadingByWeb(hideLoading)
            .setForbidGoBack(false)
            //页面是否加载loading
            .setNeedLoading(true)
            //页面是否需要设置加载错误页
            .setNeedErrorView(true)
            //默认则进行客户端进行监测，如果为true则不进行客户端处理
            .setUrlIsSafe(true)
            .setCustomLoadingView(new FalcoWebLoadingView(loadingView, webContainer))
            .setCustomErrorView(new FalcoWebErrorView(errorView, webContainer))
            .setWebViewTransParent(true);

    if (needTitle) {
      // When titleTransParent is set, the title sits in the web container over the page; otherwise
      // it goes into the separate component container.
      FalcoWebTitleView falcoWebTitle = new FalcoWebTitleView(webTitleConfig, titleTransParent? webContainer :componentContainer, titleTransParent);
      builder.setTitle(falcoWebTitle);
    }

    return builder.build();
  }

  private void initData(Intent mIntent) {
    if (mIntent != null) {
      mUrl = mIntent.getStringExtra(KEY_URL_STR);
      // Without a URL, the other extras and query flags are skipped, so every default stays and
      // mUrl is still null when start runs.
      if(mUrl == null) {
        logger.error("url not set");
        return;
      }
      urlRelatedSetting(Uri.parse(mUrl));
      // getIntExtra falls back to the bundled layouts when the caller passes no layout IDs.
      loadingView = mIntent.getIntExtra(KEY_LOADING_VIEW_INT, R.layout.layout_web_view_loading_on);
      errorView = mIntent.getIntExtra(KEY_ERROR_VIEW_INT, R.layout.layout_web_view_loading_error);
      WebTitleConfig titleConfig = mIntent.getParcelableExtra(KEY_TITLE_CONFIG_TITLE_CONFIG);
      if(titleConfig != null)
        webTitleConfig = titleConfig;
    }
  }

  private void urlRelatedSetting(Uri uri) {
    getHideLoading(uri);
    getTitleSetting(uri);
  }

  private void getHideLoading(Uri uri) {
    // True only for loadingControl=1. The value is passed to setHideLoadingByWeb in
    // createWebConfig.
    hideLoading = "1".equalsIgnoreCase(uri.getQueryParameter(LOADING_CONTROL));
  }

  private void getTitleSetting(Uri uri) {
    needTitle = "1".equalsIgnoreCase(uri.getQueryParameter(NEED_TITLE));
    titleTransParent = "1".equalsIgnoreCase(uri.getQueryParameter(TITLE_TRANSPARENT));
  }

  @Override
  protected void onDestroy() {
    // Stopping the container also drops any start still queued from before initialisation, so a
    // finished activity is not started later.
    mWebContainer.stop();
    super.onDestroy();
  }

  @Override
  public Activity getParentActivity() {
    return this;
  }
}
