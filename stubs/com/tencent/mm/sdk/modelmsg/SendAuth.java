// Stand-in for the WeChat Open SDK: the sign-in request and WeChat's answer with its code.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Resp keeps only code and state; WeChat's also carries url, lang and country.
 */
public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;

        @Override
        public void toBundle(Bundle b) {
            super.toBundle(b);
            b.putString("wx_auth_code", code);
            b.putString("wx_auth_state", state);
        }

        @Override
        protected void fromBundle(Bundle b) {
            super.fromBundle(b);
            code = b.getString("wx_auth_code");
            state = b.getString("wx_auth_state");
        }
    }
}
