/*
 * Hosts the message service's fragment in a plain FragmentActivity and checks that the empty view
 * shows. It then wraps a JSON notice in a CustomMessageEnvelope with version 1000 and pushes its
 * bytes from one sender through the backend. After idling, the list replaces the empty view.
 * Clicking the first data row starts PMNoticeMessageActivity, which is built from that intent and
 * must list exactly the one notice.
 */
package com.tencent.huiyin.message.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.tencent.falco.framework.Falco;
import com.tencent.huiyin.message.R;
import com.tencent.huiyin.message.activity.PMNoticeMessageActivity;
import com.tencent.message.IMessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import backend.Backend;
import i.a.a.a.CustomMessageEnvelope;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The message tab: empty at first, then the system notice the IM SDK delivers; tapping it opens the notice list. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    @Test
    public void noticeFromImShowsAndOpensTheNoticeList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, Falco.getService(IMessageService.class).getMessageFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View page = host.findViewById(R.id.root_view);
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());

        CustomMessageEnvelope notice = new CustomMessageEnvelope();
        notice.version = 1000;
        notice.body = "{\"type\":1,\"content\":{\"notifyType\":1,\"title\":\"赞了你\",\"nick\":\"fan\",\"timestamp\":1}}".getBytes(StandardCharsets.UTF_8);
        Backend.pushCustom("3247446671", CustomMessageEnvelope.toByteArray(notice));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = page.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.empty_view).getVisibility());

        // Header views take the first positions of a ListView, so the first data row sits at
        // getHeaderViewsCount(); with one header it is position 1.
        int first = list.getHeaderViewsCount();
        // Builds the row view from the adapter and passes it to performItemClick, which calls the
        // item click listener as a tap would.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PMNoticeMessageActivity.class.getName(), next.getComponent().getClassName());
        PMNoticeMessageActivity notices = Robolectric.buildActivity(PMNoticeMessageActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView detail = notices.findViewById(R.id.listview);
        // Counts data rows only, taking header and footer views out of the adapter's count.
        assertEquals(1, detail.getAdapter().getCount() - detail.getHeaderViewsCount() - detail.getFooterViewsCount());
    }
}
