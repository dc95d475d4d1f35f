/*
 * Shows link-mic seats and waiting users in a dialog anchored to the bottom of the screen.
 * onCreateDialog builds a title-less window with a transparent background, inflates the layout and
 * calls initView. initView wires the list, its empty-state views, the divider and the own-entry
 * view into a LinkMicListDataUpdater and starts its one-second refresh. onDestroyView stops that
 * refresh, so the updater lives only as long as the dialog's views, and each onCreateDialog makes
 * a fresh one.
 */
package com.tencent.now.od.ui.fragment.fmgame

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.tencent.misc.utils.DeviceManager
import com.tencent.now.app.AppRuntime
import com.tencent.now.framework.basefragment.BaseDialogFragment
import com.tencent.now.od.ui.R

class LinkMicListFragment : BaseDialogFragment() {

  private var adapter: LinkMicListAdapter? = null
  private var linkMicListUpdater: LinkMicListDataUpdater? = null

  override fun onDestroyView() {
    super.onDestroyView()
    // Stopping here means no further refresh posts touch the destroyed views.
    linkMicListUpdater?.stop()
  }

  private fun initView(view: ViewGroup) {
    val recyclerView = view.findViewById<RecyclerView>(R.id.link_list)
    adapter = LinkMicListAdapter()
    // The updater casts this adapter to LinkMicListAdapter on every refresh.
    recyclerView.adapter = LinkMicListAdapter()
    recyclerView.isNestedScrollingEnabled = false
    val emptyViewList = arrayListOf<View>()
    view.findViewById<View>(R.id.no_person_pic).let { emptyViewList.add(it) }
    view.findViewById<View>(R.id.no_person_text).let { emptyViewList.add(it) }
    val topDivider = view.findViewById<View>(R.id.top_divider)

    val micOffView = view.findViewById<View>(R.id.off_mic)
    linkMicListUpdater = LinkMicListDataUpdater(recyclerView, emptyViewList, topDivider, micOffView)
    // The first refresh is posted to the main thread, so it runs only after onCreateDialog
    // returns.
    linkMicListUpdater?.start()
  }

  @SuppressLint("InflateParams")
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = Dialog(activity, R.style.Actionsheet_Theme)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // With a null root, the layout's root layout params are not applied; the window attributes
    // below set the size instead.
    val view = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.biz_od_ui_link_mic_list, null, false)
    dialog.setContentView(view)
    dialog.setCanceledOnTouchOutside(true)
    initView(view as ViewGroup)
    val window = dialog.window
    val layoutParms = window!!.attributes
    layoutParms.gravity = Gravity.BOTTOM
    layoutParms.width = ViewGroup.LayoutParams.MATCH_PARENT
    // The window is full width, 480 dp high (converted to pixels) and anchored to the bottom.
    layoutParms.height = DeviceManager.dip2px(480.toFloat())
    window.attributes = layoutParms
    window.setWindowAnimations(R.style.DialogAnimationWithExitStyle)

    return dialog
  }
}
