/* Stand-in for the QQ wtlogin SDK: signs in through the QQ app (an activity the helper starts for a
 * result; qqAppResult builds that app's answer) and keeps each account's tickets on the device,
 * newly drawn at every sign-in or refresh as printable text (the app puts them into cookies). */
package oicq.wlogin_sdk.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import oicq.wlogin_sdk.sharemem.WloginLoginInfo;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

public class WtloginHelper {
    /** The QQ app's sign-in screen, started for a result with request code REQUEST_QUICK_LOGIN. */
    public static final String ACTION_QQ_QUICK_LOGIN = "oicq.wlogin_sdk.action.QUICK_LOGIN";
    public static final int REQUEST_QUICK_LOGIN = 1201;
    public static final String EXTRA_UIN = "uin";
    static final int[] SIG_TYPES = {64, 128, 4096, 32768};
    static final int[] KEY_TYPES = {128, 32768};
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    public static class QuickLoginParam {
        public long appid;
        public int sigMap;
        public WUserSigInfo userSigInfo = new WUserSigInfo();
    }

    private final SharedPreferences store;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private WtloginListener listener;

    public WtloginHelper(Context context) {
        store = context.getApplicationContext().getSharedPreferences("wlogin_sdk", Context.MODE_PRIVATE);
    }

    /** The QQ app's answer when the user signs in there as uin. */
    public static Intent qqAppResult(String uin) {
        return new Intent().putExtra(EXTRA_UIN, uin);
    }

    public void SetListener(WtloginListener listener) {
        this.listener = listener;
    }

    /** Opens the QQ app's sign-in screen; -2001: started, the answer comes to onActivityResult. */
    public int quickLogin(Activity activity, long appid, long supportExchange, String version, Object extra) {
        activity.startActivityForResult(new Intent(ACTION_QQ_QUICK_LOGIN).putExtra("appid", appid), REQUEST_QUICK_LOGIN);
        return -2001;
    }

    /** Takes the QQ app's answer; -1001: pending, the listener's onQuickLogin follows. */
    public int onQuickLoginActivityResultData(final QuickLoginParam param, Intent data) {
        final String uin = data == null ? null : data.getStringExtra(EXTRA_UIN);
        if (uin == null || uin.isEmpty()) {
            return -1;
        }
        param.userSigInfo = signIn(uin);
        final WtloginListener l = listener;
        handler.post(() -> {
            if (l != null) {
                l.onQuickLogin(uin, param, 0, new ErrMsg());
            }
        });
        return -1001;
    }

    public WUserSigInfo ResolveQloginIntentReserved(Intent data) {
        String uin = data == null ? null : data.getStringExtra(EXTRA_UIN);
        if (uin == null) {
            return null;
        }
        WUserSigInfo info = new WUserSigInfo();
        info.uin = uin;
        return info;
    }

    public int GetStWithPasswdReserved(final String uin, final long appid, long subAppid, final int sigMap, final String passwd, WUserSigInfo userSigInfo) {
        final WUserSigInfo info = signIn(uin);
        final WtloginListener l = listener;
        handler.post(() -> {
            if (l != null) {
                l.OnGetStWithPasswd(uin, appid, sigMap, subAppid, passwd, info, 0, new ErrMsg());
            }
        });
        return -1001;
    }

    /** Draws new tickets for a known account; an unknown one must sign in again (util.E_KICKED). */
    public int GetStWithoutPasswd(final String uin, final long appid, final long dstAppid, long subAppid, final int sigMap, WUserSigInfo userSigInfo) {
        final boolean known = accounts().contains(uin);
        final WUserSigInfo info = known ? signIn(uin) : new WUserSigInfo();
        final WtloginListener l = listener;
        handler.post(() -> {
            if (l != null) {
                l.OnGetStWithoutPasswd(uin, appid, dstAppid, sigMap, subAppid, info, known ? 0 : util.E_KICKED,
                        known ? new ErrMsg() : new ErrMsg(util.E_KICKED, "", "登录态已失效"));
            }
        });
        return -1001;
    }

    public int CheckPictureAndGetSt(String uin, byte[] userInput, WUserSigInfo userSigInfo) {
        return GetStWithoutPasswd(uin, 0, 0, 1, 0, userSigInfo);
    }

