/*
 * Screen that hosts PMNoticeMessageFragment. onCreate sets the layout, attaches the fragment,
 * applies Sofia to the activity and sends a "message"/"content"/"view" beacon report. The report
 * is sent on every onCreate, including when the activity is recreated.
 */
package com.tencent.huiyin.message.activity

import android.os.Bundle
import android.support.v4.app.FragmentActivity

import com.tencent.beacon.IBeaconService
import com.tencent.beacon.Param
import com.tencent.falco.framework.Falco
import com.tencent.falco.sofia.Sofia
import com.tencent.huiyin.message.R
import com.tencent.huiyin.message.fragment.PMNoticeMessageFragment

class PMNoticeMessageActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pmnotice_message)

        init()
        Sofia.with(this)
        report()
    }

    private fun init() {
        // Only add the fragment if it isn't already attached
        var fragment = supportFragmentManager.findFragmentByTag("PMNoticeMessageFragment")
        // When the activity is recreated, the fragment manager may already hold the tagged
        // fragment, and adding another would stack a duplicate in fragment_container.
        if (fragment == null) {
            val transaction = supportFragmentManager.beginTransaction()
            fragment = PMNoticeMessageFragment()
            transaction.add(R.id.fragment_container, fragment!!, "PMNoticeMessageFragment")
            transaction.commit()
        }
    }

    private fun report() {

        Falco.getService(IBeaconService::class.java).report("message", "content", "view", Param.build(1))
    }

    /**
     * finish runs after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
