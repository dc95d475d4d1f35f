/*
 * Opens the link-mic list dialog over the current top activity, and can be called from Kotlin or
 * Java.
 */
@file:JvmName("LinkMicListFragmentKt")

package com.tencent.now.od.ui.fragment.fmgame

import com.tencent.now.app.AppRuntime

import org.slf4j.LoggerFactory

private val logger = LoggerFactory.getLogger("LinkMicListFragment")

fun showLinkMicList() {
  val topActivity = AppRuntime.getActivityMgr().topActivity
  val fragmentManager = topActivity.fragmentManager
  val fragment = LinkMicListFragment()
  fragment.show(fragmentManager, "LinkMicList")
}
