/*
 * Keeps, for each web view, a list of screen-space rectangles where WebPager must not take
 * touches, and tracks one active web view. Callers register regions with addRect and removeRect
 * and choose the active view with setWork. WebPager.onInterceptTouchEvent then calls isIntercept
 * with raw coordinates on each touch event. Views are held through WeakReferences, and lookups
 * scan the map comparing referents by identity. destroy drops all state, and the next getInstance
 * creates an empty manager.
 */
package com.tencent.now.app.common.widget;

import com.tencent.component.core.log.LogUtil;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebPagerScrollPagerMgr {
    private static final String TAG = "WebPagerScrollPagerMgr";

    /**
     * Created lazily behind a double-checked lock in getInstance; destroy resets it to null.
     */
    private static WebPagerScrollPagerMgr sInstance;
    private WeakReference<OfflineWebView> mOfflineWebView;
    private boolean isWork = false;

    /**
     * WeakReference keys compare by reference, so a new reference to the same view would not match
     * a key. Entries whose view has been collected stay in the map with a null referent and never
     * match again.
     */
    private Map<WeakReference<OfflineWebView>, List<InterceptRect>> mWebInterRec = new HashMap<>();

    public static WebPagerScrollPagerMgr getInstance() {
        if (sInstance == null) {
            synchronized (WebPagerScrollPagerMgr.class) {
                if (sInstance == null) {
                    sInstance = new WebPagerScrollPagerMgr();
                }
            }
        }
        return sInstance;
    }

    private WebPagerScrollPagerMgr() {
    }

    /**
     * work=true with a null view behaves like work=false: the active view is cleared, so
     * isIntercept returns false.
     */
    public void setWork(OfflineWebView webView, boolean work) {
        LogUtil.i(TAG, "setWork: WebView is " + webView + ", work is " + work);
        if (work) {
            if (webView == null) {
                isWork = false;
                mOfflineWebView = null;
                return;
            }
            isWork = true;
            mOfflineWebView = new WeakReference<>(webView);
        } else {
            isWork = false;
            mOfflineWebView = null;
        }
    }

    /**
     * 坐标与尺寸为真实屏幕像素
     */
    public void addRect(OfflineWebView webView, int x, int y, int width, int height, boolean isCeiling) {
        if (webView == null) {
            LogUtil.i(TAG, "addRect: WebView is null");
            return;
        }
        // Two rects count as equal when position, size and isCeiling match, so registering an
        // identical region twice adds it only once.
        InterceptRect rect = new InterceptRect(x, y, width, height, isCeiling);

        for (Map.Entry<WeakReference<OfflineWebView>, List<InterceptRect>> entry : mWebInterRec.entrySet()) {
            if (entry.getKey().get() == webView) {
                List<InterceptRect> interceptRectList = entry.getValue();
                if (interceptRectList == null) {
                    interceptRectList = new ArrayList<>();
                }
                for (InterceptRect interceptRect : interceptRectList) {
                    if (rect.equals(interceptRect)) {
                        return;
                    }
                }
                interceptRectList.add(rect);
                return;
            }
        }

        // The first region for a view creates its map entry.
        WeakReference<OfflineWebView> offlineWebViewRef = new WeakReference<>(webView);
        List<InterceptRect> rects = new ArrayList<>();
        rects.add(rect);
        mWebInterRec.put(offlineWebViewRef, rects);
    }

    /**
     * Removes only the first equal region. A list that becomes empty stays in the map, and
     * isIntercept then finds no hit in it.
     */
    public void removeRect(OfflineWebView webView, int x, int y, int width, int height, boolean isCeiling) {
        if (webView == null) {
            return;
        }
        InterceptRect rect = new InterceptRect(x, y, width, height, isCeiling);

        for (Map.Entry<WeakReference<OfflineWebView>, List<InterceptRect>> entry : mWebInterRec.entrySet()) {
            if (entry.getKey().get() == webView) {
                List<InterceptRect> interceptRectList = entry.getValue();
                if (interceptRectList == null) {
                    return;
                }
                int index = -1;
                for (int i = 0; i < interceptRectList.size(); i++) {
                    if (rect.equals(interceptRectList.get(i))) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    interceptRectList.remove(index);
                }
                return;
            }
        }
    }

    /**
     * Checks only the active view's regions, using its current size and web scroll offsets. Every
     * region is evaluated, and the result is true if any one of them matched.
     */
    public boolean isIntercept(int rawX, int rawY) {
        if (mOfflineWebView == null || mOfflineWebView.get() == null || !isWork) {
            LogUtil.i(TAG, "isIntercept: mOfflineWebView.get() == null");
            return false;
        }
        for (Map.Entry<WeakReference<OfflineWebView>, List<InterceptRect>> entry : mWebInterRec.entrySet()) {
            if (entry.getKey().get() == mOfflineWebView.get()) {
                List<InterceptRect> interceptRectList = entry.getValue();
                if (interceptRectList == null) {
                    LogUtil.i(TAG, "isIntercept: interceptRectList is null, return false");
                    return false;
                }
                boolean isIntercept = false;
                OfflineWebView offlineWebView = mOfflineWebView.get();
                if (offlineWebView == null) {
                    LogUtil.i(TAG, "isIntercept: offlineWebView is null, return false");
                    return false;
                }
                for (InterceptRect rect : interceptRectList) {
                    LogUtil.i(TAG, "isIntercept: rect is " + rect);
                    boolean result = rect.isIntercept(offlineWebView.getWidth(), offlineWebView.getHeight(), rawX, rawY,
                            offlineWebView.getWebScrollX(), offlineWebView.getWebScrollY());
                    LogUtil.i(TAG, "isIntercept: rect is " + rect
                            + ", result is " + result + ", isIntercept is " + isIntercept);
                    if (result || isIntercept) {
                        isIntercept = true;
                    }
                }
                return isIntercept;
            }
        }
        return false;
    }

    /**
     * Callers must fetch a new instance through getInstance afterwards.
     */
    public void destroy() {
        mOfflineWebView = null;
        mWebInterRec = null;
        sInstance = null;
    }


    public final class InterceptRect {
        private int mX;
        private int mY;
        private int mWidth;
        private int mHeight;
        private int mBarHeight;
        private int mStatusBarHeight;
        private boolean isCeiling;

        public InterceptRect(int x, int y, int width, int height, boolean isCeiling) {
            mX = x;
            mY = y;
            mWidth = width;
            mHeight = height;
            this.isCeiling = isCeiling;
            // Both offsets are measured once at construction: 49 dp converted to pixels, and the
            // status bar height. isIntercept subtracts both from the raw touch y.
            mBarHeight = DeviceManager.dip2px(AppRuntime.getContext(), 49.0f);
            mStatusBarHeight = DeviceManager.getStatusBarHeight(AppRuntime.getContext());

        }

        @Override
        public boolean equals(Object obj) {
            // Only the constructor arguments are compared; the two derived heights are not.
            if (!(obj instanceof InterceptRect)) {
                return false;
            }
            InterceptRect rect = (InterceptRect) obj;
            return mX == rect.mX && mY == rect.mY && mWidth == rect.mWidth
                    && mHeight == rect.mHeight && isCeiling == rect.isCeiling;
        }

        /**
         * mY and mHeight are in page coordinates and y is a raw screen y. When the page has
         * scrolled past the region's top, a ceiling region is treated as pinned just below the two
         * offsets, and a non-ceiling region hits whenever the touch, converted to page
         * coordinates, is above its bottom. Otherwise, if the region's top is within the view
         * height, the touch hits when it lies within mHeight below the region's on-screen top.
         */
        public boolean isIntercept(int w, int h, int x, int y, int scrollX, int scrollY) {
            boolean result = false;
            // 判断在滑动状态下 的触摸位置是否在区域内部
            if (scrollY > mY) {
                if (isCeiling) {
                    result = y <= mStatusBarHeight + mBarHeight + mHeight && y >= mStatusBarHeight + mBarHeight;
                } else {
                    result = y + scrollY - mStatusBarHeight - mBarHeight <= mY + mHeight;
                }
            } else {
                // Example with status bar 60, offset 147, mY 500, scrollY 100 and mHeight 300: the
                // region's top is on screen at 60+147+400 = 607. A touch at y 700 gives
                // 700−207−400 = 93, which is inside 0..300, so it hits.
                if (mY < scrollY + h) {
                    result = y - mBarHeight - mStatusBarHeight - (mY - scrollY) >= 0
                            && y - mBarHeight - mStatusBarHeight - (mY - scrollY) <= mHeight;
                }
            }

            return result;
        }
    }
}
