/*
 * Tests the room's chat plugin in a room entered through LiveRoom. A sent message reaches Backend
 * as a NewPublicChatReq with UTF-16LE text. Pushes go to the room through LiveRoom.push, and the
 * chat list is read back by flattening each adapter row's TextViews. The speaker's profile answer
 * is queued before the chat push. joinPush builds raw join packets, including one whose name count
 * runs past its end.
 */
package com.tencent.now.app.room.bizplugin.chatviewplugin;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.ilive_word.PublishChat;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.room.bizplugin.LiveRoom;
import com.tencent.room.R;
import com.tencent.user.profile.UserProfileProtocol;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The room's chat: the input bar sends what the user types, the chat list shows what the server pushes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatViewPluginTest {
    private static final String CHAT = "NowLoveSvcOnlineProxy.0x7501_0x2";
    private static final String USERS = "NowLoveSvcOnlineProxy.0x4013_0x9";

    /**
     * Walks depth first; each TextView's text is followed by |, and its children, if any, are
     * still visited.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Builds every row from the adapter and joins their texts in order.
     */
    private static String shown(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    private LiveRoom room;

    @After
    public void leave() {
        room.leave();
    }

    @Test
    public void emptyTextStaysTypedTextGoesOutAsPublishChatAndAPushedChatShowsInTheList() throws Exception {
        room = LiveRoom.enter(4321);

        // An empty text is not sent.
        room.find(R.id.btn_send_chat_msg).performClick();
        LiveRoom.idle();
        // With an empty input the send button sends nothing for the chat command.
        assertTrue(Backend.requests(CHAT).isEmpty());

        ((EditText) room.find(R.id.et_chat_input)).setText("hello");
        room.find(R.id.btn_send_chat_msg).performClick();
        LiveRoom.idle();

        PublishChat.NewPublicChatReq req = LiveRoom.request(CHAT, 0, new PublishChat.NewPublicChatReq());
        assertEquals(4321, req.roomid.get());
        // Chat text travels as UTF-16LE bytes in the text element of the first message element.
        assertEquals("hello", new String(req.msg_content.msg_elements.get(0).text_elem.text.get().toByteArray(), "utf-16LE"));

        PublishChat.BroadCastMsg broadCast = new PublishChat.BroadCastMsg();
        broadCast.from_user.uid.set(30003L);
        broadCast.from_user.nick_name.set("guest");
        PublishChat.MsgElement element = new PublishChat.MsgElement();
        // The element has type 1 and a text element, encoded the same UTF-16LE way as the sent
        // text.
        element.elem_type.set(1);
        element.text_elem.text.set(ByteStringMicro.copyFrom("hi all".getBytes("utf-16LE")));
        broadCast.msg_content.msg_elements.add(element);
        // The list asks who the speaker is (for the head image) before it shows the message.
        UserProfileProtocol.tlv name = new UserProfileProtocol.tlv();
        name.tid.set(1);
        name.str_value.set(ByteStringMicro.copyFromUtf8("guest"));
        UserProfileProtocol.UserTlvInfo guest = new UserProfileProtocol.UserTlvInfo();
        guest.uid.set(30003L);
        guest.tlvs.add(name);
        UserProfileProtocol.BatchGetUserInfosRsp users = new UserProfileProtocol.BatchGetUserInfosRsp();
        users.infos.add(guest);
        // The profile answer for uid 30003 carries tlv 1 with the name "guest".
        Backend.answerBody(USERS, users.toByteArray());
        LiveRoom.push(0x21, broadCast.toByteArray(), 4321);
        // Idles twice, each call running five rounds of main looper and TestFalco, so the profile
        // lookup and the message waiting on it both finish.
        LiveRoom.idle();
        LiveRoom.idle();

        String list = shown((ListView) room.find(R.id.lv_chat_msg));
        assertTrue(list, list.contains("hi all"));

        // A join push whose name count (20) runs past the message's end is dropped; the next join shows.
        LiveRoom.push(2, joinPush(30004, 20, "abc"), 4321);
        LiveRoom.push(2, joinPush(30005, 7, "visitor"), 4321);
        list = shown((ListView) room.find(R.id.lv_chat_msg));
        assertTrue(list, list.replace("\u200b", "").contains("visitor"));
    }

    /** A join push (cmd 2): room, uin, type, privilege, then the name as a 2-byte count and that many bytes, flag, tag, extra. */
    private static byte[] joinPush(int uin, int nameCount, String name) throws Exception {
        // DataOutputStream writes every field big-endian.
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeInt(4321);
        out.writeInt(uin);
        out.writeByte(0);
        out.writeInt(0);
        out.writeShort(nameCount);
        out.write(name.getBytes("UTF-8"));
        // The tail (flag int, tag byte, extra short) is written only when the count equals the
        // name's length; "visitor" is 7 ASCII characters, so its count of 7 matches and the packet
        // is whole.
        if (nameCount == name.length()) {
            out.writeInt(0);
            out.writeByte(0);
            out.writeShort(0);
        }
        return bytes.toByteArray();
    }
}
