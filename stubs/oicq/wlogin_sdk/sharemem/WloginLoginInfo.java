/* Stand-in for the QQ wtlogin SDK: an account signed in on this device. */
package oicq.wlogin_sdk.sharemem;

public class WloginLoginInfo {
    public String mAccount;
    public long mUin;
    public long mCreateTime;

    public WloginLoginInfo(String account, long uin, long createTime) {
        mAccount = account;
        mUin = uin;
        mCreateTime = createTime;
    }
}
