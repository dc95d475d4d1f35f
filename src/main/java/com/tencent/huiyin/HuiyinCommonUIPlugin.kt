/*
 * JavaScript bridge for a web page: handleJsMethod routes a call by name to one of five handlers.
 * Each handler reads its arguments from the JsMethod's JSON parameters and answers through
 * callSuccess or callError. Handlers reach app features through INowService from Falco, or through
 * the web client and the host activity. Every argument failure reported here uses code -10002.
 */
package com.tencent.huiyin

import android.net.Uri
import android.text.TextUtils
import com.tencent.falco.base.BaseJSPlugin
import com.tencent.falco.base.JsMethod
import com.tencent.falco.framework.Falco
import com.tencent.now.INowService
import com.tencent.now.app.misc.ui.UIUtil
import com.tencent.now.framework.dialog.CustomizedDialog
import com.tencent.now.framework.dialog.DialogUtil
import com.tencent.okweb.framework.core.client.BaseWebClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.slf4j.LoggerFactory

class HuiyinCommonUIPlugin(client: BaseWebClient) : BaseJSPlugin(client) {

    private val logger = LoggerFactory.getLogger("HuiyinCommonUIPlugin")

    /**
     * Names match without regard to letter case, so "showtips" reaches showTips; an unknown name
     * falls through and the page gets no callback at all.
     */
    override fun handleJsMethod(methodName: String, jsMethod: JsMethod) {
        if ("openAppPage".equals(methodName, true))
            openAppPage(jsMethod)
        else if ("openProfilePage".equals(methodName, true))
            openProfilePage(jsMethod)
        else if ("closeCurrentWebView".equals(methodName, true))
            closeCurrentWebView(jsMethod)
        else if ("showTips".equals(methodName, true))
            showTips(jsMethod)
        else if ("showDialog".equals(methodName, true))
            showDialog(jsMethod)
    }

    override fun onJsCreate() {

    }

    override fun onJsDestroy() {

    }

    private fun openAppPage(method: JsMethod) {
        val methodParam = method.methodParam
        if (methodParam.has("url")) {
            val uri = Uri.parse(methodParam.getString("url"))
            // Only URLs whose scheme is thuiyin, in any letter case, are passed to
            // INowService.handle; an https URL, for example, is answered with "scheme error".
            if ("thuiyin".equals(uri.scheme, true)) {
                Falco.getService(INowService::class.java).handle(uri, null)
                method.callSuccess()
            } else {
                logger.error("openAppPage, url scheme error: {}", uri.scheme)
                method.callError(-10002, "scheme error")
            }
        } else {
            logger.error("openAppPage, no url param")
            method.callError(-10002, "no url param")
        }
    }

    private fun openProfilePage(method: JsMethod) {
        val methodParam = method.methodParam
        if (methodParam.has("uid")) {
            val uid = methodParam.getLong("uid")
            Falco.getService(INowService::class.java).startUserCenterActivity(Falco.getContext(), uid)
            method.callSuccess()
        } else {
            logger.error("openProfilePage, no uid param")
            method.callError(-10002, "no uid param")
        }
    }

    private fun closeCurrentWebView(method: JsMethod) {
        // If mWebClient or its parentProxy is null, nothing is closed, yet success is still
        // reported to the page.
        mWebClient?.parentProxy?.closeCurrentWebPage()
        method.callSuccess()
    }

    private fun showTips(method: JsMethod) {
        val methodParam = method.methodParam
        // Both keys must be present; otherwise the error message echoes the whole parameter object
        // back to the page.
        if (methodParam.has("text") && methodParam.has("iconMode")) {
            val text = methodParam.getString("text")
            val iconMode = methodParam.getString("iconMode")

            // 将H5传入的iconMode映射为toast的图标类型
            val iconType = when {
                "2".equals(iconMode) -> 1
                "3".equals(iconMode) -> 0
                else -> 2
            }

            // With the mapping above, iconMode "2" shows icon type 1, "3" shows 0, and anything
            // else, such as "1", shows 2.
            UIUtil.showToast(text, true, iconType)
            method.callSuccess()
        } else {
            method.callError(-10002, "param error, no text||iconMode, param=$methodParam")
        }
    }

    private fun showDialog(method: JsMethod) {
        // When the activity is finishing, the call returns early and the page gets no callback.
        if (mActivity.isFinishing) {
            return
        }
        val methodParam = method.methodParam
        try {
            // title, text and buttons are all required; a missing key, or a buttons value that
            // does not parse as a JSON array, lands in the JSONException catch.
            val title = methodParam.getString("title")
            val text = methodParam.getString("text")
            val buttons = methodParam.getString("buttons")
            val buttonsArrays = JSONArray(buttons)

            // An empty array shows nothing and sends no callback; two or more entries build a
            // two-button dialog from the first two, and exactly one entry builds a single-button
            // dialog.
            if (buttonsArrays.length() > 0) {
                if (buttonsArrays.length() > 1) {
                    val leftBtn = buttonsArrays[0] as String
                    val rightBtn = buttonsArrays[1] as String

                    if (TextUtils.isEmpty(leftBtn) || TextUtils.isEmpty(rightBtn)) {
                        // 必须要有左按钮，必须要有右按钮
                        return
                    }

                    // The first button reports index 0 and the second reports index 1 through
                    // callSuccess, so the page learns which was pressed; both dialog variants are
                    // shown under the tag "WebDialog".
                    val dialog = DialogUtil.createDialog(mActivity, title, text, leftBtn, rightBtn, CustomizedDialog.OnDialogBtnClickListener { dialog, btn ->
                        val result = JSONObject()
                        result.put("index", 0)
                        method.callSuccess(result)
                    }, CustomizedDialog.OnDialogBtnClickListener { dialog, btn ->
                        val result = JSONObject()
                        result.put("index", 1)
                        method.callSuccess(result)
                    })
                    dialog.show(mActivity.fragmentManager, "WebDialog")
                } else {
                    val rightBtn = buttonsArrays[0] as String

                    // The lone button reports index 0, the same index as the left button of the
                    // two-button dialog.
                    val dialog = DialogUtil.createOneBtnDialog(mActivity, title, text, rightBtn, CustomizedDialog.OnDialogBtnClickListener { dialog, btn ->
                        val result = JSONObject()
                        result.put("index", 0)
                        method.callSuccess(result)
                    })
                    dialog.show(mActivity.fragmentManager, "WebDialog")
                }
            }
        } catch (e: JSONException) {
            method.callError(-10002, "json parma error: $e")
        }
    }
}
