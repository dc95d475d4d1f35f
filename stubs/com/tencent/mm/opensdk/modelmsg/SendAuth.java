// Stand-in for the WeChat Open SDK: the sign-in request under the SDK's newer package name (the same request as com.tencent.mm.sdk's).
package com.tencent.mm.opensdk.modelmsg;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends com.tencent.mm.sdk.modelmsg.SendAuth.Req {
    }
}
