/* Stand-in for the Midas payment SDK: a request to buy game coins. */
package com.tencent.midas.api.request;

public class APMidasGameRequest {
    public String offerId;
    public String openId;
    public String openKey;
    public String sessionId;
    public String sessionType;
    public String pf;
    public String pfKey;
    public String zoneId;
    public String acctType;
    public boolean isCanChange;
    public String saveValue;
    public int resId;
}
