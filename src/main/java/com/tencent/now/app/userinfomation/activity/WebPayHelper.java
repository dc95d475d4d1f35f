/*
 * Opens a shorter pay URL in WebActivity through the in-app web view helper, appending pf and coin
 * only when they are non-empty; for example, pf "a" and coin "6" give PAY_URL + "&pf=a&coin=6".
 */
package com.tencent.now.app.userinfomation.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;

/**
 * for webview pay
 */
public class WebPayHelper {
  static final String PAY_URL
      = "https://pay.example/h5/pay/index.html?_bid=3760&_wv=16778245";

  public static void startWebPay(Context context, int newRoomId, String pf, String coin) {
    String url = PAY_URL;

    if (!TextUtils.isEmpty(pf)) {
      url += "&pf=" + pf;
    }
    if (!TextUtils.isEmpty(coin)) {
      url += "&coin=" + coin;
    }

    Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra("url", url);
    StartWebViewHelper.startInnerWebView(context, intent);
  }
}
