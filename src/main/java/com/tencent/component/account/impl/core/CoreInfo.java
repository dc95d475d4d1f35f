/*
 * Holds an account's tickets, ids and timing values in public mutable fields, exposes them through
 * the AccountInfo getters, and copies them into a Bundle. fill and pack write the fields under
 * fixed keys. clean resets most fields to their defaults. Callers set the fields directly, with no
 * validation or locking.
 */
package com.tencent.component.account.impl.core;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.interfaces.account.AccountInfo;

public class CoreInfo
  implements AccountInfo
{
  public String access_token;
  public long cpuTime;
  public long extId;
  public byte[] originalSkey;
  public long serverTime;
  public long uid;
  public byte[] a2 = null;
  public byte[] skey = null;
  public byte[] st = null;
  public byte[] stkey = null;
  public byte[] stweb = null;
  public String openid = null;
  public byte[] originalA2 = null;
  public byte[] bizData = null;
  public String authAppId = null;
  public long tinyId = 0L;
  public int ticketType = 0;
  public int wtappid = 0;
  public long originalQQ = 0L;
  /**
   * -1 is both the initial value and the value clean restores.
   */
  public int loginType = -1;
  public byte[] originalExtKey = null;
  public int originalExtLoginType = 0;
  public String originalExtId = null;
  public int loginMode = 0;

  /**
   * Arrays and strings are written only when non-null, and originalExtId only when it is also
   * non-empty, so a reader finds a missing key rather than null. Primitive fields are always
   * written, so a cleaned instance yields zeros and a login type of -1. stweb, originalSkey,
   * authAppId, ticketType and wtappid are never copied.
   */
  public void fill(Bundle bundle)
  {
    if (this.a2 != null)
      bundle.putByteArray("KEY_ACCOUNT_A2", this.a2);
    if (this.originalA2 != null)
      bundle.putByteArray("KEY_ACCOUNT_ORIGINAL_A2", this.originalA2);
    if (this.skey != null)
      bundle.putByteArray("KEY_ACCOUNT_SKEY", this.skey);
    if (this.st != null)
      bundle.putByteArray("KEY_ACCOUNT_ST", this.st);
    if (this.stkey != null)
      bundle.putByteArray("KEY_ACCOUNT_STKEY", this.stkey);
    if (this.openid != null)
      bundle.putString("KEY_ACCOUNT_OPENID", this.openid);
    if (this.access_token != null)
      bundle.putString("KEY_ACCOUNT_ACCESSTOEKN", this.access_token);
    if (this.bizData != null)
      bundle.putByteArray("KEY_ACCOUNT_BIZDATA", this.bizData);
    bundle.putInt("KEY_ACCOUNT_LOGINTYPE", this.loginType);
    bundle.putLong("KEY_ACCOUNT_ORIGINALQQ", this.originalQQ);
    bundle.putLong("KEY_ACCOUNT_UID", this.uid);
    bundle.putLong("KEY_ACCOUNT_TINYID", this.tinyId);
    bundle.putLong("KEY_ACCOUNT_EXTID", this.extId);
    bundle.putLong("KEY_ACCOUNT_SERVER_TIME", this.serverTime);
    bundle.putLong("KEY_ACCOUNT_CPU_TIME", this.cpuTime);
    bundle.putInt("KEY_ACCOUNT_LOGIN_MODE", this.loginMode);
    if (!TextUtils.isEmpty(this.originalExtId))
      bundle.putString("KEY_ACCOUNT_ORIGINAL_ID", this.originalExtId);
    if (this.originalExtKey != null)
      bundle.putByteArray("KEY_ACCOUNT_ORIGINAL_KEY", this.originalExtKey);
    bundle.putInt("KEY_ACCOUNT_ORIGINAL_ID_TYPE", this.originalExtLoginType);
  }

  /**
   * originalA2, bizData, loginMode, stweb, originalSkey, authAppId, ticketType and wtappid keep
   * their values, so a later fill still writes originalA2, bizData and loginMode.
   */
  public void clean()
  {
    this.loginType = -1;
    this.a2 = null;
    this.skey = null;
    this.st = null;
    this.stkey = null;
    this.openid = null;
    this.access_token = null;
    this.originalQQ = 0L;
    this.uid = 0L;
    this.tinyId = 0L;
    this.extId = 0L;
    this.serverTime = 0L;
    this.cpuTime = 0L;
    this.originalExtId = null;
    this.originalExtKey = null;
    this.originalExtLoginType = 0;
  }

  public int getLoginType()
  {
    return this.loginType;
  }

  public long getOriginalQQ()
  {
    return this.originalQQ;
  }

  public long getTinyId()
  {
    return this.tinyId;
  }

  public long getUid()
  {
    return this.uid;
  }

  /**
   * This and the other array getters return the stored array itself, so a caller who modifies it
   * changes this instance.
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
    return this.access_token;
  }

  public byte[] getBizData()
  {
    return this.bizData;
  }

  /**
   * AccountInfo's bundle entry point; it writes exactly what fill writes.
   */
  public void pack(Bundle bundle)
  {
    fill(bundle);
  }

  public int getLoginMode()
  {
    return this.loginMode;
  }

  public byte[] getOriginalKey()
  {
    return this.originalExtKey;
  }

  public String getOriginalId()
  {
    return this.originalExtId;
  }
}
