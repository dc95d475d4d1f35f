/*
 * Tests chat in an entered room from both directions, plus two equality checks on Effect and
 * ChatMessage values. The first test says a line, runs queued work with TestFalco.idle, and
 * decodes the request Backend recorded under CHAT: the ForwardReq wrapper's busi_buf holds the
 * NewPublicChatReq. It then pushes a BroadCastMsg as command 0x21 and reads what the listener
 * collected through text(). The other two tests build values and compare them directly, with no
 * room.
 */
package com.tencent.now.app.room.serivce;

import android.app.Application;

import com.tencent.extroom.ExtRoomTestRuntime;
import com.tencent.falco.TestFalco;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.hy.module.room.OnChatListener;
import com.tencent.ilive_special_chat_effects_svr.ilive_special_chat_effects_svr;
import com.tencent.ilive_word.PublishChat;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.videoroom.logic.RoomContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Chat in an entered room: what the user says goes out as PublishChat, what others say comes by push. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatServiceTest {
    /**
     * Command name under which Backend records the outgoing chat request.
     */
    private static final String CHAT = "NowLoveSvcOnlineProxy.0x7501_0x2";

    private static String text(ChatEvent e) {
        ChatMessage m = (ChatMessage) e.content;
        // Formats an event as "status name: text", e.g. "1 guest: hi all" for the pushed line
        // below.
        return e.status + " " + m.getSpeaker().getName() + ": " + m.getContent();
    }

    @Test
    public void saidTextGoesOutAsPublishChatAndOthersChatArrivesByPush() throws Exception {
        RoomContext room = RoomEntry.enterRoom(4321);
        ChatService chat = new ChatService();
        chat.init(room);
        chat.onCreate();
        chat.initServiceLogic();
        final List<String> shown = new ArrayList<>();
        chat.addChatListener(new OnChatListener() {
            public void onChat(ChatEvent e) {
                shown.add(text(e));
            }
        });

        chat.say("hello");
        // Runs the work queued by say, so Backend holds the request by the time it is read.
        TestFalco.idle();
        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        // The recorded bytes are a wnshead.ForwardReq; the chat request itself sits in its
        // busi_buf.
        forward.mergeFrom(Backend.requests(CHAT).get(0).bytes);
        PublishChat.NewPublicChatReq req = new PublishChat.NewPublicChatReq();
        req.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals(4321, req.roomid.get());
        // Text element bytes are UTF-16LE, so they are decoded with that charset.
        assertEquals("hello", new String(req.msg_content.msg_elements.get(0).text_elem.text.get().toByteArray(), "utf-16LE"));

        PublishChat.BroadCastMsg broadCast = new PublishChat.BroadCastMsg();
        broadCast.from_user.uid.set(30003L);
        broadCast.from_user.nick_name.set("guest");
        PublishChat.MsgElement element = new PublishChat.MsgElement();
        element.elem_type.set(1);
        // The pushed text is UTF-16LE too, the same encoding the outgoing request uses.
        element.text_elem.text.set(ByteStringMicro.copyFrom("hi all".getBytes("utf-16LE")));
        broadCast.msg_content.msg_elements.add(element);
        ExtRoomTestRuntime.pushToRoom(0x21, broadCast.toByteArray(), 4321);

        // Two events arrive: one from the said line before the push, then the pushed line, which
        // is why the push is read at index 1.
        assertEquals(2, shown.size());
        assertEquals("1 guest: hi all", shown.get(1));
    }

    /** A chat effect as TLV 225 carries it: one element per {el_type, el_fg_color} pair. */
    private static ilive_special_chat_effects_svr.Effect effect(int... typeAndColor) {
        ilive_special_chat_effects_svr.Effect effect = new ilive_special_chat_effects_svr.Effect();
        // Reads the arguments two at a time, so effect(name, 0xFF0000) gives one element; callers
        // pass an even count.
        for (int i = 0; i < typeAndColor.length; i += 2) {
            ilive_special_chat_effects_svr.EffectElement element = new ilive_special_chat_effects_svr.EffectElement();
            element.el_type.set(typeAndColor[i]);
            element.el_fg_color.set(typeAndColor[i + 1]);
            effect.elements.add(element);
        }
        return effect;
    }

    /** Own chat shows the effect tip again only when its effect differs from the one kept. */
    @Test
    public void chatEffectsAreEqualOnlyWithTheSameElements() {
        int name = ilive_special_chat_effects_svr.EL_TYPE_NAME;
        int body = ilive_special_chat_effects_svr.EL_TYPE_MSG_BODY;
        // Same colour but a different element type: not equal.
        assertNotEquals(effect(name, 0xFF0000), effect(body, 0xFF0000));
        // The same two elements in swapped order compare equal, so element order does not count.
        assertEquals(effect(name, 0xFF0000, name, 0x00FF00), effect(name, 0x00FF00, name, 0xFF0000));
    }

    /** The chat list drops a message equal to one it shows. */
    @Test
    public void chatMessagesWithoutSpeakerDifferByTheirText() {
        ChatMessage one = new ChatMessage();
        one.setTimestamp(1000L);
        one.setContent("one");
        ChatMessage two = new ChatMessage();
        two.setTimestamp(1000L);
        two.setContent("two");
        // Same timestamp and no speaker on either message; only the content differs, and that
        // alone makes them unequal.
        assertNotEquals(one, two);
    }
}
