/*
 * Application startup. onCreate initializes device utilities, then Falco with a fixed environment,
 * then the thread center, the web-view settings, a login observer, a custom log appender,
 * NowApplication and beacon monitoring, in that order. Falco.init runs before every
 * Falco.getService call made here. The login observer ties login to the web layer: on success it
 * writes the ticket values as cookies and sets the web user id. Timing logs appear only when the
 * test flag is set.
 */
package com.tencent.huiyin

import android.app.Application
import android.util.Log

import com.tencent.beacon.IBeaconService
import com.tencent.component.appx.utils.FalcoUtils
import com.tencent.component.utils.DeviceUtils
import com.tencent.falco.base.ILogService
import com.tencent.falco.base.ITicketService
import com.tencent.falco.base.IWebViewService
import com.tencent.falco.base.context.FalcoAppEnvironment
import com.tencent.component.core.thread.ThreadCenter
import com.tencent.falco.components_shared_lib.TestUtil
import com.tencent.falco.framework.Falco
import com.tencent.login.IHuiyinLoginService
import com.tencent.mininow.NowApplication

class ThisApplication : Application() {
    private val nowApplication = NowApplication()
    companion object {
        const val TAG = "ThisApplication"
    }
    /**
     * The flag is read once, when the instance is built. Each "cost" log measures from
     * onCreateTime, so the values add up over the steps: "initWeb cost" also counts the time
     * Falco.init took.
     */
    private val debugLog = TestUtil.ConfigFlag.Test.check()
    private var onCreateTime : Long = 0
    override fun onCreate() {
        super.onCreate()
        onCreateTime = System.currentTimeMillis()
        if(debugLog) Log.i(TAG,"onCreate")
        DeviceUtils.init(this)
        // Only the test-environment flag and the channel id are computed. Version code, version
        // name and the release, debug and final-release flags are fixed values.
        Falco.init(this, 0, object : FalcoAppEnvironment {
            override fun isTestEnv(): Boolean {
                return TestUtil.ConfigFlag.Test.check()
            }
            override fun getChannelID(): String {
                return DeviceUtils.getChannelId()
            }
            override fun getAppVersionCode(): Int {
                // This version code also appears as the "versioncode" cookie in initCookie, so
                // both must change together.
                return 1853
            }
            override fun isRelease(): Boolean {
                return true
            }
            override fun getAppVersionName(): String {
                return "1.0.0.417"
            }
            override fun isDebug(): Boolean {
                return false
            }
            override fun isFinalRelease(): Boolean {
                return false
            }
        })
        ThreadCenter.init()
        if(debugLog) Log.i(TAG,"Falco.init cost = "+(System.currentTimeMillis()-onCreateTime))
        initWeb()
        if(debugLog) Log.i(TAG,"initWeb cost = "+(System.currentTimeMillis()-onCreateTime))
        // Registration happens before nowApplication.init. onSucceed fills the cookies and then
        // sets the web user id to the ticket's tinyID. onFail does nothing, so after a failed
        // login no cookies are set.
        Falco.getService(IHuiyinLoginService::class.java).addLoginObserver(object : IHuiyinLoginService.LoginObserver{
            override fun onSucceed() {
                Log.i(TAG,"init need login succeed")
                initCookie()
                Falco.getService(IWebViewService::class.java).setUserUniqueId(Falco.getService(ITicketService::class.java).tinyID.toString())
            }
            override fun onFail(i: Int, msg: String) {
            }
        })
        if(debugLog) Log.i(TAG,"get LoginService cost = "+(System.currentTimeMillis()-onCreateTime))
        Falco.getService(ILogService::class.java).setCustomAppender(CustomAppender())
        nowApplication.init(this)
        if(debugLog) Log.i(TAG,"onCreate cost = "+(System.currentTimeMillis()-onCreateTime))
        Falco.getService(IBeaconService::class.java).monitor("YOUR_BEACON_MONITOR_ID")

    }

    /**
     * Copies login ticket values into the ".corp.example" cookie maintainer, which
     * HuiyinUtilPlugin.getCookie later reads. "uin" gets an "o" prefix before the UID, while
     * "p_uin" and "ilive_uin" carry the plain UID. It runs only from the login observer's success
     * callback.
     */
    private fun initCookie(){
        var cookieMaintainer = Falco.getService(IWebViewService::class.java).getCookieMaintainer(".corp.example")
        cookieMaintainer.addCookie("uin",("o"+Falco.getService(ITicketService::class.java).getUID()))
        cookieMaintainer.addCookie("skey",(Falco.getService(ITicketService::class.java).getSkey()))
        cookieMaintainer.addCookie("p_uin",(Falco.getService(ITicketService::class.java).getUID().toString()))
        cookieMaintainer.addCookie("p_skey",(Falco.getService(ITicketService::class.java).getPSKey()))
        cookieMaintainer.addCookie("openId",(Falco.getService(ITicketService::class.java).getOpenID()))
        cookieMaintainer.addCookie("accessToken",Falco.getService(ITicketService::class.java).getToken())
        cookieMaintainer.addCookie("ilive_uin",(Falco.getService(ITicketService::class.java).getUID().toString()))
        cookieMaintainer.addCookie("ilive_tinyid", (Falco.getService(ITicketService::class.java).getTinyID().toString()))
        cookieMaintainer.addCookie("versioncode", 1853.toString())
        cookieMaintainer.addCookie("client_type", "401")
        cookieMaintainer.addCookie("clientid", (FalcoUtils.Device.getIMEI()))
        cookieMaintainer.addCookie("ilive_a2", (Falco.getService(ITicketService::class.java).getA2()))
    }
    /**
     * Sets the loading, error and pull-to-refresh views and the user-agent suffix on the web-view
     * service. It then registers the JS plugins under the names "ui" and "util"; "util" maps to
     * HuiyinUtilPlugin, which serves getCookie.
     */
    private fun initWeb(){
        Falco.getService(IWebViewService::class.java).setLoadingView(R.layout.now_od_web_loading_layout)
        Falco.getService(IWebViewService::class.java).setErrorView(R.layout.now_od_web_error_layout)
        Falco.getService(IWebViewService::class.java).setWebViewPullHeader(NowODPullRefreshHeader::class.java)
        Falco.getService(IWebViewService::class.java).setRNPullHeader(NowODRNPullRefreshHeader::class.java)
        Falco.getService(IWebViewService::class.java).setUserAgentSuffix(" Now/1.44.0.4_9")
        Falco.getService(IWebViewService::class.java).addJSPluginClass("ui", HuiyinCommonUIPlugin::class.java)
        Falco.getService(IWebViewService::class.java).addJSPluginClass("util", HuiyinUtilPlugin::class.java)
    }


}
