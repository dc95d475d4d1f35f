/* Stand-in for the app's server, behind the IM SDK stand-in: a table from request command to answer
 * bytes that its caller fills (a test, or the start command's answers file). It records every request,
 * answers a command with no entry with an error, can stay silent (the IM SDK stand-in then fails the
 * request with its timeout error once the app's request timeout has passed), and pushes messages the
 * way the server would, through the IM SDK's message listeners.
 *
 * Answers file (Backend.load): one entry per line, '#' starts a comment line, blank lines are skipped.
 *   <cmd> <hex>              answer with a ForwardRsp whose busi_buf is this business body ("-": empty body)
 *   <cmd> raw <hex>          answer with these bytes as they are (a whole ForwardRsp)
 *   <cmd> error <code> [msg] answer onError(code, msg)
 *   <cmd> silent             never answer (the request times out in the IM SDK stand-in)
 * e.g.  p.0x4027_0x1 0a0568656c6c6f
 */
package backend;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.CodedOutputStream;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Backend {
    /** Error code of a command the table has no entry for. */
    public static final int ERR_NO_ANSWER = 404;
    /** Command under which the IM login is recorded; an error or silence set for it applies to the login. */
    public static final String IM_LOGIN = "im.login";

    /** A recorded request: the command and the bytes as sent (a wnshead.ForwardReq for channel requests). */
    public static final class Request {
        public final String cmd;
        public final byte[] bytes;

        Request(String cmd, byte[] bytes) {
            this.cmd = cmd;
            this.bytes = bytes;
        }

        @Override
        public String toString() {
            return cmd + " (" + bytes.length + " bytes)";
        }
    }

    private static final class Answer {
        final byte[] rsp;
        final int code;
        final String msg;
        final boolean silent;

        Answer(byte[] rsp, int code, String msg, boolean silent) {
            this.rsp = rsp;
            this.code = code;
            this.msg = msg;
            this.silent = silent;
        }
    }

    private static final Map<String, Answer> table = new HashMap<>();
    private static final List<Request> requests = new ArrayList<>();

    private Backend() {
    }

    /** Answers cmd with rsp (a wnshead.ForwardRsp as bytes). */
    public static synchronized void answer(String cmd, byte[] rsp) {
        table.put(cmd, new Answer(rsp, 0, null, false));
    }

    /** Answers cmd with a ForwardRsp whose busi_buf is body. */
    public static void answerBody(String cmd, byte[] body) {
        answer(cmd, forwardRsp(0, null, body));
    }

    /** Answers cmd with onError(code, msg). */
    public static synchronized void error(String cmd, int code, String msg) {
        table.put(cmd, new Answer(null, code, msg, false));
    }

    /** cmd never gets an answer: the IM SDK stand-in fails it with its timeout error once the request timeout has passed. */
    public static synchronized void silence(String cmd) {
        table.put(cmd, new Answer(null, 0, null, true));
    }

    public static synchronized List<Request> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    /** The requests recorded for cmd, in order. */
    public static synchronized List<Request> requests(String cmd) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests) {
            if (r.cmd.equals(cmd)) {
                out.add(r);
            }
        }
        return out;
    }

    public static synchronized void reset() {
        table.clear();
        requests.clear();
    }

    /**
     * A ForwardRsp as bytes: field 1 busi_error_code (int32), 2 busi_error_msg (string),
     * 3 busi_buf (bytes), 4 stream_type (uint32, left out: the body is plain).
     */
    public static byte[] forwardRsp(int errorCode, String errorMsg, byte[] body) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bos);
            out.writeInt32(1, errorCode);
            if (errorMsg != null) {
                out.writeString(2, errorMsg);
            }
            if (body != null) {
                out.writeByteArray(3, body);
            }
            out.flush();
            return bos.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Called by the IM SDK stand-in: records the request and answers it from the table on the main thread. */
    public static void deliver(String cmd, byte[] bytes, final TIMValueCallBack<byte[]> cb) {
        final Answer a;
        synchronized (Backend.class) {
            requests.add(new Request(cmd, bytes == null ? new byte[0] : bytes));
            a = table.get(cmd);
        }
        if (a != null && a.silent) {
            return;
        }
        post(() -> {
            if (a == null) {
                cb.onError(ERR_NO_ANSWER, "no answer for " + cmd);
            } else if (a.rsp == null) {
                cb.onError(a.code, a.msg);
            } else {
                cb.onSuccess(a.rsp);
            }
        });
    }

    /** Called by the IM SDK stand-in's login: succeeds unless an error or silence is set for IM_LOGIN. */
    public static void login(String identifier, String userSig, final TIMValueCallBack<byte[]> cb) {
        final Answer a;
        synchronized (Backend.class) {
            requests.add(new Request(IM_LOGIN, identifier.getBytes(StandardCharsets.UTF_8)));
            a = table.get(IM_LOGIN);
        }
        if (a != null && a.silent) {
            return;
        }
        post(() -> {
            if (a != null && a.rsp == null) {
                cb.onError(a.code, a.msg);
            } else {
                cb.onSuccess(new byte[0]);
            }
        });
    }

    /** Pushes a C2C text message from sender. */
    public static void pushText(String sender, String text) {
        TIMTextElem e = new TIMTextElem();
        e.setText(text);
        TIMManager.getInstance().receive(sender, TIMConversationType.C2C, sender, e);
    }

    /** Pushes a C2C message with one custom element (data as the server puts it) from sender. */
    public static void pushCustom(String sender, byte[] data) {
        TIMCustomElem e = new TIMCustomElem();
        e.setData(data);
        TIMManager.getInstance().receive(sender, TIMConversationType.C2C, sender, e);
    }

    /** Pushes a group system message (sender "@TIM#SYSTEM") with this user data. */
    public static void pushGroupSystem(String groupId, byte[] userData) {
        TIMGroupSystemElem e = new TIMGroupSystemElem();
        e.setUserData(userData);
        TIMManager.getInstance().receive("@TIM#SYSTEM", TIMConversationType.System, groupId, e);
    }

    /** The IM login is taken over by another device: the SDK's user status listener hears onForceOffline. */
    public static void kickOff() {
        TIMManager.getInstance().forceOffline();
    }

    /** Reads an answers file (format at the top of this file). */
    public static void load(File file) throws IOException {
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String[] p = line.trim().split("\\s+", 4);
            if (p[0].isEmpty() || p[0].startsWith("#")) {
                continue;
            }
            String cmd = p[0];
            String kind = p.length > 1 ? p[1] : "";
            if (kind.equals("silent")) {
                silence(cmd);
            } else if (kind.equals("error")) {
                error(cmd, Integer.parseInt(p[2]), p.length > 3 ? p[3] : "");
            } else if (kind.equals("raw")) {
                answer(cmd, hex(p.length > 2 ? p[2] : ""));
            } else {
                answerBody(cmd, kind.equals("-") ? new byte[0] : hex(kind));
            }
        }
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
