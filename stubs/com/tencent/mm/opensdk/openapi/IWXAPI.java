// Stand-in for the WeChat Open SDK: the handle on WeChat under the SDK's newer package name.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI extends com.tencent.mm.sdk.openapi.IWXAPI {
}
