/*
 * Checks that a connectivity broadcast becomes a NetworkChangeEvent on the event bus. An Eventor
 * collects the events while the shadow ConnectivityManager first reports a connected Wi-Fi network
 * and then no network. One broadcast follows each change, and the main looper is idled after each
 * so the event is published before the network changes again.
 */
package com.tencent.now.framework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkChangeReceiverTest {

    @Test
    public void connectivityBroadcastPublishesNetworkChangeEvent() {
        Application app = RuntimeEnvironment.getApplication();
        final List<NetworkChangeEvent> events = new ArrayList<>();
        Eventor eventor = new Eventor().addOnEvent(new OnEvent<NetworkChangeEvent>() {
            @Override
            public void onRecv(NetworkChangeEvent event) {
                events.add(event);
            }
        });
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling delivers this broadcast while the Wi-Fi network is still active; without it, both
        // broadcasts could see the null network.
        shadowOf(Looper.getMainLooper()).idle();

        // No active network should come out as a closed event that is not Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Removing the listener before the asserts leaves it detached even if one of them fails.
        eventor.removeAll();

        assertEquals(2, events.size());
        assertFalse(events.get(0).closed);
        assertTrue(events.get(0).isWifi);
        assertTrue(events.get(1).closed);
        assertFalse(events.get(1).isWifi);
    }
}
