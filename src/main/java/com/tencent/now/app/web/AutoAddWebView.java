/*
 * Places a floating web popup over an activity's layout, using a URL and a text layout spec. init
 * takes the content root from the Activity. addWebView parses the spec against that root's
 * measured size and then creates or reconfigures a single PopupWebViewWindow. show and hide
 * forward to the popup, and uninit destroys it. init must run before addWebView, or the root stays
 * null and nothing is added. A popup created here is not displayed until show is called.
 */
package com.tencent.now.app.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 自动添加网页信息，
 * init()传入context,
 * 把要显示的网页url和布局放入 addWebView()，显示，隐藏, 最后在 uninit() 里销毁
 * 更改布局后在原来对象再次调用addWebView()
 */
public class AutoAddWebView {
    private static final String TAG = "AutoAddWebView";

    /**
     * Set only when init received an Activity; cleared by uninit.
     */
    private Context mContext;
    /**
     * First child of the window content frame, which is the root of the activity's own layout.
     * Percentages in the layout spec are resolved against its measured size.
     */
    private View mRootView;
    /**
     * Created by the first successful addWebView and reused by later calls.
     */
    private PopupWebViewWindow mPopupWebViewWindow;

    public void init(Context context) {
        mContext = context;
        if (mContext instanceof Activity) {
            mRootView = ((Activity) mContext).findViewById(Window.ID_ANDROID_CONTENT);
            mRootView = ((ViewGroup) mRootView).getChildAt(0);
        }
    }

    public void uninit() {
        if (mPopupWebViewWindow != null) {
            mPopupWebViewWindow.destroy();
        }
        mContext = null;
    }

    /**
     * Silently ignores an empty url or layout and a spec that does not parse. When a popup already
     * exists, it gets the new root, URL and layout instead of a new window, and its setUrl reloads
     * the page.
     */
    public void addWebView(String url, String
            layout) {
        if (mRootView == null) {
            return;
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(layout)) {
            return;
        }

        Layout l = getLayout(layout);
        if (l == null) {
            LogUtil.e(TAG, "layout parse is null");
            return;
        }

        if (mPopupWebViewWindow != null) {
            mPopupWebViewWindow.setRootView(mRootView);
            mPopupWebViewWindow.setUrl(url);
            mPopupWebViewWindow.setLayout(l);

            LogUtil.e(TAG, "has popwindow no need to create!");
            return;
        }

        mPopupWebViewWindow = new PopupWebViewWindow(mContext);
        mPopupWebViewWindow.setRootView(mRootView);
        mPopupWebViewWindow.setUrl(url);
        mPopupWebViewWindow.setLayout(l);
        mPopupWebViewWindow.create();
    }

    public void show() {
        if (mPopupWebViewWindow != null) {
            mPopupWebViewWindow.show();
        }
    }

    public void hide() {
        if (mPopupWebViewWindow != null) {
            mPopupWebViewWindow.dismiss();
        }
    }

    /**
     * Pixel values produced by getLayout. x and y are offsets from the top-left corner.
     */
    public static class Layout {
        public int x = 0;
        public int y = 0;
        public int width = 0;
        public int height = 0;
    }

    /**
     * Expects a JSON array of exactly four strings in the order x, y, width, height, for example
     * ["10%","20%+8","50%","100"]. x and width scale with the root's measured width, and y and
     * height with its measured height, so an unmeasured root gives 0 for the percentage parts. Any
     * other length, or a JSON error, yields null.
     */
    private Layout getLayout(String layoutStr) {
        try {
            JSONArray layoutJson = new JSONArray(layoutStr);
            if (layoutJson.length() != 4) {
                return null;
            }
            Layout layout = new Layout();
            layout.x = transfer(mRootView.getMeasuredWidth(), layoutJson.getString(0));
            layout.y = transfer(mRootView.getMeasuredHeight(), layoutJson.getString(1));
            layout.width = transfer(mRootView.getMeasuredWidth(), layoutJson.getString(2));
            layout.height = transfer(mRootView.getMeasuredHeight(), layoutJson.getString(3));
            return layout;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Accepts "N" as plain pixels, "P%" as a share of parentSize, "+D" as dp, or "P%+D" for both.
     * For example, with parentSize 1080 at density 3, "50%+10" gives 540 + 30 = 570. Empty input
     * or any parse failure returns 0.
     */
    private int transfer(int parentSize, String sizeStr) {
        if (TextUtils.isEmpty(sizeStr)) {
            return 0;
        }
        try {
            int pos = sizeStr.indexOf("%");
            String persent = null;
            if (pos != -1) {
                persent = sizeStr.substring(0, pos);
            }
            String dpStr = null;

            pos = sizeStr.indexOf("+");
            if (pos != -1) {
                dpStr = sizeStr.substring(pos + 1, sizeStr.length());
            }
            if (TextUtils.isEmpty(persent)
                    && TextUtils.isEmpty(dpStr)) {
                return Integer.valueOf(sizeStr.trim());
            } else {
                int size = 0;
                if (!TextUtils.isEmpty(persent)) {
                    // The compound assignment truncates the float product to int, so 25% of 1001
                    // adds 250, not 250.25.
                    size += parentSize * (Float.valueOf(persent.trim()) / 100);
                }
                if (!TextUtils.isEmpty(dpStr)) {
                    size += dp2px(Integer.valueOf(dpStr.trim()));
                }
                return size;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * dp转px
     */
    public static final int dp2px(float dp) {
        final float scale = AppRuntime.getContext().getResources()
                .getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }
}
