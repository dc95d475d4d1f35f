/*
 * Hosts a web page inside a dialog fragment, with subclasses supplying the layout, the web and
 * loading containers, extra JavaScript interfaces, H5 setup and dialog styling. onCreate reads the
 * "url" argument. onCreateView inflates the layout and builds a WebManager whose parent proxy
 * points back at this fragment. It then creates the web adapter for that URL, attaches the
 * containers and starts loading. Fragment lifecycle callbacks are forwarded to the adapter until
 * onDestroyView destroys both adapter and manager. If getLayout returns 0 or adapter creation
 * fails, onCreateView returns null and the dialog gets no content view.
 */
package com.tencent.now.app.web;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.CommonActionBar;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.now.app.web.webframework.IWebParentProxy;
import com.tencent.now.app.web.webframework.WebAdapterWrapper;
import com.tencent.now.app.web.webframework.WebConfig;
import com.tencent.now.app.web.webframework.WebManager;
import com.tencent.now.app.web.webframework.WebParentProxy;
import com.tencent.now.framework.basefragment.BaseDialogFragment;

import java.util.HashMap;

public abstract class BaseWebDialogFragment extends BaseDialogFragment {

    /**
     * Uses the runtime subclass name, so log lines show which dialog wrote them.
     */
    public final String TAG = getClass().getSimpleName();
    protected WebAdapterWrapper mWebAdapter;
    protected String mUrl;
    protected Dialog mDialog;
    protected FrameLayout mLoadingContainer;
    protected FrameLayout mWebContainer;
    protected WebManager mWebManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments mUrl stays null, and createWebAdapter receives that null.
            mUrl = bundle.getString("url");
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "into onCreateView");
        int layoutId = getLayout();
        if (layoutId == 0) {
            LogUtil.e(TAG, "layout id is cannot 0");
            return null;
        }
        // Subclass hooks run in this order: both container getters first, then initView, so the
        // getters cannot depend on work done in initView.
        View root = LayoutInflater.from(AppRuntime.getContext()).inflate(layoutId,null);
        // create containers
        mWebContainer = getWebContainer(root);
        mLoadingContainer = getLoadingContainer(root);
        initView(root);

        // Only the web container is required; the loading container may be null and is passed on
        // as is.
        if (mWebContainer == null) {
            throw new IllegalArgumentException("web container is cannot null");
        }
        initWebManager();
        mWebAdapter = mWebManager.createWebAdapter(mUrl);
        if (mWebAdapter == null) {
            LogUtil.e(TAG, "create wrapper failed");
            return null;
        }
        mWebManager.onCreate(mLoadingContainer, mWebContainer);
        // The title feature is requested here, before DialogFragment installs the returned view as
        // the dialog's content, because a window feature cannot be requested once content exists.
        mDialog = getDialog();
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(true);
        // Loading starts only after onCreate above has attached the containers.
        mWebManager.go();

        return root;
    }

    private void initWebManager() {
        // Routes page requests back to this fragment. Closing the page dismisses the dialog, and
        // the framework FragmentManager comes from the hosting activity, or is null once the
        // fragment is detached. No support FragmentManager is offered.
        IWebParentProxy webParentProxy = new IWebParentProxy() {
            @Override
            public void closeCurrentPage() {
                // dismissAllowingStateLoss does not throw when the page closes after the activity
                // has saved its state.
                BaseWebDialogFragment.this.dismissAllowingStateLoss();
            }

            @Override
            public android.support.v4.app.FragmentManager getV4FragmentManager() {
                return null;
            }

            @Override
            public FragmentManager getFragmentManager() {
                final Activity activity = BaseWebDialogFragment.this.getActivity();
                if (activity != null) {
                    return activity.getFragmentManager();
                } else {
                    return null;
                }
            }

            @Override
            public Activity getActivity() {
                return BaseWebDialogFragment.this.getActivity();
            }
        };

        WebParentProxy webProxy = new WebParentProxy(webParentProxy);

        mWebManager = new WebManager(webProxy) {
            @Override
            public void addJavascriptInterfaces() {
                Log.i(BaseWebDialogFragment.this.TAG, "into addJavascriptInterfaces");
                // Fills mWebAdapter from the manager while the field is still unassigned, so
                // addJSI4Dialog can use it.
                if (BaseWebDialogFragment.this.mWebAdapter == null) {
                    BaseWebDialogFragment.this.mWebAdapter = getWebAdapter();
                }
                addJSI4Dialog();
            }

            @Override
            public void initH5(OfflineWebView offlineWebView) {
                initH5Extra(offlineWebView);
            }

            @Override
            public void setRNConstants(HashMap<String, String> extras) {
                setRNConstants4Dialog(extras);
            }

            @Override
            public WebConfig getConfig() {
                return createConfig();
            }

            @Override
            public CommonActionBar getTitle() {
                return null;
            }
        };
    }

    /**
     * Default settings are no pull-to-refresh, hardware acceleration, a loading view without text,
     * and an error view. Subclasses may override them.
     */
    protected WebConfig createConfig() {
        return new WebConfig.Builder().setNeedPullToRefresh(false).setNeedHardwareAcceleration(true).setNeedLoading(true).setNeedErrorView(true).setNeedLoadingText(false)
                .build();
    }

    @Override
    public void onResume() {
        Log.i(TAG, "into onResume");
        super.onResume();
        // initDialog runs on every resume, so subclass window styling is reapplied each time the
        // fragment returns. mDialog is set only when onCreateView got that far.
        initDialog(mDialog);
        if (mWebAdapter != null) {
            mWebAdapter.onActivityResume();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (mWebAdapter != null) {
            mWebAdapter.onActivityStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebAdapter != null) {
            mWebAdapter.onActivityPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWebAdapter != null) {
            mWebAdapter.onActivityStop();
        }
    }

    @Override
    public void onDestroyView() {
        LogUtil.i(TAG, "into onDestroyView");
        // The adapter is told of destruction before the manager is destroyed. Both fields are then
        // nulled, so lifecycle callbacks that arrive later skip them.
        if (mWebAdapter != null) {
            mWebAdapter.onActivityDestroy();
        }
        if (mWebManager != null) {
            mWebManager.destroy();
        }
        mWebManager = null;
        mWebAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "into onDestroy");
        super.onDestroy();
    }

    /**
     * Layout resource for the dialog content; returning 0 aborts view creation.
     */
    public abstract int getLayout();

    public abstract void initView(View rootView);

    public abstract FrameLayout getLoadingContainer(View rootView);

    public abstract FrameLayout getWebContainer(View rootView);

    /**
     * Called by the WebManager with the page's OfflineWebView for subclass-specific setup.
     */
    public abstract void initH5Extra(OfflineWebView offlineWebView);

    public abstract void setRNConstants4Dialog(HashMap<String, String> extras);

    public abstract void addJSI4Dialog();

    /**
     * Receives the fragment's dialog on each resume for window styling.
     */
    public abstract void initDialog(Dialog dialog);

}
