/* Stand-in for the QQ wtlogin SDK: helpers. */
package oicq.wlogin_sdk.tools;

import android.util.Log;

public class util {
    /** Errors after which the account's local tickets are no good and it must sign in again. */
    public static final int E_TICKET_EXPIRED = 15;
    public static final int E_KICKED = 16;

    public static boolean shouldKick(int ret) {
        return ret == E_TICKET_EXPIRED || ret == E_KICKED;
    }

    public static void LOGI(String msg) {
        Log.i("wlogin_sdk", msg);
    }

    public static int buf_to_int8(byte[] buf, int off) {
        return buf[off] & 0xff;
    }

    public static int buf_to_int16(byte[] buf, int off) {
        return ((buf[off] & 0xff) << 8) | (buf[off + 1] & 0xff);
    }

    public static int buf_to_int32(byte[] buf, int off) {
        return ((buf[off] & 0xff) << 24) | ((buf[off + 1] & 0xff) << 16) | ((buf[off + 2] & 0xff) << 8) | (buf[off + 3] & 0xff);
    }
}
