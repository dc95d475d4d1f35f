/*
 * Embeds a web view in the given container through the Falco IWebViewService and supplies its
 * WebConfig, while the base proxy answers the parent queries. Subclasses start and load a URL on
 * webContainer, and stopWeb stops it.
 */
package com.tencent.party

import android.app.Activity
import android.view.ViewGroup

import com.tencent.falco.base.IWebViewService
import com.tencent.falco.framework.Falco
import com.tencent.okweb.framework.config.WebConfig

open class BasicWebController(webViewContainer: ViewGroup, private val componentContainer: ViewGroup, private val activity: Activity?) :
  BasicWebParentProxy() {

  override fun getParentActivity(): Activity? {
    return activity
  }

  /**
   * Set while this base constructor runs, so subclass init blocks can already use it. Each
   * controller adds its own embedded web view.
   */
  protected val webContainer: IWebViewService.IWebContainer =
    Falco.getService(IWebViewService::class.java).addEmbeddedWeb(webViewContainer)

  open fun stopWeb() {
    webContainer.stop()
  }

  /**
   * The loading and error views are built in componentContainer, not in the web view container.
   */
  override fun createWebConfig(): WebConfig {
    return WebConfig.Builder()
      .setNeedHardwareAcceleration(true)
      .setHideLoadingByWeb(true)
      .setForbidGoBack(false)
      .setNeedLoading(true)
      .setNeedErrorView(true)
      .setUrlIsSafe(true)
      .setNeedPullToRefresh(true)
      .setWebViewTransParent(true)
      .setCustomLoadingView(Falco.getService(IWebViewService::class.java).getLoadingComponent(componentContainer))
      .setCustomErrorView(Falco.getService(IWebViewService::class.java).getErrorComponent(componentContainer))
      .build()
  }

}