    /** No picture check is ever asked for, so there is no picture to refresh. */
    public int RefreshPictureData(String uin, WUserSigInfo userSigInfo) {
        return 0;
    }

    public Ticket GetLocalTicket(String uin, long appid, int type) {
        if (!accounts().contains(uin)) {
            return null;
        }
        Ticket t = new Ticket();
        t._sig = get(uin + ".s" + type);
        t._sig_key = get(uin + ".k" + type);
        t._create_time = store.getLong(uin + ".time", 0);
        return t;
    }

    public WUserSigInfo GetLocalSig(String uin, long appid) {
        if (!accounts().contains(uin)) {
            return null;
        }
        WUserSigInfo info = new WUserSigInfo();
        info.uin = uin;
        info.createTime = store.getLong(uin + ".time", 0);
        for (int type : SIG_TYPES) {
            info.sigs.put(type, get(uin + ".s" + type));
        }
        for (int type : KEY_TYPES) {
            info.keys.put(type, get(uin + ".k" + type));
        }
        return info;
    }

    /** The account's pskey for each domain, drawn the first time it is asked for. */
    public Ticket GetPskey(String uin, long appid, String[] domains, Object listener) {
        if (!accounts().contains(uin)) {
            return null;
        }
        Ticket t = new Ticket();
        t._create_time = store.getLong(uin + ".time", 0);
        for (String domain : domains) {
            String key = uin + ".pskey." + domain;
            if (!store.contains(key)) {
                store.edit().putString(key, encode(draw())).apply();
            }
            t._pskey_map.put(domain, get(key));
        }
        return t;
    }

    public static byte[] GetTicketSig(WUserSigInfo info, int type) {
        byte[] b = info == null ? null : info.sigs.get(type);
        return b == null ? new byte[0] : b;
    }

    public static byte[] GetTicketSigKey(WUserSigInfo info, int type) {
        byte[] b = info == null ? null : info.keys.get(type);
        return b == null ? new byte[0] : b;
    }

    public void ClearUserLoginData(String uin, long appid) {
        Set<String> accounts = accounts();
        accounts.remove(uin);
        SharedPreferences.Editor e = store.edit().putStringSet("accounts", accounts);
        for (String key : store.getAll().keySet()) {
            if (key.startsWith(uin + ".")) {
                e.remove(key);
            }
        }
        if (uin.equals(store.getString("last", null))) {
            e.remove("last");
        }
        e.apply();
    }

    public WloginLastLoginInfo GetLastLoginInfo() {
        String last = store.getString("last", null);
        return last == null ? null : new WloginLastLoginInfo(last, parseUin(last));
    }

    public ArrayList<WloginLoginInfo> GetAllLoginInfo() {
        ArrayList<WloginLoginInfo> out = new ArrayList<>();
        for (String uin : accounts()) {
            out.add(new WloginLoginInfo(uin, parseUin(uin), store.getLong(uin + ".time", 0)));
        }
        return out;
    }

    private WUserSigInfo signIn(String uin) {
        Set<String> accounts = accounts();
        accounts.add(uin);
        SharedPreferences.Editor e = store.edit().putStringSet("accounts", accounts).putString("last", uin)
                .putLong(uin + ".time", System.currentTimeMillis() / 1000);
        for (int type : SIG_TYPES) {
            e.putString(uin + ".s" + type, encode(draw()));
        }
        for (int type : KEY_TYPES) {
            e.putString(uin + ".k" + type, encode(draw()));
        }
        e.commit();
        return GetLocalSig(uin, 0);
    }

    private Set<String> accounts() {
        return new HashSet<>(store.getStringSet("accounts", new HashSet<String>()));
    }

    private byte[] draw() {
        byte[] b = new byte[16];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length()));
        }
        return b;
    }

    private byte[] get(String key) {
        String s = store.getString(key, null);
        return s == null ? new byte[0] : Base64.decode(s, Base64.NO_WRAP);
    }

    private static String encode(byte[] b) {
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }

    private static long parseUin(String uin) {
        try {
            return Long.parseLong(uin);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
