/*
 * Hosts a React page's pull-to-refresh gesture and hands its events to a header object picked once
 * per layout. The header comes from mHeaderClazz when that class can be built with a Context,
 * otherwise from RNPullRefreshHeader. A finished pull calls the header's onRefresh, and each
 * enable change is passed on to the header's onPullEnable.
 */
package com.tencent.falco.webview.react.swiperefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.tencent.falco.base.IWebViewService;
import com.tencent.falco.webview.widget.pullrefresh.RNPullRefreshHeader;

import java.lang.reflect.Constructor;

/** A React page's pull-to-refresh container; its header is the app's class when one is set. */
public class ReactSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * Shared by every layout and read only while one is being built, so a change here affects
     * layouts created afterwards, not existing ones.
     */
    public static Class<? extends IWebViewService.RNPTRHeader> mHeaderClazz = null;

    private final IWebViewService.RNPTRHeader mHeader;

    public ReactSwipeRefreshLayout(Context context) {
        super(context);
        mHeader = createHeader(context);
        // The method reference captures the header as it is now; createHeader returns an object
        // from new or newInstance, so it is never null here.
        setOnRefreshListener(mHeader::onRefresh);
    }

    public IWebViewService.RNPTRHeader getHeader() {
        return mHeader;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The final field is still null if this override runs from inside the superclass
        // constructor, before the assignment above.
        if (mHeader != null) {
            mHeader.onPullEnable(enabled);
        }
    }

    private static IWebViewService.RNPTRHeader createHeader(Context context) {
        if (mHeaderClazz != null) {
            try {
                // The class needs a public constructor taking only a Context; a missing
                // constructor or any exception it throws lands in the fallback below.
                Constructor<? extends IWebViewService.RNPTRHeader> c = mHeaderClazz.getConstructor(Context.class);
                return c.newInstance(context);
            } catch (Exception ignore) {
                // falls back to the default header
            }
        }
        return new RNPullRefreshHeader(context);
    }
}
