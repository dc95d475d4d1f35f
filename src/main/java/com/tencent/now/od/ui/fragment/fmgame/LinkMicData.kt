/*
 * The base type of every entry the link-mic list adapter shows.
 */
package com.tencent.now.od.ui.fragment.fmgame

open class LinkMicData(open val uId: Long)
