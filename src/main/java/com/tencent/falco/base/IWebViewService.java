/*
 * Declares the web-view service, configured with a FalcoWebViewConfig. It hands out cookie
 * maintainers per domain, loading and error components for a parent view, and embedded web
 * containers. It also accepts title, pull-header, user-agent and JS plugin settings. The nested
 * types define what callers get back or plug in: IWebContainer drives an embedded page,
 * ICookieMaintainer covers one domain's cookies, and two abstract FrameLayout bases serve as
 * pull-to-refresh headers.
 */
package com.tencent.falco.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.falco.base.config.FalcoWebViewConfig;
import com.tencent.okweb.framework.component.IComponent;
import com.tencent.okweb.framework.core.ui.IWebParentProxy;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.List;

import org.json.JSONObject;

public interface IWebViewService extends IConfigService<FalcoWebViewConfig> {


    /**
     * Returned by addEmbeddedWeb. start takes the first URL and a parent proxy, and callJs sends a
     * JSON result to a named script callback.
     */
    public static interface IWebContainer{
        void start(String url,IWebParentProxy parentProxy);

        void stop();

        void loadUrl(String s);

        void callJs(String callback, JSONObject result);

    }

    public ICookieMaintainer getCookieMaintainer(String domain);


    void clearCache();



    public IComponent getLoadingComponent(ViewGroup parent);

    public IComponent getErrorComponent(ViewGroup parent);

    void setErrorView(int layoutId);

    void setLoadingView(int layoutId);

    public IWebContainer addEmbeddedWeb(ViewGroup parent);

    void setTitleConfig(WebTitleConfig webTitleConfig);

    void openWebActivity(String title);

    /**
     * Both take a class rather than an instance. The web-view header type must extend
     * CommonPTRHeader and so implement PtrUIHandler; the other must extend RNPTRHeader.
     */
    void setWebViewPullHeader(Class<? extends CommonPTRHeader> pullHeader);
    void setRNPullHeader(Class<? extends RNPTRHeader> pullHeader);


    void setUserUniqueId(String uniqueId);

    void setFastestId(long fastestId);

    void initManually();

    void setUserAgentSuffix(String suffix);

    /**
     * Plugins are registered as an identifier and class pair, and removal takes the same pair.
     */
    void addJSPluginClass(String identifier,Class<? extends BaseJSPlugin> clazz);

    void removeJSPlugin(String identifier, Class<? extends BaseJSPlugin> clazz);



    public static interface ICookieMaintainer{
        public String getDomain();

        public String getCookieString();

        public List<String> getCookieListString();

        public void addCookie(String key,String value);

    }

    /**
     * The three constructors mirror FrameLayout's, so subclasses can be created in code or
     * inflated from XML layouts.
     */
    public static abstract class CommonPTRHeader extends FrameLayout implements PtrUIHandler{
        public CommonPTRHeader(Context context) {
            super(context);
        }

        public CommonPTRHeader(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public CommonPTRHeader(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }
    }

    /**
     * Does not implement PtrUIHandler; subclasses receive refresh, pull distance and enable state
     * through its three abstract methods.
     */
    public static abstract class RNPTRHeader extends FrameLayout{

        public RNPTRHeader(Context context) {
            super(context);
        }

        public RNPTRHeader(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RNPTRHeader(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public abstract void onRefresh();
        public abstract void onPullDistance(int dis);
        public abstract void onPullEnable(boolean enable);
    }



}
