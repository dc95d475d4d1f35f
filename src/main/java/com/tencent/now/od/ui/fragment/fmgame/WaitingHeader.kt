/*
 * Header row carrying the waiting count; it passes 0 to LinkMicData.
 */
package com.tencent.now.od.ui.fragment.fmgame

data class WaitingHeader(val count: Int) : LinkMicData(0)
