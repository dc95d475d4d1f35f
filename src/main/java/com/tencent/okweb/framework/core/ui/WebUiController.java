/*
 * Per-page UI logic that holds the page's WebConfig and URL, creates the page's ComponentManager
 * lazily, and exposes three listener objects that the WebView layer calls for title, load-complete
 * and error events. Every forwarding path checks the manager for null, so events that arrive
 * before createComponentManager or after destroy are dropped. The load-state observer is attached
 * only when the manager is created, so setLoadStateObserver must be called before
 * createComponentManager to receive updates.
 */
package com.tencent.okweb.framework.core.ui;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.webview.listeners.ChromeClientListener;
import com.tencent.okweb.webview.listeners.IReceivedError;
import com.tencent.okweb.webview.listeners.OnPageLoadingListener;

import java.util.Observer;

/**
 * <pre>
 *     desc   : webview对应的ui逻辑处理
 * </pre>
 */
public class WebUiController {
    private static final String TAG = "WebUiController";

    private WebConfig mWebConfig;

    private ComponentManager mComponentManager;

    private String mUrl;

    /**
     * Kept here until createComponentManager attaches it to the new manager; setting it later has
     * no effect on an existing manager.
     */
    private Observer mObserver;

    public WebUiController(WebConfig config, String url) {
        this.mWebConfig = config;
        this.mUrl = url;
    }

    public void destroy() {
        if (mComponentManager != null) {
            mComponentManager.onDestroy();
        }
        mComponentManager = null;
    }

    /**
     * Only the first call creates a manager, so later calls with other parents or clients are
     * ignored until destroy clears it.
     */
    public void createComponentManager(ViewGroup loadingParent, ViewGroup errorParent, BaseWebClient client) {
        if (mComponentManager == null) {
            this.mComponentManager = ComponentManager.create(this,client, loadingParent, errorParent);
            if (mObserver != null) {
                mComponentManager.addObserver(mObserver);
            }
        }
    }

    public WebConfig getConfig() {
        return mWebConfig;
    }

    public String getPageUrl() {
        return mUrl;
    }

    /**
     * 生成的webview 自带的能力，目前主要是chrome client 的对应的各种操作
     * 比如title获取
     *
     * @see ChromeClientListener
     */
    private ChromeClientListener INNER_CHROME_CLIENT_LISTENER = new ChromeClientListener() {
        @Override
        public void onReceivedTitle(String title) {
            //过滤掉网址形式的title
            if (!TextUtils.isEmpty(title) && !title.startsWith("http://")
                    && !title.startsWith("https://") && !title.startsWith("now.qq.com")) {
                if (mComponentManager != null) {
                    mComponentManager.onReceivedTitle(title);
                }
            }
        }
    };

    public ChromeClientListener getChromeClientListener() {
        return INNER_CHROME_CLIENT_LISTENER;
    }

    /**
     * 生成的web 自带的能力，页面加载相关的事件
     *
     * @see OnPageLoadingListener
     */
    private OnPageLoadingListener INNER_LOAD_PAGE_LISTENER = new OnPageLoadingListener() {
        @Override
        public void onLoadingPageStart() {
        }

        @Override
        public void onLoadingPageComplete() {
            if (mComponentManager != null) {
                // false marks this completion as coming from the page rather than from the user,
                // unlike hideLoading which passes true.
                mComponentManager.onLoadingPageComplete(false);
            }
        }
    };

    public OnPageLoadingListener getLoadingPageListener() {
        return INNER_LOAD_PAGE_LISTENER;
    }


    /**
     * 页面加载出错时的处理
     */
    private IReceivedError INNER_ERROR_LISTENER = new IReceivedError() {
        @Override
        public void onReceivedErr(int errCode, String desc, String failingUrl) {
            // The combined string is only logged; the component manager gets the raw desc and
            // appends the code itself.
            String errInfo = desc + " code:" + errCode + ", url:" + failingUrl;
            OkWebLog.i(TAG, "onReceivedErr " + errInfo);
            if (mComponentManager != null) {
                mComponentManager.onReceivedErr(errCode, desc, "网络异常，请点击刷新", failingUrl);
            }
        }
    };

    public IReceivedError getReceiveErrorListener() {
        return INNER_ERROR_LISTENER;
    }

    /**
     * 显示页面的loading
     */
    public void showLoading() {
        if (mComponentManager != null) {
            mComponentManager.onLoadingPageBegin(true);
        }
    }

    /**
     * 在白屏的时候，展示网络异常
     *
     * @param btnText 网络异常展示的文案
     */
    public void showErrorView(String btnText) {
        if (mComponentManager != null) {
            // With code 0 and an empty desc, components receive the text " code: 0" along with the
            // caller's button text.
            mComponentManager.onReceivedErr(0, "", btnText, null);
        }
    }

    /**
     * 隐藏页面的loading
     */
    public void hideLoading() {
        if (mComponentManager != null) {
            mComponentManager.onLoadingPageComplete(true);
        }
    }

    /**
     * 处理返回键
     *
     * @param adapter webview的适配层对象
     * @return true 表示消耗了返回键
     */
    public boolean onBackPress(BaseWebAdapter adapter) {
        // Components hear about the back press only when the page itself consumed it; returning
        // false lets the host handle the key, for example by closing the page.
        if (adapter != null) {
            if (adapter.onBackPressed()) {
                OkWebLog.i(TAG, "onBackPress: consume back key");
                //页面内部消耗了返回键，外部无需处理
                if (mComponentManager != null) {
                    mComponentManager.onBackPress();
                }
                return true;
            }
        }

        return false;
    }

    public void setLoadStateObserver(Observer observer) {
        // A null argument is ignored, so a previously set observer is kept.
        if (observer != null) {
            mObserver = observer;
        }
    }

    /**
     * 刷新页面
     *
     * @param needLoading 是否显示loading框
     */
    public void refreshPage(boolean needLoading, BaseWebAdapter adapter) {
        // Checks run in order: a null adapter returns silently, an unsafe URL shows the error view
        // without loading, an empty URL returns silently, and only then does loading begin.
        // mWebConfig must be non-null here, since it is dereferenced without a check.
        if (adapter == null) {
            return;
        }

        if (!mWebConfig.getUrlIsSafe()) {
            if (mComponentManager != null) {
                mComponentManager.onReceivedErr(0, "", "加载失败，非安全URL", null);
            }
            return;
        }

        if (TextUtils.isEmpty(mUrl)) {
            return;
        }

        if (mComponentManager != null) {
            // The loading state and its 30-second timeout start before the adapter reloads, with
            // needLoading passed as the user-triggered flag.
            mComponentManager.onLoadingPageBegin(needLoading);
        }
        adapter.refreshPage(mUrl);
    }

    public void hideComponent(boolean isRest) {
        if (mComponentManager != null) {
            // Only true resets the components; false leaves everything unchanged.
            if (isRest) {
                mComponentManager.resetComponent();
            }
        }
    }
}
