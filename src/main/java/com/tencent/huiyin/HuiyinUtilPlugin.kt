/*
 * Serves a JavaScript bridge call named "getCookie", matched case-insensitively. It answers only
 * when the web client's current URL starts with the allowed prefix, replying with the cookie
 * string held for the ".corp.example" domain; any other URL gets error -10002. Other method names
 * get no reply at all.
 */
package com.tencent.huiyin

import com.tencent.falco.base.BaseJSPlugin
import com.tencent.falco.base.IWebViewService
import com.tencent.falco.base.JsMethod
import com.tencent.falco.framework.Falco
import com.tencent.okweb.framework.core.client.BaseWebClient

import org.json.JSONObject

class HuiyinUtilPlugin(client: BaseWebClient) : BaseJSPlugin(client) {
    override fun handleJsMethod(methodName: String, jsMethod: JsMethod) {
        when {
            methodName.equals("getCookie",true) -> {
                val url = mWebClient.url
                if(url.startsWith("https://app.corp.example/app/nearbyjiaoyou"))
                    getCookie(jsMethod)
                else
                    jsMethod.callError(-10002,"url not support")
            }

        }
    }

    override fun onJsCreate() {

    }

    override fun onJsDestroy() {

    }

    /**
     * Reads the same ".corp.example" cookie maintainer that ThisApplication.initCookie fills after
     * login, so before a login it returns whatever that maintainer holds.
     */
    private fun getCookie(method: JsMethod) {
        val rsp = JSONObject()
        val cookieMaintainer = Falco.getService(IWebViewService::class.java)
                .getCookieMaintainer(".corp.example")
        rsp.put("cookie", cookieMaintainer.cookieString)
        method.callSuccess(rsp)
    }
}
