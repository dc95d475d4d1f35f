/*
 * Static helpers for web pages: a one-time mobile-data toast, string lookup, and building a cookie
 * string from the current account and app config. getCookie checks only that a domain is given;
 * the cookie content does not depend on the domain.
 */
package com.tencent.now.app.web.webframework;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.utils.NetworkStatus;
import com.tencent.hy.common.utils.Reachabilility;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.freeflow.FreeFlowExternalUtils;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.eventcenter.MultiProcessEvent;
import com.tencent.now.framework.login.LoginUtil;

public class WebUtil {

  private static final String TAG = "WebUtil";

  private WebUtil() {

  }

  /**
   * 当处在非WiFi的移动网络下，提示用户
   *
   * @param hint 要提示的语句
   */
  public static void start4gTipsCheck(String hint) {
    // Applies only on a reachable, non-WiFi network, and only until the static flag is set.
    if (!NetworkUtil.hasShow4gTips
        && (Reachabilility.reachability() != NetworkStatus.NotReachable) && (
        Reachabilility.reachability() != NetworkStatus.ReachableViaWiFi)) {
      // With free flow the toast is skipped, but the event is still posted and the flag still set,
      // so the tip will not appear later either.
      if (!FreeFlowExternalUtils.isFreeFlow()) {
        UIUtil.showToast(hint, true);
      }

      // 已经设置，不再提示
      AppRuntime.getComponent(MultiProcessEvent.class).post("dont_show_wifi_hint", null);
      NetworkUtil.hasShow4gTips = true;
    }
  }

  public static String getString(Context context, int resId) {
    return context.getString(resId);
  }

  public static String getCookie(String domain) {
    if (TextUtils.isEmpty(domain)) {
      return null;
    }
    return createCookie();
  }

  /**
   * 创建http头截器的cookie所有成份
   */
  private static String createCookie() {
    // Pairs are joined with "; ", for example "__client_exchange_appid=X; uin=o12345;
    // ilive_uin=678".
    String cookie;
    cookie = "__client_exchange_appid=" + AppConfig.getMidasOfferId();

    // uin
    String uin = null;
    long olduin = AppRuntime.getAccount().getOriginalQQ();
    LogUtil.i(TAG, "uin is " + olduin);
    // A uin of 0 leaves the uin pair out; 12345 becomes "uin=o12345".
    if (olduin != 0) {
      uin = "uin=o" + olduin;
    }
    if (!TextUtils.isEmpty(uin)) {
      cookie += ("; " + uin);
    }
    // skey
    String skey = null;
    if (AppRuntime.getAccount().getSKey() != null) {
      // The key bytes are turned into text with the platform default charset.
      skey = "skey=" + new String(AppRuntime.getAccount().getSKey());
    }
    if (!TextUtils.isEmpty(skey)) {
      cookie += ("; " + skey);
    }
    // live uin
    long liveuin = AppRuntime.getAccount().getUid();

    // tiny id
    long tinyId = 0;
    // When the tiny id is 0, the live uid is used in its place.
    if (AppRuntime.getAccount().getTinyId() != 0) {
      tinyId = AppRuntime.getAccount().getTinyId();
    } else {
      tinyId = liveuin;
    }

    // Always appended, even when the uid is 0.
    String id = String.format("ilive_uin=%d", liveuin);
    if (!TextUtils.isEmpty(id)) {
      cookie += ("; " + id);
    }

    String tinyid = String.format("ilive_tinyid=%d", tinyId);
    if (!TextUtils.isEmpty(tinyid)) {
      cookie += ("; " + tinyid);
    }

    // 版本号
    String versioncode = "versioncode=" + AppConfig.getVersionCode();
    if (!TextUtils.isEmpty(versioncode)) {
      cookie += ("; " + versioncode);
    }

    // client type
    String clientType = "__client_type=" + AppConfig.getClientType();
    if (!TextUtils.isEmpty(clientType)) {
      cookie += ("; " + clientType);
    }

    String value = null;
    byte[] a2 = AppRuntime.getAccount().getA2();
    if (a2 != null) {
      // The A2 bytes are written as hex through LoginUtil; the pair is left out when the account
      // has none.
      value = "ilive_a2=" + LoginUtil.bytesToHexString(a2);
    }
    if (!TextUtils.isEmpty(value)) {
      cookie += ("; " + value);
    }

    return cookie;
  }
}
