/*
 * Forwards each log level to the matching BuglyLog call and always returns 0; a null tag or msg
 * throws NullPointerException at the !! before anything is logged.
 */
package com.tencent.huiyin

import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.falco.base.ICustomLogAppender

class CustomAppender : ICustomLogAppender {
    override fun i(tag: String?, msg: String?): Int {
        BuglyLog.i(tag!!, msg!!)
        return 0
    }

    override fun w(tag: String?, msg: String?): Int {
        BuglyLog.w(tag!!, msg!!)
        return 0
    }

    override fun v(tag: String?, msg: String?): Int {
        BuglyLog.v(tag!!, msg!!)
        return 0
    }

    override fun e(tag: String?, msg: String?): Int {
        BuglyLog.e(tag!!, msg!!)
        return 0
    }

    override fun d(tag: String?, msg: String?): Int {
        BuglyLog.d(tag!!, msg!!)
        return 0
    }
}
