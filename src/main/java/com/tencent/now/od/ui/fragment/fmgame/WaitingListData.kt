/*
 * One waiting-list row; canOperate says whether the viewer is the host.
 */
package com.tencent.now.od.ui.fragment.fmgame

data class WaitingListData(override val uId: Long, val name: String, val head: String, val canOperate: Boolean) : LinkMicData(uId)
