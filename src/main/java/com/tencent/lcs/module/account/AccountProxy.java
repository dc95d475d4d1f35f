/*
 * Client-side copy of the account, filled from Bundles like those
 * AccountCenter.createAccountBundle builds, where KEY_LOGIN_RESULT 100 means logged in. parse
 * always takes the login flag, biz data, login mode and login type. It takes ticket and profile
 * fields only when the account is logged in. Each field changes only if its key is present, so a
 * partial Bundle keeps earlier values. Most getters return the parsed fields, but login type,
 * original QQ, tiny id and uid are read from Falco's ITicketService on each call instead.
 */
package com.tencent.lcs.module.account;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.account.AccountInfo;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.framework.Falco;

public class AccountProxy
  implements AccountInfo
{
  final String TAG = "accountproxy_log";
  int loginType;
  public int loginMode;
  /**
   * Starts false and becomes true only when parse sees KEY_LOGIN_RESULT equal to 100.
   */
  public boolean loginOk = false;
  long uid;
  public long timestamp;
  long originalQQ;
  long tinyId;
  long extId;
  public int userFlag;
  byte[] a2;
  byte[] originalA2;
  public byte[] originalExtKey;
  byte[] skey;
  byte[] st;
  byte[] stkey;
  String openid;
  public int originalExtLoginType;
  public String name;
  public String originalExtId;
  public int userSource;
  public int userType;
  public int gender;
  public int userPrivilege;
  public String headUrl;
  public String headKey;
  public String userSign;
  public byte[] bizData;
  String accesstoken;
  public long utctime;

  public boolean isLogined()
  {
    return this.loginOk;
  }

  /**
   * A null Bundle returns false and leaves every field as it was. A missing result key reads as
   * -1, which is treated like 200, as not logged in.
   */
  public boolean parse(Bundle bundle)
  {
    boolean bool = false;
    if (bundle == null)
      return false;
    if (bundle.getInt("KEY_LOGIN_RESULT", -1) == 100)
      bool = true;
    this.loginOk = bool;
    LogUtil.w("accountproxy_log", "login succeed? " + this.loginOk, new Object[0]);
    // Groups this parse's field writes under the object's monitor, so other code that synchronizes
    // on this proxy sees them together.
    synchronized (this)
    {
      // These three fields are taken before the login check, so a logged-out Bundle can still
      // update them.
      if (bundle.containsKey("KEY_ACCOUNT_BIZDATA"))
        this.bizData = bundle.getByteArray("KEY_ACCOUNT_BIZDATA");
      if (bundle.containsKey("KEY_ACCOUNT_LOGIN_MODE"))
        this.loginMode = bundle.getInt("KEY_ACCOUNT_LOGIN_MODE");
      if (bundle.containsKey("KEY_ACCOUNT_LOGINTYPE"))
        this.loginType = bundle.getInt("KEY_ACCOUNT_LOGINTYPE");
      // When not logged in, parse calls clear, whose body is empty, so ticket and profile values
      // from an earlier parse stay in place. The keys below are not read.
      if (!this.loginOk)
      {
        clear();
        return this.loginOk;
      }
      // Every key is checked with containsKey. A Bundle that carries only KEY_USER_NAME changes
      // name and keeps the earlier a2, uid and the rest.
      if (bundle.containsKey("KEY_ACCOUNT_A2"))
        this.a2 = bundle.getByteArray("KEY_ACCOUNT_A2");
      if (bundle.containsKey("KEY_ACCOUNT_ORIGINAL_A2"))
        this.originalA2 = bundle.getByteArray("KEY_ACCOUNT_ORIGINAL_A2");
      if (bundle.containsKey("KEY_ACCOUNT_ST"))
        this.st = bundle.getByteArray("KEY_ACCOUNT_ST");
      if (bundle.containsKey("KEY_ACCOUNT_STKEY"))
        this.stkey = bundle.getByteArray("KEY_ACCOUNT_STKEY");
      if (bundle.containsKey("KEY_ACCOUNT_SKEY"))
        this.skey = bundle.getByteArray("KEY_ACCOUNT_SKEY");
      if (bundle.containsKey("KEY_ACCOUNT_UID"))
        this.uid = bundle.getLong("KEY_ACCOUNT_UID");
      if (bundle.containsKey("KEY_ACCOUNT_ORIGINALQQ"))
        this.originalQQ = bundle.getLong("KEY_ACCOUNT_ORIGINALQQ");
      if (bundle.containsKey("KEY_ACCOUNT_TINYID"))
        this.tinyId = bundle.getLong("KEY_ACCOUNT_TINYID");
      if (bundle.containsKey("KEY_ACCOUNT_EXTID"))
        this.extId = bundle.getLong("KEY_ACCOUNT_EXTID");
      if (bundle.containsKey("KEY_ACCOUNT_OPENID"))
        this.openid = bundle.getString("KEY_ACCOUNT_OPENID");
      if (bundle.containsKey("KEY_ACCOUNT_ACCESSTOEKN"))
        this.accesstoken = bundle.getString("KEY_ACCOUNT_ACCESSTOEKN");
      if (bundle.containsKey("KEY_USER_NAME"))
        this.name = bundle.getString("KEY_USER_NAME");
      if (bundle.containsKey("KEY_USER_HEADKEY"))
        this.headKey = bundle.getString("KEY_USER_HEADKEY");
      if (bundle.containsKey("KEY_USER_HEADURL"))
        this.headUrl = bundle.getString("KEY_USER_HEADURL");
      if (bundle.containsKey("KEY_USER_TIMESTAMP"))
        this.timestamp = bundle.getLong("KEY_USER_TIMESTAMP");
      if (bundle.containsKey("KEY_USER_GENDER"))
        this.gender = bundle.getInt("KEY_USER_GENDER");
      if (bundle.containsKey("KEY_USER_USERSIGN"))
        this.userSign = bundle.getString("KEY_USER_USERSIGN");
      if (bundle.containsKey("KEY_USER_USERTYPE"))
        this.userType = bundle.getInt("KEY_USER_USERTYPE");
      if (bundle.containsKey("KEY_USER_USERPRIVILEGE"))
        this.userPrivilege = bundle.getInt("KEY_USER_USERPRIVILEGE");
      if (bundle.containsKey("KEY_USER_USERFLAG"))
        this.userFlag = bundle.getInt("KEY_USER_USERFLAG");
      if (bundle.containsKey("KEY_USER_USERSOURCE"))
        this.userSource = bundle.getInt("KEY_USER_USERSOURCE");
      if (bundle.containsKey("KEY_ACCOUNT_ORIGINAL_ID"))
        this.originalExtId = bundle.getString("KEY_ACCOUNT_ORIGINAL_ID");
      if (bundle.containsKey("KEY_ACCOUNT_ORIGINAL_KEY"))
        this.originalExtKey = bundle.getByteArray("KEY_ACCOUNT_ORIGINAL_KEY");
      if (bundle.containsKey("KEY_ACCOUNT_ORIGINAL_ID_TYPE"))
        this.originalExtLoginType = bundle.getInt("KEY_ACCOUNT_ORIGINAL_ID_TYPE");
      return this.loginOk;
    }
  }

  /**
   * Comes from the ticket service, not from the loginType that parse stored.
   */
  public int getLoginType()
  {
    return Falco.getService(ITicketService.class).getTicketType();
  }

  public long getOriginalQQ()
  {
    return Falco.getService(ITicketService.class).getOriginalQQ();
  }

  public long getTinyId()
  {
    return Falco.getService(ITicketService.class).getTinyID();
  }

  /**
   * Comes from the ticket service, so a value set through setUid or parse does not appear here.
   */
  public long getUid()
  {
    return Falco.getService(ITicketService.class).getUID();
  }

  public void setUid(long uid)
  {
    this.uid = uid;
  }

  /**
   * The byte-array getters return the stored array itself, so a caller that writes into it changes
   * this proxy's data.
   */
  public byte[] getSTKey()
  {
    return this.stkey;
  }

  public byte[] getST()
  {
    return this.st;
  }

  public byte[] getA2()
  {
    return this.a2;
  }

  public byte[] getOriginalA2()
  {
    return this.originalA2;
  }

  public byte[] getSKey()
  {
    return this.skey;
  }

  public String getOpenId()
  {
    return this.openid;
  }

  public String getAccessToken()
  {
    return this.accesstoken;
  }

  public byte[] getBizData()
  {
    return this.bizData;
  }

  public int getLoginMode()
  {
    return this.loginMode;
  }

  public String getOriginalId()
  {
    return this.originalExtId;
  }

  public byte[] getOriginalKey()
  {
    return this.originalExtKey;
  }

  public void clear()
  {
  }

  /**
   * The body is empty, so this proxy adds nothing to a Bundle it is asked to pack.
   */
  public void pack(Bundle bundle)
  {
  }
}
