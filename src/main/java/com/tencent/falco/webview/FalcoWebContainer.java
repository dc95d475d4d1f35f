/*
 * Wraps one okweb web client inside a given view group and holds back start and loadUrl until
 * setInited marks the web service as ready. Before that point, start queues the URL and parent
 * proxy in a static list, and loadUrl only records the last wanted URL. setInited replays each
 * queued start, then its recorded load. Once start has built the client, it drives the client's
 * create and resume callbacks itself, logs load-state changes and makes the title's left button
 * close the page. stop removes the container from the queue and destroys its client.
 */
package com.tencent.falco.webview;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.falco.base.IWebViewService;
import com.tencent.falco.webview.react.adapter.ReactNativeAdapter;
import com.tencent.falco.webview.react.strategy.ReactStrategy;
import com.tencent.falco.webview.widget.pullrefresh.FalcoWebPullRefreshLayout;
import com.tencent.okweb.framework.binding.BindingProxyCreator;
import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.component.ITitle;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.core.client.WebBuilder;
import com.tencent.okweb.framework.core.ui.IWebParentProxy;
import com.tencent.okweb.framework.widget.IWebRefreshParent;
import com.tencent.okweb.webview.BaseWebView;
import com.tencent.okweb.webview.adapter.WebViewAdapter;
import com.tencent.okweb.webview.binding.IWebViewBindingProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class FalcoWebContainer implements IWebViewService.IWebContainer {

  private final Logger mLogger = LoggerFactory.getLogger("FalcoWebContainer");

  /**
   * Static, so it is shared by every container. This class only ever sets it to true.
   */
  private static boolean sIsInited = false;
  //FalcoWebService初始化之前startWeb的WebContainer
  private static List<WaitingWeb> sWaitingStartWeb = new ArrayList<>();
  /**
   * Last load state reported by the client: 0 is start, 1 is end and 2 is fail.
   */
  private int mState;
  /**
   * Only the latest URL is kept, so after two loadUrl calls before start only the second URL is
   * loaded.
   */
  private String mWantedLoadUrl = "";
  private BaseWebClient mWebClient;
  ViewGroup mContainer;


  /**
   * 标记初始化完成，并启动初始化之前等待的WebContainer，加载其记录下的URL。
   */
  static void setInited() {
    sIsInited = true;

    // Each replayed start now sees sIsInited as true, so it builds the client instead of adding to
    // the list being iterated.
    for (WaitingWeb waitingWeb : sWaitingStartWeb) {
      FalcoWebContainer container = waitingWeb.webContainer;
      //开始
      container.start(waitingWeb.url, waitingWeb.webParentProxy);
      //交待下一步操作
      if (!TextUtils.isEmpty(container.mWantedLoadUrl)) {
        container.loadUrl(container.mWantedLoadUrl);
      }
    }

    // Cleared after the loop, so containers created later start directly.
    sWaitingStartWeb.clear();
  }

  FalcoWebContainer(ViewGroup container) {
    mContainer = container;
  }

  @Override
  public void loadUrl(String url) {
    // Deferred both before initialisation and before start has created the client. The recorded
    // URL is replayed only by setInited, after a queued start.
    if (mWebClient == null || !sIsInited) {
      //交待下一步操作
      mWantedLoadUrl = url;
      return;
    }

    mWebClient.loadUrl(url);
  }

  @Override
  public void start(String url, IWebParentProxy webViewParentProxy) {
    if (!sIsInited) {
      mLogger.info("start webContainer, when webView is not ready, {}", url);
      // The container is queued once for each call made before initialisation.
      sWaitingStartWeb.add(new WaitingWeb(url, webViewParentProxy, this));
      return;
    }

    mWebClient = WebBuilder.with(url, webViewParentProxy)
            .setBindingProxyCreator(setBindingProxyCreator())
            .setJSModuleRegistry(null)
            .setStrategyCreator(adapter -> {
              if (adapter instanceof WebViewAdapter) {
                //use webview
                return new FalcoWebStrategy(null, url);
              } else if (adapter instanceof ReactNativeAdapter) {
                //use reactNative
                return new ReactStrategy(adapter);
              }

              return new FalcoWebStrategy(null, url);
            })
            .enableConcurrentLoad(false)
            .enablePreloadJsFrame(false)
            .build();

    // Without an adapter, the parent proxy is asked to close the page and the observer, lifecycle
    // and title steps below are skipped.
    if (mWebClient.getWebAdapter() == null) {
      webViewParentProxy.closeCurrentPage();
      return;
    }

    mWebClient.registerLoadStateObserver((o, arg) -> {
      // The observer argument is cast to int, so it must be an Integer load state.
      mState = (int) arg;
      switch (mState) {
        case 0:
          mLogger.info("load start");
          break;
        case 1:
          mLogger.info("load end");
          break;
        case 2:
          mLogger.info("load fail");
          break;
        default:
          mLogger.error("unState");
      }
    });

    //主动触发生命周期 onCreate
    mWebClient.onCreate((ViewGroup) mContainer.getParent(), mContainer);
    //主动触发生命周期 onResume
    mWebClient.getWebAdapter().onActivityResume();

    ITitle title = mWebClient.getWebConfig().getTitle();
    if (title != null) {
      // The left title button closes the web page through the client's parent proxy.
      title.setLeftListener(view -> mWebClient.getParentProxy().closeCurrentWebPage());
    }
  }

  @Override
  public void stop() {
    // Walks backwards so that removing an entry does not shift the entries still to be checked. A
    // container queued twice is removed both times.
    for (int i = sWaitingStartWeb.size() - 1; i >= 0; i--) {
      if (sWaitingStartWeb.get(i).webContainer == this) {
        sWaitingStartWeb.remove(i);
      }
    }
    // Drops any URL recorded before start.
    mWantedLoadUrl = "";
    if (mWebClient != null) {
      mWebClient.destroy();
    }
  }

  @Override
  public void callJs(String weFuncName, JSONObject jsonObject) {
    // Maps the page-side function name to its registered callback. When no callback is registered,
    // nothing is sent.
    String realFuncName = mWebClient.getCallback(weFuncName);
    if (realFuncName != null) {
      // The result always carries code 0, and its data is the given JSON or the string {} when the
      // JSON is null.
      JSCallDispatcher dispatcher = JSCallDispatcher.with(mWebClient.getJsSender())
              .callback(realFuncName)
              .addResultKV("code", 0);

      if (jsonObject != null) {
        dispatcher.addResultKV("data", jsonObject);
      } else {
        dispatcher.addResultKV("data", "{}");
      }

      dispatcher.dispatcher();
    }
  }


  private BindingProxyCreator setBindingProxyCreator() {
    // Each adapter gets a pull-to-refresh layout built from the container's context. No extra web
    // view setup is done.
    return adapter -> new IWebViewBindingProxy() {
      @Override
      public IWebRefreshParent createRefreshLayout() {
        return new FalcoWebPullRefreshLayout(mContainer.getContext());
      }

      @Override
      public void initWebViewExtra(BaseWebView reference) {
      }
    };

  }


  /**
   * Snapshot of a start call made before initialisation, replayed later by setInited.
   */
  private class WaitingWeb {
    final String url;
    final IWebParentProxy webParentProxy;
    final FalcoWebContainer webContainer;


    WaitingWeb(String url, IWebParentProxy webParentProxy, FalcoWebContainer container) {
      this.url = url;
      webContainer = container;
      this.webParentProxy = webParentProxy;
    }
  }

}
