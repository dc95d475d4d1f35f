/*
 * Loads the URL at once, then, in a UI coroutine tied to this controller's job, asks for the
 * device location and reloads the page with latitude and longitude added to the query. If the
 * location request fails, only an error is logged and the first page stays. stopWeb cancels the
 * job before it stops the web container.
 */
package com.tencent.party

import android.app.Activity
import android.net.Uri
import android.view.ViewGroup

import com.tencent.falco.base.ITicketService
import com.tencent.falco.base.IWebViewService
import com.tencent.falco.coroutine_life_cycle.LifeCycledScope
import com.tencent.falco.framework.Falco
import com.tencent.now.INowService

import kotlinx.coroutines.Job

import org.slf4j.LoggerFactory

class NeighbourhoodWebController(
  webViewContainer: ViewGroup,
  componentContainer: ViewGroup,
  url: String,
  activity: Activity?
) : BasicWebController(webViewContainer, componentContainer, activity), LifeCycledScope {
  /**
   * Parent job of the coroutine started by startUITask below.
   */
  override val job = Job()
  private val logger = LoggerFactory.getLogger("NeighbourhoodWebController")

  init {
    webContainer.start(url, this)
    Falco.getService(IWebViewService::class.java).setUserUniqueId(Falco.getService(ITicketService::class.java).tinyID.toString())
    webContainer.loadUrl(url)
    startUITask {
      val nowService = Falco.getService(INowService::class.java)
      val locationInfo = nowService.sendLocationRequestAwait()
      if (locationInfo != null) {
        val latitude = locationInfo.lat
        val longitude = locationInfo.lng
        // Built from the original url, so an existing latitude or longitude value is replaced
        // rather than repeated.
        val uri = Uri.parse(url).addUriParameter("latitude", latitude).addUriParameter("longitude", longitude)
        webContainer.loadUrl(uri.toString())
      } else {
        logger.error("get location failed")
      }
    }
  }

  /**
   * Calls stop() to cancel this scope's job, then runs the base stopWeb.
   */
  override fun stopWeb() {
    stop()
    super.stopWeb()
  }
}
