package com.tencent.now.app;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.falco.TestFalco;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.framework.Falco;
import com.tencent.mininow.NowApplication;

/**
 * Starts what ThisApplication starts for the app's screens: the Falco container, the request
 * channel signed in as uin 10001 and NowApplication (AppRuntime with its runtime components and
 * launcher tasks, the image loaders).
 */
public final class TestRuntime {
    public static final long SELF = 10001L;

    private TestRuntime() {
    }

    public static void start(Application app) {
        TestFalco.start(app);
        Falco.getService(IChannelService.class).createChannel(String.valueOf(SELF), "sig",
                Falco.getService(ITicketService.class), new IChannelService.OnCreateChannel() {
                    public void onSucceed() { }
                    public void onFail(int code, String msg) { }
                });
        new NowApplication().init(app);
        TestFalco.idle();
    }

    /** The first non-empty text a view or its children show (a toast's, a dialog's). */
    public static String firstText(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            return ((TextView) v).getText().toString();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String s = firstText(((ViewGroup) v).getChildAt(i));
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    /** The text view under v that shows text, or null. */
    public static TextView withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether a user can see v: shown, with a width and a height. */
    public static boolean isSeen(View v) {
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
    }
}
