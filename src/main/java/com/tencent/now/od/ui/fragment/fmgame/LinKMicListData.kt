/*
 * A linked user's row: name, avatar URL, link start time in seconds, and whether the button is
 * shown.
 */
package com.tencent.now.od.ui.fragment.fmgame

data class LinKMicListData(override val uId: Long,
                           val name: String, val head: String,
                           val startTime: Long, val canOperate: Boolean) :
        LinkMicData(uId)
