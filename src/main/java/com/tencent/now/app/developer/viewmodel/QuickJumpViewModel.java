/*
 * Holds the room id, uin and url entered on the quick-jump screen through plain getters and
 * setters, and opens the url in the in-app web view on request.
 */
package com.tencent.now.app.developer.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;

public class QuickJumpViewModel
{
  private Context mContext;
  private String roomId;
  private String uin;
  private String url;
  
  public QuickJumpViewModel(Context context)
  {
    this.mContext = context;
  }
  
  public String getRoomId()
  {
    return this.roomId;
  }
  
  public String getUin()
  {
    return this.uin;
  }
  
  public String getUrl()
  {
    return this.url;
  }
  
  public void onEnterRoomClicked(View view) {}
  
  public void onOpenWebClicked(View view)
  {
    // TextUtils.isEmpty covers both null and empty, so nothing opens until a non-empty url has
    // been set.
    if (TextUtils.isEmpty(this.url)) {
      return;
    }
    Intent intent = new Intent(this.mContext, WebActivity.class);
    // The url travels as the url extra of an intent aimed at WebActivity, which StartWebViewHelper
    // then starts with the held context.
    intent.putExtra("url", this.url);
    StartWebViewHelper.startInnerWebView(this.mContext, intent);
  }
  
  public void onUserInfoCardClicked(View view)
  {
    try
    {
      Long.parseLong(this.uin);
    }
    catch (Exception e) {}
  }
  
  public void setRoomId(String roomId)
  {
    this.roomId = roomId;
  }
  
  public void setUin(String uin)
  {
    this.uin = uin;
  }
  
  public void setUrl(String url)
  {
    this.url = url;
  }
}
