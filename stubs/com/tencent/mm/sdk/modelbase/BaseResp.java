// Stand-in for the WeChat Open SDK: WeChat's answer to a request; it travels to the app's entry activity as intent extras.
package com.tencent.mm.sdk.modelbase;

import android.content.Intent;
import android.os.Bundle;

public abstract class BaseResp {
    private static final String TYPE = "wx_resp_type";

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public void toBundle(Bundle b) {
        b.putString(TYPE, getClass().getName());
        b.putInt("wx_err_code", errCode);
        b.putString("wx_err_str", errStr);
        b.putString("wx_transaction", transaction);
    }

    protected void fromBundle(Bundle b) {
        errCode = b.getInt("wx_err_code");
        errStr = b.getString("wx_err_str");
        transaction = b.getString("wx_transaction");
    }

    public Intent toIntent() {
        Bundle b = new Bundle();
        toBundle(b);
        return new Intent().putExtras(b);
    }

    /** The answer written into these extras, or null when they hold none. */
    public static BaseResp read(Bundle b) {
        String type = b == null ? null : b.getString(TYPE);
        if (type == null) {
            return null;
        }
        try {
            BaseResp resp = Class.forName(type).asSubclass(BaseResp.class).getDeclaredConstructor().newInstance();
            resp.fromBundle(b);
            return resp;
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
