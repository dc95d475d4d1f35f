/*
 * Shows a web view in a floating overlay window and lets a remote controller drive it. The
 * constructor inflates the layout and configures the OfflineWebView. setLayout must run before
 * create. create attaches the view to a Toast, uses reflection to take the toast's internal window
 * parameters and its show and hide methods, then sizes, positions and shows the window. show and
 * hide only toggle visibility, while destroy hides through the reflected handle and detaches the
 * view.
 */
package com.tencent.now.app.web.webservice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.app.web.javascriptinterface.NewJavascriptInterface;
import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;
import com.tencent.now.app.web.webframework.WebManager;
import com.tencent.room.R;
import com.tencent.smtt.sdk.WebSettings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class WebFloatingWindow
{
  private static final String TAG = "ipcweb_window";
  /**
   * width, height, x and y hold the values from setLayout that create passes to initTN; each is 0
   * if setLayout never ran.
   */
  int height;
  /**
   * Puts the drawing-cache bitmap under "bitmap" and sends it as command 7, then reposts itself
   * with a 500 ms delay. The repost happens even when onSendToMain is null.
   */
  Runnable reapeatedShowBitmap = new Runnable()
  {
    public void run()
    {
      if (WebFloatingWindow.this.onSendToMain != null)
      {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bitmap", WebFloatingWindow.this.getBitmap());
        WebFloatingWindow.this.onSendToMain.send(7, bundle);
      }
      ThreadCenter.postDelayedUITask(null, this, 500L);
    }
  };
  private Method hide;
  OnSendToMain onSendToMain;
  private WindowManager.LayoutParams params;
  /**
   * mTN, show, hide and params are filled by initTN; while show or hide is null, the invoke calls
   * in create and destroy throw and are caught and logged.
   */
  private Object mTN;
  /**
   * Root of the inflated layout; it becomes the toast's view in create and is the view that
   * destroy removes from the WindowManager.
   */
  public View mView;
  private WindowManager mWM;
  private Method show;
  private Toast toast;
  public OfflineWebView offlineWebView;
  private Context mContext;
  int width;
  int x;
  int y;
  
  /**
   * The view is inflated with no parent. The web view gets a transparent background and a software
   * layer, and the "ui" JavaScript object is added before any page loads.
   */
  public WebFloatingWindow(Context context)
  {
    this.mContext = context;
    if (this.toast == null) {
      this.toast = new Toast(this.mContext);
    }
    this.mView = ((LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_web_floating_window, null);
    this.offlineWebView = ((OfflineWebView)this.mView.findViewById(R.id.offlineweb));
    this.offlineWebView.setBackgroundColor(Color.TRANSPARENT);
    this.offlineWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    WebSettings settings = this.offlineWebView.getSettings();
    // getSettings may return null, so the cache mode is set only when settings exist.
    if (settings != null) {
      settings.setCacheMode(-1);
    }
    this.offlineWebView.addNewJavascriptInterface(new PendantJavascriptInterface(null), "ui");
  }
  
  /**
   * Appends fromid with '&' when the URL already has a '?', else with '?': page?x=1 becomes
   * page?x=1&fromid= followed by the id. Null or empty input returns null. The id comes from
   * NowPluginProxy in plugin mode, else from LauncherUtil.
   */
  private String getFormatUrl(String url)
  {
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    String fromId = AppConfig.isPluginMode() ? NowPluginProxy.getFromId() : LauncherUtil.from;
    return new StringBuilder(url).append(url.contains("?") ? "&" : "?").append("fromid=").append(fromId).toString();
  }
  
  // Reaches into the toast's internal TN via reflection so the view can be shown and hidden as a lasting window.
  private boolean initTN(int left, int top, int width, int height)
  {
    try
    {
      // If any internal field or method is absent, the catch logs and returns false before gravity
      // is applied.
      Field tnField = this.toast.getClass().getDeclaredField("mTN");
      tnField.setAccessible(true);
      this.mTN = tnField.get(this.toast);
      this.show = this.mTN.getClass().getMethod("show", new Class[0]);
      this.hide = this.mTN.getClass().getMethod("hide", new Class[0]);
      Field paramsField = this.mTN.getClass().getDeclaredField("mParams");
      paramsField.setAccessible(true);
      this.params = ((WindowManager.LayoutParams)paramsField.get(this.mTN));
      this.params.flags = 40;
      this.params.windowAnimations = -1;
      this.params.width = width;
      this.params.height = height;
      Field nextViewField = this.mTN.getClass().getDeclaredField("mNextView");
      nextViewField.setAccessible(true);
      // Hands TN the view given to the toast, so create must call setView before initTN.
      nextViewField.set(this.mTN, this.toast.getView());
      // Taken from the application context and assigned last, so mWM stays null if any earlier
      // reflection step failed.
      this.mWM = ((WindowManager)this.mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
    }
    catch (Exception e)
    {
      LogUtil.e("ipcweb_window", e.getMessage());
      return false;
    }
    // left and top become the toast's offsets, applied only after the reflection succeeds.
    setGravity(51, left, top);
    return true;
  }
  
  public void setGravity(int gravity, int xOffset, int yOffset)
  {
    this.toast.setGravity(gravity, xOffset, yOffset);
  }
  
  /**
   * The order is setView, then initTN, which reads that view and the setLayout values, then the
   * reflected show. Returns false when invoking show throws, including when initTN left show null.
   */
  public boolean create()
  {
    LogUtil.i("ipcweb_window", "create ipc web window...");
    this.toast.setView(this.mView);
    initTN(this.x, this.y, this.width, this.height);
    try
    {
      this.show.invoke(this.mTN, new Object[0]);
    }
    catch (Exception e)
    {
      LogUtil.e("ipcweb_window", e.getMessage());
      return false;
    }
    LogUtil.i("ipcweb_window", "create ipc web window SUCCEED!");
    return true;
  }
  
  /**
   * A failed hide is only logged. The view is then removed only when initTN got as far as
   * obtaining the WindowManager.
   */
  public void destroy()
  {
    LogUtil.i("ipcweb_window", "web window begin destroy...");
    try
    {
      this.hide.invoke(this.mTN, new Object[0]);
    }
    catch (Exception e)
    {
      LogUtil.e("ipcweb_window", e.getMessage());
    }
    if (this.mWM != null) {
      this.mWM.removeView(this.mView);
    }
    LogUtil.i("ipcweb_window", "web window begin destroy OK!");
  }
  
  /**
   * Enables the view's drawing cache and returns its current bitmap, or null when there is no
   * view.
   */
  public Bitmap getBitmap()
  {
    if (this.mView == null) {
      return null;
    }
    this.mView.setDrawingCacheEnabled(true);
    return this.mView.getDrawingCache();
  }
  
  public int getGravity()
  {
    return this.toast.getGravity();
  }
  
  public View getView()
  {
    return this.toast.getView();
  }
  
  /**
   * Only hides the view; the window stays attached, unlike destroy.
   */
  public void hide()
  {
    LogUtil.i("ipcweb_window", "hide floating");
    this.mView.setVisibility(View.GONE);
  }
  
  public void loadUrl(String url)
  {
    if (this.offlineWebView != null)
    {
      LogUtil.i("ipcweb_window", "load url " + url);
      this.offlineWebView.loadUrl(url);
    }
  }
  
  public void offlineLoadUrl(String url)
  {
    if (this.offlineWebView != null)
    {
      LogUtil.i("ipcweb_window", "offline load url " + url);
      this.offlineWebView.offlineLoadUrl(url);
    }
  }
  
  /**
   * Only stores the values; they take effect at the next create.
   */
  public void setLayout(int x, int y, int width, int height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    LogUtil.i("ipcweb_window", "set layout l" + this.x + ",t" + this.y + ",w" + this.width + ",h" + this.height);
  }
  
  /**
   * Receiver for the bitmap runnable's messages; WebService sets itself here after create.
   */
  public void setOnSendToMain(OnSendToMain onSendToMain)
  {
    this.onSendToMain = onSendToMain;
  }
  
  public void setView(View view)
  {
    this.toast.setView(view);
  }
  
  public void show()
  {
    LogUtil.i("ipcweb_window", "show floating");
    this.mView.setVisibility(View.VISIBLE);
  }
  
  /**
   * Exposed to pages as "ui" and built with a null WebManager.
   */
  private class PendantJavascriptInterface
    extends IBaseJavascriptInterface
  {
    public PendantJavascriptInterface(WebManager webManager)
    {
      super(webManager);
    }
    
    @NewJavascriptInterface
    public void addEventListener(Map<String, String> map) {}
    
    @NewJavascriptInterface
    public void closeActivityWebView(Map<String, String> map) {}
    
    public String getName()
    {
      return "ui";
    }
    
    public void onJsCreate() {}
    
    public void onJsDestroy() {}
    
    /**
     * Opens the map's "url" in a WebActivity with needskey true, after getFormatUrl appends
     * fromid. A null map is ignored, and a missing url becomes a null extra.
     */
    @NewJavascriptInterface
    public void openActivityUrl(Map<String, String> map)
    {
      if (map == null) {
        return;
      }
      String url = map.get("url");
      Intent intent = new Intent(AppRuntime.getContext(), WebActivity.class);
      intent.putExtra("needskey", true);
      intent.putExtra("url", WebFloatingWindow.this.getFormatUrl(url));
      StartWebViewHelper.startInnerWebView(AppRuntime.getContext(), intent);
    }
    
    @NewJavascriptInterface
    public void openPopupWebView(Map<String, String> map) {}
  }
}
