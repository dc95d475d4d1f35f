/*
 * Keeps the login history as a single Java-serialized ArrayList of LoginAccountInfo, hex-encoded
 * and stored as a string under the accounthistory key in StorageCenter. Every change reads the
 * whole list with getAccountHistory, edits it in memory and writes it back through saveObject, so
 * nothing is cached between calls. Single records are passed around as hex strings made by
 * coverAccountToString and read back by coverStringToAccount. Adding a record drops older ones
 * with the same account or uid, sorts the list by login time with the newest first, and keeps at
 * most five.
 */
package com.tencent.now.app.accounthistory;

import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.interfaces.account.history.LoginAccountInfo;
import com.tencent.component.utils.HexUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class AccountHistoryUtils {

    public static final String ACCOUNT_HISTORY = "accounthistory";
    public static final String TAG = "AccountHistoryUtils";


    /**
     * Linear search by uid over the stored list; on a miss it returns a new empty
     * LoginAccountInfo, never null, so callers cannot detect a miss by checking for null.
     */
    public static LoginAccountInfo getAccountHistoryById(long qq) {
        LoginAccountInfo ai = new LoginAccountInfo();
        ArrayList<LoginAccountInfo> list = getAccountHistory();

        for (LoginAccountInfo lai : list) {
            if (lai.getUid() == qq) {
                ai = lai;
                break;
            }
        }
        return ai;
    }

    /**
     * Removes every record with this uid, not only the first, and rewrites the list even when
     * nothing was removed.
     */
    public static void deleteAccountHistoryById(long qq) {
        LogUtil.i(TAG, "deleteAccountHistoryById " + qq);
        // 将qq从历史记录里删除
        ArrayList<LoginAccountInfo> list = getAccountHistory();
        Iterator<LoginAccountInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getUid() == qq) {
                iterator.remove();
            }
        }
        saveObject(list);
    }

    /**
     * Takes an already decoded record; both public String overloads below decode their argument
     * and forward here.
     */
    private static void addLoginAccountHistory(LoginAccountInfo loginAccountInfo) {
        ArrayList<LoginAccountInfo> list = getAccountHistory();

        // 移除账号或uid相同的旧记录，再重新插入
        Iterator<LoginAccountInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            LoginAccountInfo lai = iterator.next();
            // && binds tighter than ||, so a record is removed when its non-null account equals
            // the new one or its uid matches, which keeps one entry per account and per uid.
            if (lai.getAccount() != null && lai.getAccount().equals(loginAccountInfo.getAccount()) || lai.getUid() == loginAccountInfo.getUid()) {
                iterator.remove();
            }
        }

        // The index-0 insert is followed by a full sort, so the final position depends only on
        // loginTime.
        list.add(0, loginAccountInfo);

        Collections.sort(list, new Comparator<LoginAccountInfo>() {
            // Uses explicit comparisons rather than subtraction, so long times cannot overflow;
            // for times 200 and 100, compare(200, 100) returns -1, which puts 200 first.
            @Override
            public int compare(LoginAccountInfo lhs, LoginAccountInfo rhs) {
                //时间降序排列
                return rhs.getLoginTime() > lhs.getLoginTime() ? 1 : (rhs.getLoginTime() < lhs.getLoginTime() ? -1 : 0);
            }
        });

        // Caps the list at five; with five records stored and one new one added, the sixth after
        // sorting, the oldest login, is dropped.
        while (list.size() > 5) {
            list.remove(list.size() - 1);
        }
        LogUtil.d(TAG, "addLoginAccountHistory");
        logList(list);
        saveObject(list);
    }

    public static void addLoginAccountHistory(String loginAccountInfo) {

        LoginAccountInfo loginAccount = coverStringToAccount(loginAccountInfo);
        addLoginAccountHistory(loginAccount);
    }

    /**
     * Handled exactly like the QQ overload; WeChat details are carried inside the serialized
     * record.
     */
    public static void addLoginWXAccountHistory(String loginAccountInfo) {

        LoginAccountInfo loginAccount = coverStringToAccount(loginAccountInfo);
        addLoginAccountHistory(loginAccount);
    }

    /**
     * Write errors are logged and swallowed, and the previously stored value stays in place.
     */
    private static void saveObject(Object obj) {

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);

            StorageCenter.putString(ACCOUNT_HISTORY, HexUtils.bytesToHexString(baos.toByteArray()));
        } catch (Exception e) {
            LogUtil.printStackTrace(TAG, e);
        }

    }

    /**
     * Returns an empty string when serialization fails, which coverStringToAccount turns back into
     * null.
     */
    public static String coverAccountToString(Object obj) {
        String string = "";
        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);

            string = HexUtils.bytesToHexString(baos.toByteArray());
        } catch (Exception e) {
            LogUtil.printStackTrace(TAG, e);
        }

        return string;
    }

    /**
     * Any decode or cast failure yields an empty list instead of throwing.
     */
    public static ArrayList<LoginAccountInfo> coverStringToAccountList(String accounts){
        ArrayList<LoginAccountInfo> list = new ArrayList<LoginAccountInfo>();
        try {
            byte[] history = HexUtils.hexStr2Bytes(accounts);
            ByteArrayInputStream bais = new ByteArrayInputStream(history);
            ObjectInputStream ois = new ObjectInputStream(bais);
            list = (ArrayList<LoginAccountInfo>) ois.readObject();

        } catch (Exception e) {
            LogUtil.printStackTrace(TAG, e);
        }
        return list;
    }
    /**
     * Null or empty input gives null, but a non-empty string that fails to decode gives a new
     * empty LoginAccountInfo, because that object is created before the try.
     */
    public static LoginAccountInfo coverStringToAccount(String loginAccountInfo) {

        LoginAccountInfo loginAccount = null;

        if (TextUtils.isEmpty(loginAccountInfo)) {
            return null;
        }

        loginAccount = new LoginAccountInfo();

        try {
            byte[] history = HexUtils.hexStr2Bytes(loginAccountInfo);
            ByteArrayInputStream bais = new ByteArrayInputStream(history);
            ObjectInputStream ois = new ObjectInputStream(bais);
            loginAccount = (LoginAccountInfo) ois.readObject();

        } catch (Exception e) {
            LogUtil.printStackTrace(TAG, e);
        }

        return loginAccount;
    }

    /**
     * Never returns null: missing, empty or unreadable stored data all produce a new empty list,
     * so callers may iterate over the result and save it without checks.
     */
    public static ArrayList<LoginAccountInfo> getAccountHistory() {

        try {
            String str = StorageCenter.getString(ACCOUNT_HISTORY, "");
            if (!TextUtils.isEmpty(str)) {
                byte[] history = HexUtils.hexStr2Bytes(str);
                ByteArrayInputStream bais = new ByteArrayInputStream(history);
                ObjectInputStream ois = new ObjectInputStream(bais);
                Object obj = ois.readObject();
                LogUtil.d(TAG, "getAccountHistory");
                ArrayList<LoginAccountInfo> list = (ArrayList<LoginAccountInfo>) obj;
                logList(list);
                return list;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(TAG, e);
        }

        return new ArrayList<LoginAccountInfo>();
    }

    /**
     * Debug-logs each record's toString; a null or empty list logs nothing.
     */
    public static void logList(ArrayList<LoginAccountInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (LoginAccountInfo accountHistory : list) {
            LogUtil.d(TAG, accountHistory.toString());
        }
    }
}
