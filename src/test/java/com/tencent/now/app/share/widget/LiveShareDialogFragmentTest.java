/*
 * Follows a share from a room screen to the intent aimed at QQ. The test marks the QQ package
 * installed, enters room 6100 through LiveRoom, and finds the share button by its click listener's
 * class. It then opens the dialog found by tag "share_fragment" and clicks its QQ button. Finally
 * it runs the logic thread's looper and LiveRoom.idle, and reads started-for-result intents until
 * one with a package set appears.
 */
package com.tencent.now.app.share.widget;

import android.app.Application;
import android.app.DialogFragment;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.room.bizplugin.LiveRoom;
import com.tencent.room.R;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Share from the room: the bottom bar's share button opens the share dialog, whose QQ button hands
 * the room's link to the QQ app (through the QQ Connect stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveShareDialogFragmentTest {

    /**
     * Depth-first search of the view tree for the first view whose click listener's class is named
     * ShareExtImpl; returns null when none matches.
     */
    private static View shareButton(View v) {
        View.OnClickListener click = shadowOf(v).getOnClickListener();
        if (click != null && click.getClass().getSimpleName().equals("ShareExtImpl")) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shareButton(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void roomShareButtonSharesTheRoomLinkToQq() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo qq = new PackageInfo();
        qq.packageName = Tencent.QQ_PACKAGE;
        // Registers a package named Tencent.QQ_PACKAGE with the shadow package manager before the
        // room is entered.
        shadowOf(app.getPackageManager()).installPackage(qq);
        LiveRoom room = LiveRoom.enter(6100);

        shareButton(room.find(R.id.bottom_operate_bar)).performClick();
        LiveRoom.idle();
        DialogFragment dialog = (DialogFragment) room.activity.getFragmentManager().findFragmentByTag("share_fragment");
        dialog.getDialog().getWindow().getDecorView().findViewById(R.id.share_qq_btn).performClick();
        // The default cover is saved on the logic thread first.
        shadowOf(ThreadCenter.getHandler(ThreadCenter.DEFAULT_LOGIC_THREAD).getLooper()).idle();
        LiveRoom.idle();
        // Each call takes the next started-for-result intent off the shadow's list.
        ShadowActivity.IntentForResult toQq = shadowOf(room.activity).getNextStartedActivityForResult();
        while (toQq.intent.getPackage() == null) { // the sign-in's own start comes first
            toQq = shadowOf(room.activity).getNextStartedActivityForResult();
        }
        assertEquals(Tencent.QQ_PACKAGE, toQq.intent.getPackage());
        // The link passed in targetUrl includes the room id 6100.
        assertTrue(toQq.intent.getStringExtra("targetUrl").contains("6100"));
    }
}
