/*
 * Marks the linked-users section header row; its uId is always 0.
 */
package com.tencent.now.od.ui.fragment.fmgame

class LinKMicHeader : LinkMicData(0)
