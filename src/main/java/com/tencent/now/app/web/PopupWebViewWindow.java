/*
 * Floating panel that shows a web page in its own application window above an activity.
 * Construction inflates the panel layout, builds a WebManager with a parent proxy, creates the web
 * adapter without a URL, and ties the adapter to CommonWebJsHandler for lifecycle and visibility
 * events. setLayout must be called before show, which adds this view to the WindowManager at the
 * layout's pixel position. dismiss removes it again, and the page can call closePopupWebView or
 * showPopupWebView to do the same. destroy dismisses the window and tears down the handler,
 * adapter and manager.
 */
package com.tencent.now.app.web;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.common.widget.CommonActionBar;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.now.app.web.javascriptinterface.NewJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.UIJavascriptInterface;
import com.tencent.now.app.web.webframework.IWebParentProxy;
import com.tencent.now.app.web.webframework.WebAdapterWrapper;
import com.tencent.now.app.web.webframework.WebConfig;
import com.tencent.now.app.web.webframework.WebManager;
import com.tencent.now.app.web.webframework.WebParentProxy;
import com.tencent.room.R;

import java.util.HashMap;
import java.util.Map;

/**
 * H5弹窗功能 <br>
 * 需要的布局等信息接口由外界传入，也就是 init create 、 show hide 可由外部控制
 */

public class PopupWebViewWindow extends FrameLayout {

    private static final String TAG = "PopupWebViewWindow";
    /**
     * Static, so all instances share it. It is assigned on each show and used by dismiss.
     */
    private static WindowManager mWindowManager;

    private View mRootView;
    private AutoAddWebView.Layout mLayout;
    private WebManager mWebManager;
    private ViewGroup mWebContainer;
    private Context mContext;
    /**
     * Tracks whether this view is currently added to the WindowManager, so show and dismiss each
     * act only once per change.
     */
    private boolean mIsShow = false;

    private CommonWebJsHandler mCommonWebJsHandler = new CommonWebJsHandler();
    private WebAdapterWrapper mWebAdapter;

    public PopupWebViewWindow(Context context) {
        super(context);
        init(context);
    }

    public PopupWebViewWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PopupWebViewWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_popupweb_window, this, true);
        mContext = context;
        mWebContainer = (ViewGroup) findViewById(R.id.single_web_view_container);
        initWebManager();
        // No URL yet; setUrl supplies one later. If adapter creation fails, the handler setup and
        // container attach below are skipped.
        mWebAdapter = mWebManager.createWebAdapter(null);
        if (mWebAdapter == null) {
            LogUtil.e(TAG, "Web Wrapper init failed");
            return;
        }
        mCommonWebJsHandler.init(mContext, mWebAdapter);
        // No loading container is passed, so only the web container is attached.
        mWebManager.onCreate(null, mWebContainer);
    }

    private void initWebManager() {

        // Closing from the page dismisses this popup rather than any activity. No fragment manager
        // is available, and an activity is exposed only when the context is one.
        IWebParentProxy webParentProxy = new IWebParentProxy() {
            @Override
            public void closeCurrentPage() {
                PopupWebViewWindow.this.dismiss();
            }

            @Override
            public android.support.v4.app.FragmentManager getV4FragmentManager() {
                return null;
            }

            @Override
            public FragmentManager getFragmentManager() {
                return null;
            }

            @Override
            public Activity getActivity() {
                if (mContext != null && mContext instanceof Activity) {
                    return (Activity) mContext;
                } else {
                    return null;
                }
            }
        };

        WebParentProxy webProxy = new WebParentProxy(webParentProxy);

        mWebManager = new WebManager(webProxy) {
            @Override
            public void addJavascriptInterfaces() {

                // 添加自定义 JS 接口
                new AddWebViewPageUIJavascriptInterface(PopupWebViewWindow.this.mWebManager).addToWrapper();
            }

            @Override
            public void initH5(OfflineWebView offlineWebView) {
                if (offlineWebView == null)
                    return;
                offlineWebView.requestFocus();
                // The transparent view background, together with the translucent window format,
                // lets the activity show through unpainted areas of the page.
                offlineWebView.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void setRNConstants(HashMap<String, String> extras) {
            }

            @Override
            public WebConfig getConfig() {
                // Only hardware acceleration is set; all other options keep the builder defaults.
                return new WebConfig.Builder()
                        .setNeedHardwareAcceleration(true) // 开启硬件加速
                        .build();
            }

            @Override
            public CommonActionBar getTitle() {
                return null;
            }
        };
    }

    public void setUrl(String url) {
        if (mWebManager != null) {
            // Each call sets the URL and starts loading at once through go(), even while the popup
            // is hidden.
            mWebManager.setUrl(url);
            mWebManager.go();
        }
    }

    public void setLayout(AutoAddWebView.Layout layout) {
        mLayout = layout;
    }

    public void setRootView(View rootView) {
        mRootView = rootView;
    }

    /**
     * Copies the layout into size and margins; does nothing without a layout. The cast requires
     * the current layout params to be FrameLayout.LayoutParams.
     */
    public void updateSize() {
        if (mLayout == null)
            return;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.width = mLayout.width;
        layoutParams.height = mLayout.height;
        layoutParams.leftMargin = mLayout.x;
        layoutParams.topMargin = mLayout.y;
        setLayoutParams(layoutParams);
    }

    /**
     * Only resets the shown flag, and only when both root and layout are set. No view is added
     * until show.
     */
    public void create() {
        if (mRootView != null && mLayout != null) {
            mIsShow = false;
            return;
        }
    }

    public void destroy() {
        // The window is removed first, then the lifecycle callbacks are unregistered, then the
        // adapter and the manager are destroyed.
        dismiss();
        mCommonWebJsHandler.uninit();
        mCommonWebJsHandler = null;
        if (mWebAdapter != null) {
            mWebAdapter.onActivityDestroy();
        }
        if (mWebManager != null) {
            mWebManager.destroy();
        }
    }

    public void show() {
        if (mIsShow) { // 防止重复show
            return;
        }
        mIsShow = true;
        // Uses the context given at construction. mLayout must already be set, because its values
        // are read below.
        mWindowManager = (WindowManager) mContext.getSystemService(android.content.Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // Not focusable, so key input stays with the window underneath.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.width = mLayout.width;
        lp.height = mLayout.height;
        lp.x = mLayout.x;
        lp.y = mLayout.y;
        // With LEFT|TOP gravity, x and y act as pixel offsets from the top-left corner.
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        mWindowManager.addView(this, lp);
    }

    public void dismiss() {
        if (!mIsShow) { // 防止重复dismiss
            return;
        }
        if (mWindowManager != null) {
            mWindowManager.removeView(this);
        }
        mIsShow = false;
    }

    //自定义 JS
    private class AddWebViewPageUIJavascriptInterface extends UIJavascriptInterface {

        /**
         * JavaScript methods the page can call to hide or show its own popup window.
         */
        AddWebViewPageUIJavascriptInterface(WebManager wrapper) {
            super(wrapper);
        }

        @NewJavascriptInterface
        public void closePopupWebView(Map<String, String> param) {
            PopupWebViewWindow.this.dismiss();
        }

        @NewJavascriptInterface
        public void showPopupWebView(Map<String, String> param) {
            PopupWebViewWindow.this.show();
        }
    }
}
