/*
 * Holds one account's identity and ticket data in public fields. parse fills them from a login
 * Bundle, pack or fill writes them to a Bundle, and clean resets them. CustomizedChannel reads
 * uid, tinyId, a2, originalQQ and originalSkey when it builds forward requests, and HeartBeator
 * reads uid. Several AccountInfo getters return fixed values rather than fields: login mode is
 * always 2, openid and original id are null, and original key and original A2 are empty arrays.
 */
package com.tencent.account_customized.impl;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.account.AccountInfo;

public class CustomizedCoreInfo implements AccountInfo {

    public long originalQQ;

    public long uid;

    public long tinyId;

    public long extId;

    public long serverTime;

    public long cpuTime;

    public int loginType;

    public byte[] a2;

    public byte[] skey;

    /**
     * parse sets this to the same array as skey, and clean does not reset it.
     */
    public byte[] originalSkey;

    public byte[] st;

    public byte[] stkey;

    public String openid;

    public String access_token;

    public byte[] bizdata;

    public int loginMode;

    public long wtappid;

    @Override
    public int getLoginMode() {
        return 2;
    }

    @Override
    public int getLoginType() {
        return loginType;
    }

    @Override
    public long getOriginalQQ() {
        return originalQQ;
    }

    @Override
    public long getTinyId() {
        return tinyId;
    }

    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public byte[] getSTKey() {
        return stkey;
    }

    @Override
    public byte[] getST() {
        return st;
    }

    @Override
    public byte[] getA2() {
        return a2;
    }

    @Override
    public String getOpenId() {
        return null;
    }

    @Override
    public String getOriginalId() {
        return null;
    }

    @Override
    public byte[] getOriginalKey() {
        return new byte[0];
    }

    @Override
    public byte[] getOriginalA2() {
        return new byte[0];
    }

    @Override
    public byte[] getSKey() {
        return skey;
    }

    @Override
    public String getAccessToken() {
        return access_token;
    }

    @Override
    public byte[] getBizData() {
        return bizdata;
    }


    @Override
    public void pack(Bundle bundle) {
        fill(bundle);
    }

    /**
     * Only non-null arrays and strings are written, so an absent key means null, while the numeric
     * fields are always written and are 0 when unset. The KEY_ACCOUNT_ keys differ from the keys
     * parse reads, so parse cannot read back a Bundle produced here. originalSkey and wtappid are
     * not written.
     */
    public void fill(Bundle bundle) {
        if (a2 != null) {
            bundle.putByteArray("KEY_ACCOUNT_A2", a2);
        }

        if (skey != null) {
            bundle.putByteArray("KEY_ACCOUNT_SKEY", skey);
        }

        if (st != null) {
            bundle.putByteArray("KEY_ACCOUNT_ST", st);
        }

        if (stkey != null) {
            bundle.putByteArray("KEY_ACCOUNT_STKEY", stkey);
        }

        if (openid != null) {
            bundle.putString("KEY_ACCOUNT_OPENID", openid);
        }

        if (access_token != null) {
            bundle.putString("KEY_ACCOUNT_ACCESSTOEKN", access_token);
        }

        if (bizdata != null) {
            bundle.putByteArray("KEY_ACCOUNT_BIZDATA", bizdata);
        }

        bundle.putInt("KEY_ACCOUNT_LOGINTYPE", loginType);
        bundle.putLong("KEY_ACCOUNT_ORIGINALQQ", originalQQ);
        bundle.putLong("KEY_ACCOUNT_UID", uid);
        bundle.putLong("KEY_ACCOUNT_TINYID", tinyId);
        bundle.putLong("KEY_ACCOUNT_EXTID", extId);
        bundle.putLong("KEY_ACCOUNT_SERVER_TIME", serverTime);
        bundle.putLong("KEY_ACCOUNT_CPU_TIME", cpuTime);
        bundle.putInt("KEY_ACCOUNT_LOGIN_MODE", loginMode);
    }

    /**
     * The QQ value fills both originalQQ and uid, loginMode is forced to 2, and a missing long key
     * reads as 0. The method returns true only when QQ is non-zero; a Bundle without QQ yields
     * false, but the byte arrays read from it are still stored.
     */
    public boolean parse(Bundle bundle) {
        LogUtil.e("account_log", "start parse account...");
        a2 = bundle.getByteArray("A2");
        skey = bundle.getByteArray("SKEY");
        originalSkey = skey;
        st = bundle.getByteArray("ST");
        stkey = bundle.getByteArray("STKEY");
        originalQQ = bundle.getLong("QQ");
        uid = bundle.getLong("QQ");
        wtappid = bundle.getLong("WTAPPID");
        loginMode = 2;
        LogUtil.e("account_log", "qq " + uid + " st:" + (st != null)
                + "\n a2: " + (a2 != null));
        return originalQQ != 0;
    }

    public void clean() {
        // loginType becomes -1 rather than 0. extId, serverTime, cpuTime, loginMode, wtappid,
        // openid, bizdata and originalSkey keep their values.
        loginType = -1;

        a2 = null;
        skey = null;
        st = null;
        stkey = null;
        access_token = null;

        originalQQ = 0;
        uid = 0;
        tinyId = 0;
    }
}
