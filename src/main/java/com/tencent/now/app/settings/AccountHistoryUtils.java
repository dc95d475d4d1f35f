/*
 * Keeps a list of at most five past logins in StorageCenter under the key accounthistory. The list
 * is stored as the hex string of a Java-serialized ArrayList of LoginAccountInfo. Every read
 * deserializes the whole list, and every change writes the whole list back through
 * getAccountHistory and saveObject. Adding an account removes any entry with the same uid, puts
 * the new one first, sorts by login time newest first and trims to five. The cover methods convert
 * a single account to and from the same hex-serialized form; failures are logged and turned into
 * empty results instead of exceptions.
 */
package com.tencent.now.app.settings;

import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.interfaces.account.history.LoginAccountInfo;
import com.tencent.component.interfaces.account.history.WxLoginInfo;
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
    public static final String TAG = "AccountHistoryUtils";
    public static final String ACCOUNT_HISTORY = "accounthistory";
    /**
     * When no entry has the uid, returns a new blank LoginAccountInfo rather than null, so callers
     * tell a miss by its uid, not by null.
     */
    public static LoginAccountInfo getAccountHistoryById(long uid) {
        LoginAccountInfo accountInfo = new LoginAccountInfo();
        ArrayList<LoginAccountInfo> loginAccountInfos = getAccountHistory();
        for (LoginAccountInfo loginAccountInfo : loginAccountInfos) {
            if (loginAccountInfo.getUid() == uid) {
                accountInfo = loginAccountInfo;
                break;
            }
        }
        return accountInfo;
    }

    /**
     * Removes every entry with the uid, not just the first, and rewrites the stored list even when
     * nothing matched.
     */
    public static void deleteAccountHistoryById(long uid) {
        LogUtil.i(TAG, "deleteAccountHistoryById " + uid);
        ArrayList<LoginAccountInfo> loginAccountInfos = getAccountHistory();

        Iterator<LoginAccountInfo> it = loginAccountInfos.iterator();
        while (it.hasNext()) {
            if (it.next().getUid() == uid) {
                it.remove();
            }
        }

        saveObject(loginAccountInfos);
    }

    /**
     * Deduplicating by uid means logging in again with an account replaces its old entry instead
     * of adding a second one.
     */
    private static void addLoginAccountHistory(LoginAccountInfo loginAccountInfo) {
        ArrayList<LoginAccountInfo> loginAccountInfos = getAccountHistory();
        Iterator<LoginAccountInfo> it = loginAccountInfos.iterator();
        while (it.hasNext()) {
            if (it.next().getUid() == loginAccountInfo.getUid()) {
                it.remove();
            }
        }

        // Inserted at index 0 before the sort. Collections.sort is stable, so the new entry stays
        // ahead of any entry with an equal login time.
        loginAccountInfos.add(0, loginAccountInfo);

        // newest login first
        Collections.sort(loginAccountInfos, new Comparator<LoginAccountInfo>() {
            @Override
            public int compare(LoginAccountInfo o1, LoginAccountInfo o2) {
                return Long.compare(o2.getLoginTime(), o1.getLoginTime());
            }
        });

        // With five stored accounts and a new uid the list reaches six, and after the sort the
        // last, oldest entry is dropped.
        while (loginAccountInfos.size() > 5) {
            loginAccountInfos.remove(loginAccountInfos.size() - 1);
        }

        LogUtil.d(TAG, "addLoginAccountHistory");
        logList(loginAccountInfos);

        saveObject(loginAccountInfos);

    }
    public static void addLoginAccountHistory(String loginAccountStr) {
        // An empty string yields null here. A string that fails to decode yields a blank
        // LoginAccountInfo.
        LoginAccountInfo loginAccountInfo = coverStringToAccount(loginAccountStr);
        addLoginAccountHistory(loginAccountInfo);
    }

    public static void addLoginWXAccountHistory(String loginAccountStr) {
        LoginAccountInfo loginAccountInfo = coverStringToAccount(loginAccountStr);
        WxLoginInfo wxLoginInfo = new WxLoginInfo();
        // Copies the current token fields from StorageCenter into this account's entry. Missing
        // keys fall back to an empty string or 0, except the access token update time, which
        // defaults to the current time.
        wxLoginInfo.setAccessToken(StorageCenter.getString("login.wx.access.token", ""));
        wxLoginInfo.setRefreshToken(StorageCenter.getString("login.wx.refresh.token", ""));
        wxLoginInfo.setAccessTokenExpireTime(StorageCenter.getInt("login.wx.access.token.expire", 0));
        wxLoginInfo.setAccessTokenUpdateTime(StorageCenter.getLong("login.wx.last.update.access.token",
                System.currentTimeMillis()));
        wxLoginInfo.setRefreshTokenUpdateTime(StorageCenter.getLong("login.wx.last.refresh.token.update", 0));
        wxLoginInfo.setOpenid(StorageCenter.getString("login.wx.open.id", ""));
        loginAccountInfo.setWxLoginInfo(wxLoginInfo);
        addLoginAccountHistory(loginAccountInfo);
    }

    /**
     * Exceptions are only logged. A failure while serializing skips the put and leaves the
     * previously stored value in place.
     */
    private static void saveObject(Object obj) {
        ObjectOutputStream objectOutputStream = null;

        ByteArrayOutputStream byteArrayOutputStream;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);

            byte[] b = byteArrayOutputStream.toByteArray();
            StorageCenter.putString(ACCOUNT_HISTORY, HexUtils.bytesToHexString(b));
        } catch (Exception ex) {
            LogUtil.printStackTrace(TAG, ex);
        }
    }

    /**
     * Returns an empty string when serialization fails, and coverStringToAccount turns an empty
     * string into null.
     */
    public static String coverAccountToString(Object obj) {
        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream;
        String result = "";
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);

            byte[] b = byteArrayOutputStream.toByteArray();
            String temp = HexUtils.bytesToHexString(b);
            result = temp;
        } catch (Exception ex) {
            LogUtil.printStackTrace(TAG, ex);
        }
        return result;
    }

    /**
     * Returns an empty list when the string cannot be decoded or does not hold an ArrayList. The
     * raw cast does not check element types.
     */
    public static ArrayList<LoginAccountInfo> coverStringToAccountList(String accountListStr) {
        ArrayList accountList = new ArrayList();
        ObjectInputStream objectInputStream;
        try {
            byte[] accountByte = HexUtils.hexStr2Bytes(accountListStr);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(accountByte);
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            accountList = (ArrayList) objectInputStream.readObject();
        } catch (Exception e) {
            LogUtil.printStackTrace(TAG, e);
        }
        return accountList;
    }

    public static LoginAccountInfo coverStringToAccount(String loginAccount) {
        if (TextUtils.isEmpty(loginAccount)) {
            return null;
        }
        LoginAccountInfo accountInfo = new LoginAccountInfo();
        ObjectInputStream objectInputStream;

        ByteArrayInputStream byteArrayInputStream;
        try {
            byte[] accountByte = HexUtils.hexStr2Bytes(loginAccount);
            byteArrayInputStream = new ByteArrayInputStream(accountByte);
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            accountInfo = (LoginAccountInfo) objectInputStream.readObject();
        } catch (Exception e) {
            LogUtil.printStackTrace(TAG, e);
        }
        return accountInfo;
    }

    /**
     * Never returns null. A missing or empty stored value, or any decode or cast failure, gives a
     * new empty list, so callers can iterate and add to the result directly.
     */
    public static ArrayList<LoginAccountInfo> getAccountHistory() {
        ArrayList loginAccountInfos;
        ObjectInputStream objectInputStream;

        ByteArrayInputStream byteArrayInputStream=null;
        try {
            String accountList = StorageCenter.getString(ACCOUNT_HISTORY, "");
            if (!TextUtils.isEmpty(accountList)) {
                byte[] accountByte = HexUtils.hexStr2Bytes(accountList);
                byteArrayInputStream = new ByteArrayInputStream(accountByte);
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                loginAccountInfos = (ArrayList<LoginAccountInfo>) objectInputStream.readObject();

                LogUtil.d(TAG, "getAccountHistory");
                logList(loginAccountInfos);
                return loginAccountInfos;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(TAG, e);
        }
        return new ArrayList<>();
    }


    /**
     * Logs each entry at debug level; a null or empty list logs nothing.
     */
    public static void logList(ArrayList<LoginAccountInfo> loginAccountInfos) {
        if (loginAccountInfos == null || loginAccountInfos.size() == 0) {
            return;
        }
        for (LoginAccountInfo info : loginAccountInfos) {
            LogUtil.d(TAG, info.toString());
        }
    }
}
