package com.tencent.now.proxy;

import com.tencent.common_interface.INowBizStatusProxy;
import com.tencent.component.utils.AppConfig;
import com.tencent.now.app.AppRuntime;
import com.tencent.smtt.sdk.QbSdk;

/**
 * Implements INowBizStatusProxy by reading the current account from AppRuntime on every call, so
 * each value reflects the account present at that moment. With no account, the int and long
 * getters return 0, the byte-array getters return null and getAccessToken returns an empty string.
 * getX5Version asks QbSdk for the TBS version using the AppRuntime context. getAppid and
 * getClientType come from AppConfig and do not depend on the account.
 */
public class NowBizStatusProxyImpl implements INowBizStatusProxy {
  @Override
  public int getLoginType() {
    return AppRuntime.getAccount() != null ? AppRuntime.getAccount().getLoginType() : 0;
  }

  @Override
  public long getUid() {
    return AppRuntime.getAccount() != null ? AppRuntime.getAccount().getUid() : 0;
  }

  @Override
  public byte[] getA2() {
    return AppRuntime.getAccount() != null ? AppRuntime.getAccount().getA2() : null;
  }

  @Override
  public long getOriginalQQ() {
    return AppRuntime.getAccount() != null ? AppRuntime.getAccount().getOriginalQQ() : 0;
  }

  @Override
  public long getTinyId() {
    return AppRuntime.getAccount() != null ? AppRuntime.getAccount().getTinyId() : 0;
  }

  @Override
  public byte[] getSKey() {
    return AppRuntime.getAccount() != null ? AppRuntime.getAccount().getSKey() : null;
  }

  @Override
  public String getAccessToken() {
    return AppRuntime.getAccount() != null ? AppRuntime.getAccount().getAccessToken() : "";
  }

  @Override
  public byte[] getBizData() {
    return AppRuntime.getAccount() != null ? AppRuntime.getAccount().getBizData() : null;
  }

  @Override
  public int getLoginMode() {
    return AppRuntime.getAccount() != null ? AppRuntime.getAccount().getLoginMode() : 0;
  }

  @Override
  public int getX5Version() {
    return QbSdk.getTbsVersion(AppRuntime.getContext());
  }

  @Override
  public int getAppid() {
    return AppConfig.getAppId();
  }

  @Override
  public int getClientType() {
    return AppConfig.getClientType();
  }
}
