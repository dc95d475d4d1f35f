package com.tencent.now.app.room.bizplugin.enterroompeffectplugin;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.ilive_roomsvr_pushmsg.Roompushmsg;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.room.bizplugin.LiveRoom;
import com.tencent.pbenterroom.EnterRoomEffect;
import com.tencent.room.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A user's enter-room effect: the server's enter push (200) carries the effect's text and medal
 * icon; the icon comes from the medal server (a local server through the host setting) and the
 * effect then plays over the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnterRoomEffectTest {
    private static final int ENTER_PUSH = 200;

    private LiveRoom room;
    private HttpServer server;

    /** As in a fresh process: the runtime components of an earlier test (listening on its channel) go. */
    @Before
    public void freshRuntime() {
        RuntimeCenter.destroyComponents();
    }

    @After
    public void leave() {
        room.leave();
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("huiyin.hosts");
    }

    @Test
    public void aUserEnteringWithAMedalEffectPlaysItOnceTheMedalIconLoads() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", png);
        List<String> asked = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        System.setProperty("huiyin.hosts", "static.example=127.0.0.1:" + server.getAddress().getPort());
        room = LiveRoom.enter(4321);
        View effect = room.find(R.id.enter_room_effect_view);
        assertEquals(View.GONE, effect.getVisibility());

        EnterRoomEffect.EffectElement medal = new EnterRoomEffect.EffectElement();
        medal.type.set(1);
        medal.medal_pic_element.id.set(15);
        medal.medal_pic_element.version.set(3);
        guestEnters(text(), medal);

        // The effect starts once its icon has loaded: its line shows the text and the medal icon.
        TextView line = shownLine(effect);
        assertEquals(asked.toString(), "/resource/medal_info/small_15.png?version=3", asked.get(0));
        assertEquals(View.VISIBLE, effect.getVisibility());
        Spanned shown = (Spanned) line.getText();
        assertTrue(shown.toString(), shown.toString().startsWith("guest 来了"));
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
    }

    /** An effect of text alone has no icon to wait for: it plays at once. */
    @Test
    public void aUserEnteringWithATextOnlyEffectPlaysIt() throws Exception {
        room = LiveRoom.enter(4321);
        View effect = room.find(R.id.enter_room_effect_view);
        guestEnters(text());

        TextView line = shownLine(effect);
        assertEquals(View.VISIBLE, effect.getVisibility());
        assertTrue(line.getText().toString(), line.getText().toString().startsWith("guest 来了"));
    }

    private static EnterRoomEffect.EffectElement text() {
        EnterRoomEffect.EffectElement text = new EnterRoomEffect.EffectElement();
        text.type.set(2);
        text.text_element.text.set("guest 来了");
        return text;
    }

    /** The server's push: guest (30003) enters room 4321 with an effect of these elements. */
    private static void guestEnters(EnterRoomEffect.EffectElement... elements) {
        EnterRoomEffect.Effect effects = new EnterRoomEffect.Effect();
        for (EnterRoomEffect.EffectElement element : elements) {
            effects.elements.add(element);
        }
        Roompushmsg.PushUserEnterRoom enter = new Roompushmsg.PushUserEnterRoom();
        enter.roomid.set(4321);
        enter.op.set(1);
        enter.user_info.uin.set(30003L);
        enter.user_info.nick_name.set("guest");
        enter.effects.set(ByteStringMicro.copyFrom(effects.toByteArray()));
        LiveRoom.push(ENTER_PUSH, enter.toByteArray(), 4321);
    }

    /** The effect's line, once it shows text (at most 2 s). */
    private static TextView shownLine(View effect) throws InterruptedException {
        TextView line = effect.findViewById(R.id.content);
        for (int i = 0; i < 100 && line.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return line;
    }
}
