/*
 * Opens an embedded web page for one URL as soon as the controller is built.
 */
package com.tencent.party

import android.app.Activity
import android.view.ViewGroup

import com.tencent.falco.base.ITicketService
import com.tencent.falco.base.IWebViewService
import com.tencent.falco.framework.Falco

class HotPageWebController(webViewContainer: ViewGroup, componentContainer: ViewGroup, url: String, activity: Activity?) :
  BasicWebController(webViewContainer, componentContainer, activity) {
  init {
    // start registers this controller as the parent proxy. The user id, taken from the ticket
    // service's tinyID, is set before the page loads.
    webContainer.start(url, this)
    Falco.getService(IWebViewService::class.java).setUserUniqueId(Falco.getService(ITicketService::class.java).tinyID.toString())
    webContainer.loadUrl(url)
  }
}
