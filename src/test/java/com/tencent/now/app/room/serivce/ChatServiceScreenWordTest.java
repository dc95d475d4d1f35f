/*
 * Drives ChatService with hand-built screen-word pushes and checks which chat lines reach its
 * listener. A room is entered through RoomEntry, and the service is set up with init, onCreate and
 * initServiceLogic before any push. A listener collects each shown line as "name: text". Each push
 * is a room id, an entry count, then that many entries in the layout entry() writes. The second
 * push writes its single entry by hand so its message body can hold an element the app does not
 * show, and the same list keeps the first push's lines.
 */
package com.tencent.now.app.room.serivce;

import android.app.Application;

import com.tencent.extroom.ExtRoomTestRuntime;
import com.tencent.hy.kernel.protocol.TLV;
import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.hy.module.room.OnChatListener;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.hummer.HummerMessage;
import com.tencent.now.framework.hummer.HummerStyle;
import com.tencent.now.framework.hummer.TextElement;
import com.tencent.qt.framework.util.IOUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Others' chat by the older screen-word push (0x20), several entries a push. Its own class: the
 * room channel asks the push service for a command once a process, and ChatServiceTest pushes too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatServiceScreenWordTest {

    /** One entry: speaker, then the HummerMessage carrying its chat id in TLV 232. */
    private static void entry(ByteArrayOutputStream out, long uin, String name, String text, String chatId) throws Exception {
        HummerMessage hm = new HummerMessage();
        hm.setStyle(new HummerStyle());
        TextElement word = new TextElement();
        word.setWord(text);
        hm.addElement(word);
        hm.addReserved(new TLV(232, chatId.getBytes("utf-8")));
        // Encoded before any entry bytes are written, because its byte length goes in the two-byte
        // field ahead of it.
        byte[] data = hm.encode();
        IOUtils.writeInt(out, uin);
        // One length byte, then the name bytes; for "guest" that is 5 followed by five bytes.
        out.write(name.length());
        out.write(name.getBytes("utf-8"));
        // A zero byte and two zero ints fill the fields between the name and the message length;
        // the test gives them no other value.
        out.write(0);
        IOUtils.writeInt(out, 0);
        IOUtils.writeInt(out, 0);
        IOUtils.writeShort(out, data.length);
        out.write(data);
    }

    @Test
    public void aRepeatedChatIdSkipsOnlyThatEntry() throws Exception {
        // Entering room 4321 gives the service its RoomContext; both pushes below carry the same
        // room id.
        RoomContext room = RoomEntry.enterRoom(4321);
        ChatService chat = new ChatService();
        chat.init(room);
        chat.onCreate();
        chat.initServiceLogic();
        final List<String> shown = new ArrayList<>();
        chat.addChatListener(new OnChatListener() {
            public void onChat(ChatEvent e) {
                shown.add(((ChatMessage) e.content).getSpeaker().getName() + ": " + ((ChatMessage) e.content).getContent());
            }
        });

        // First push: room id 4321, count 3, then three entries, the first two identical down to
        // chat id "id-1".
        ByteArrayOutputStream push = new ByteArrayOutputStream();
        IOUtils.writeInt(push, 4321);
        IOUtils.writeShort(push, 3);
        entry(push, 30003L, "guest", "one", "id-1");
        entry(push, 30003L, "guest", "one", "id-1");
        entry(push, 30004L, "other", "two", "id-2");
        ExtRoomTestRuntime.pushToRoom(0x20, push.toByteArray(), 4321);

        // The repeated "id-1" entry is dropped, yet the "id-2" entry after it is still shown:
        // three entries give two lines.
        assertEquals("[guest: one, other: two]", shown.toString());

        // An element of a type the app does not show (a file, type 4, 5 bytes) is skipped.
        HummerMessage hm = new HummerMessage();
        hm.setStyle(new HummerStyle());
        // The body is assembled by hand: the encoded message with only a style, then raw element
        // bytes, then an encoded text element.
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(hm.encode());
        data.write(new byte[]{4, 5, 0, 1, 2, 0, 7, 7});
        TextElement word = new TextElement();
        word.setWord("three");
        data.write(word.encode());
        // The same stream is reused; reset empties it, so this push starts again with the room id
        // and a count of 1.
        push.reset();
        IOUtils.writeInt(push, 4321);
        IOUtils.writeShort(push, 1);
        IOUtils.writeInt(push, 30004L);
        // Same layout entry() writes, with the name length 5 for "other" and data.size() as the
        // message length; no chat id TLV is added to this message.
        push.write(5);
        push.write("other".getBytes("utf-8"));
        push.write(0);
        IOUtils.writeInt(push, 0);
        IOUtils.writeInt(push, 0);
        IOUtils.writeShort(push, data.size());
        data.writeTo(push);
        ExtRoomTestRuntime.pushToRoom(0x20, push.toByteArray(), 4321);

        // The unknown element is skipped and the text after it is still shown; the first push's
        // two lines stay in the list ahead of it.
        assertEquals("[guest: one, other: two, other: three]", shown.toString());
    }
}
