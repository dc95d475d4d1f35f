/*
 * Shows a room lucky-draw web page in a frameless dialog that rises from the bottom of the screen.
 * The static show method looks for a fragment already added under a fixed tag and creates one only
 * when none is found, with the page URL stored in its arguments. Each call then shows the fragment
 * and sends a click report with the anchor id, room id and room source. onCreate adds roomId and
 * timestamp query parameters to the URL and stores the result in mUrl, and onStart sizes the
 * dialog window. A page script can close the dialog through the JavaScript interface named
 * "odRoom".
 */
package com.tencent.now.od.ui.fragment;

import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.falco.framework.Falco;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.now.app.web.BaseWebDialogFragment;
import com.tencent.now.app.web.javascriptinterface.NewJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.UIJavascriptInterface;
import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;
import com.tencent.now.app.web.webframework.WebManager;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;

import java.util.HashMap;
import java.util.Map;

public class LuckyDrawFragment extends BaseWebDialogFragment {

    /**
     * Bundle key that carries the page URL from the show method to onCreate.
     */
    private static final String ARG_KEY_URL = "argKey_Url";

    /**
     * Same as the three-argument overload with cancelable set to false.
     */
    public static LuckyDrawFragment showLuckyDrawFragment(FragmentManager fragmentManager, String url) {
        return showLuckyDrawFragment(fragmentManager, url, false);

    }

    public static LuckyDrawFragment showLuckyDrawFragment(FragmentManager fm, String url, boolean cancelable) {
        // 单例
        LuckyDrawFragment fragment;
        // With a fixed tag, a fragment found here keeps its original arguments, so a different url
        // passed on a later call is not loaded.
        String tag = "LuckyDrawFragment";
        fragment = (LuckyDrawFragment) fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new LuckyDrawFragment();

            Bundle args = new Bundle();
            args.putString(ARG_KEY_URL, url);
            fragment.setArguments(args);
        }
        // show is called on both a newly created fragment and one found by tag.
        fragment.show(fm, tag);

        // The beacon report is sent on every call, whether or not a new fragment was created, and
        // int1 is always 1.
        Param param = new Param();
        param.namedParam.anchorId(StageHelper.getHostId());
        param.namedParam.roomId(ODRoom.getIODRoom().getRoomId());
        param.namedParam.roomSource(ODRoom.getIODRoom().getSource());
        param.intParam.int1(1);
        Falco.getService(IBeaconService.class).report("room", "lucky", "click", param);

        return fragment;
    }

    public LuckyDrawFragment() {
        // Frameless style; the window's size, gravity and dimming are set later in
        // updateDialogWindow.
        setStyle(STYLE_NO_FRAME, getTheme());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getArguments().getString(ARG_KEY_URL);
        if (url != null && url.lastIndexOf("roomId") == -1) {
            // 在url上拼上房间id
            url += ((url.lastIndexOf('?') == -1) ? "?" : "&") + "roomId=" + ODRoom.getIODRoom().getRoomId();
        }

        if (url != null && url.lastIndexOf("_t") == -1) {
            // 加一个_t时间戳参数，使得url每次都不同
            url += ((url.lastIndexOf('?') == -1) ? "?" : "&") + "_t=" + System.currentTimeMillis();
        }

        // mUrl is inherited from the base web dialog; a null argument is stored unchanged.
        mUrl = url;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog window exists by then; updateDialogWindow returns
        // early if there is no dialog.
        updateDialogWindow();
    }

    @Override
    public int getLayout() {
        return R.layout.biz_od_ui_lucky_draw_fragment;
    }

    @Override
    public FrameLayout getWebContainer(View parent) {
        // The web view and the loading view share the layout root, which must be a FrameLayout or
        // the cast throws ClassCastException.
        return (FrameLayout) parent;
    }

    @Override
    public FrameLayout getLoadingContainer(View parent) {
        return (FrameLayout) parent;
    }

    @Override
    public void initView(View parent) {

    }

    @Override
    public void initH5Extra(OfflineWebView webView) {

    }

    @Override
    public void addJSI4Dialog() {
        // Registers the shared UI interface and the "odRoom" interface on the page.
        new UIJavascriptInterface(mWebManager).addToWrapper();
        new LuckyDrawJavascriptInterface(mWebManager).addToWrapper();
    }

    @Override
    public void initDialog(Dialog dialog) {

    }

    @Override
    public void setRNConstants4Dialog(HashMap<String, String> constants) {

    }

    /**
     * Makes the window full width and anchored to the bottom, with a height of screen height minus
     * 85dp. Example: 1920px at density 3 gives 1920 - 255 = 1665px.
     */
    private void updateDialogWindow() {
        Dialog dialog = getDialog();

        if (dialog == null) {
            return;
        }

        // A tap outside the page area cancels the dialog.
        dialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = getResources().getDisplayMetrics().heightPixels - (int) (getResources().getDisplayMetrics().density * 85);
        params.windowAnimations = R.style.biz_od_ui_DialogAnim;
        // The 0.5 dim amount only takes effect because FLAG_DIM_BEHIND is added on the next line.
        params.dimAmount = 0.5f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * 扩展JSI，方便调用odRoom类型的字段
     */
    private class LuckyDrawJavascriptInterface extends IBaseJavascriptInterface {

        public LuckyDrawJavascriptInterface(WebManager iWebManager) {
            super(iWebManager);
        }

        @NewJavascriptInterface
        public void closeODLottery(Map<String, String> map) {
            // Does nothing when the host activity is gone or finishing. isDestroyed exists only
            // from API 17, so it is checked only on those versions.
            if (getActivity() == null
                    || getActivity().isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed())) {
                return;
            }
            // Allowing state loss avoids an IllegalStateException if the activity has already
            // saved its state.
            dismissAllowingStateLoss();
        }

        @Override
        public void onJsDestroy() {

        }

        @Override
        public void onJsCreate() {

        }

        @Override
        public String getName() {
            // The name under which this interface is exposed to the page script.
            return "odRoom";
        }
    }
}
