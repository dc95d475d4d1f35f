package com.tencent.now.od.ui.fragment.fmgame

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.tencent.now.app.AppRuntime
import com.tencent.now.app.misc.ui.UIUtil
import com.tencent.now.framework.dialog.CustomizedDialog
import com.tencent.now.framework.dialog.DialogUtil
import com.tencent.now.od.logic.core.ODCore
import com.tencent.now.od.logic.game.basegame.IGameOperator.IOperateResultListener
import com.tencent.now.od.logic.kernel.roommgr.ODRoom
import com.tencent.now.od.ui.R

/**
 * This is the error code that adminSetVipIn reports when the link count is at its limit. It
 * selects the count-limit toast.
 */
private const val ERROR_CODE_COUNT_LIMITED = 11126

/**
 * The dialog layout is inflated with no parent because the dialog attaches it itself.
 */
@SuppressLint("InflateParams")
internal fun generateLinkViewFromData(view: View,
                                      uId: Long,
                                      name: String,
                                      head: String,
                                      startTime: Long,
                                      showButton: Boolean) {
    view.findViewById<ImageView>(R.id.head).setHead(head)
    view.findViewById<TextView>(R.id.name).setName(name)
    view.findViewById<TextView>(R.id.desc).setDesc(startTime)
    view.findViewById<TextView>(R.id.button).setButton(
            AppRuntime.getContext().getString(R.string.biz_od_ui_link_mic_operate_in_link),
            Color.parseColor("#ff3b30"),
            ContextCompat.getDrawable(AppRuntime.getContext(), R.drawable.biz_od_ui_fm_link_mic_btn_bg_red)!!,
            showButton,
            View.OnClickListener {
                // Removing another user needs no confirmation. Removing yourself first asks
                // through a dialog.
                if(uId != ODCore.getSelfUserId()) {
                    kickOffVipUser(uId)
                } else {
                    val dialog = DialogUtil.createCustomizedDialog(
                            AppRuntime.getContext(),
                            LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.biz_od_ui_custom_dialog, null,
                                    false).apply {
                                findViewById<TextView>(R.id.dialog_view).setText(
                                        R.string.biz_od_ui_link_mic_leave_link_confirm_tip)
                            },
                            "",
                            AppRuntime.getContext().getString(R.string.biz_od_logic_cancel),
                            AppRuntime.getContext().getString(R.string.biz_od_logic_ok),
                            CustomizedDialog.OnDialogBtnClickListener { dialog, _ ->
                                dialog?.dismiss()
                            },
                            CustomizedDialog.OnDialogBtnClickListener { dialog, _ ->
                                dialog.dismiss()
                                kickOffVipUser(uId)
                            }
                    )
                    // If no dialog could be created, the user leaves the link right away instead
                    // of being left stuck.
                    if(null != dialog) {
                        // The dialog is shown on the current top activity, not on the activity
                        // that owns this view.
                        dialog.show(AppRuntime.getActivityMgr().topActivity.fragmentManager, "")
                    } else {
                        kickOffVipUser(uId)
                    }
                }
            }
    )
}

internal fun generateWaitingViewFromData(view: View,
                                         uId: Long,
                                         name: String,
                                         head: String,
                                         showButton: Boolean) {
    view.findViewById<ImageView>(R.id.head).setHead(head)
    view.findViewById<TextView>(R.id.name).setName(name)
    view.findViewById<TextView>(R.id.desc).setDesc(AppRuntime.getContext().getString(R.string.biz_od_ui_link_mic_desc_in_waiting))


    // Only your own waiting entry gets the quit button. Every other waiting entry gets the green
    // button, which asks to bring that user into the link.
    if(uId == ODCore.getSelfUserId() && showButton) {
        view.findViewById<TextView>(R.id.button).setButton(
                AppRuntime.getContext().getString(R.string.biz_od_ui_link_mic_operate_quit_waiting),
                Color.parseColor("#ff3b30"),
                ContextCompat.getDrawable(AppRuntime.getContext(), R.drawable.biz_od_ui_fm_link_mic_btn_bg_red)!!,
                showButton,
                View.OnClickListener {
                    ODRoom.getIODRoom().game.getGameOperator().quitWaiting(object : IOperateResultListener {
                        override fun onOperateResult(succeed: Boolean, errCode: Int, errMsg: String?) {

                        }
                    })
                }
        )
    } else {
        view.findViewById<TextView>(R.id.button).setButton(
                AppRuntime.getContext().getString(R.string.biz_od_ui_link_mic_operate_in_waiting),
                Color.parseColor("#ffffff"),
                ContextCompat.getDrawable(AppRuntime.getContext(), R.drawable.biz_od_ui_fm_link_mic_btn_bg_green)!!,
                showButton,
                View.OnClickListener {
                    (ODRoom.getIODRoom()).game.getGameOperator().adminSetVipIn(uId, object : IOperateResultListener {
                        override fun onOperateResult(succeed: Boolean, errCode: Int, errMsg: String?) {
                            // Success, the link-count limit and any other failure each get their
                            // own toast.
                            UIUtil.showToast(
                                    if(succeed) R.string.biz_od_ui_link_mic_in_link_tip
                                    else if(errCode == ERROR_CODE_COUNT_LIMITED) R.string.biz_od_ui_link_mic_invite_link_count_error_tip
                                    else R.string.biz_od_ui_link_mic_invite_link_common_error_tip,
                                    false)
                        }
                    })
                }
        )
    }
}

private fun ImageView.setHead(head: String) {
    // The default head image covers loading, failure and an empty URI, so the slot is never blank.
    ImageLoader.getInstance().displayImage(head, this, DisplayImageOptions.Builder().cacheInMemory(true)
            .showImageOnFail(R.drawable.default_head_img)
            .showImageForEmptyUri(R.drawable.default_head_img)
            .showImageOnLoading(R.drawable.default_head_img)
            .build())
}

private fun TextView.setName(name: String) {
    // An empty name is shown as "-" so the row keeps its layout.
    this.text = if(name.isEmpty()) "-" else name
}

private fun TextView.setDesc(desc: String) {
    this.text = desc
}

private fun TextView.setDesc(liveBegin: Long) {
    getLiveTimeString(liveBegin).let {
        // An empty time string hides the description instead of leaving an empty gap.
        if(it.isEmpty()) {
            this.visibility = View.GONE
        } else {
            this.text = it
            this.visibility = View.VISIBLE
        }
    }
}


internal fun getLiveTimeString(liveBegin: Long): String {
    val currTime = System.currentTimeMillis() / 1000
    // liveBegin is in epoch seconds, since the current time is divided by 1000 before subtracting.
    // For example, 3725 seconds elapsed gives hour 1, minutes 2 and seconds 5, shown as "01", "02"
    // and "05".
    val totalSecond = currTime - liveBegin
    // Outside 0..100 hours the default text is shown
    if(totalSecond < 0 || totalSecond > 100L * 60L * 60L) {
        return AppRuntime.getContext().getString(R.string.biz_od_ui_link_mic_live_time_default)
    }
    val hour = totalSecond / (60L * 60L)
    val rest = totalSecond % (60L * 60L)
    val minutes = rest / 60L
    val rests = rest % 60L
    return AppRuntime.getContext().getString(R.string.biz_od_ui_link_mic_live_time, hour.toNormalFormat(),
            minutes.toNormalFormat(), rests.toNormalFormat())
}

private fun Long.toNormalFormat(): String {
    // Pads 0..9 to two digits. Larger values pass through unchanged, so the 100-hour limit shows
    // as "100".
    return if(this >= 10) "$this" else "0$this"
}

private fun TextView.setButton(text: String,
                              textColor: Int,
                              background: Drawable,
                              visiable: Boolean,
                              onClick: View.OnClickListener) {
    // A hidden button keeps its earlier text and click listener. It is only marked GONE.
    if(!visiable) {
        this.visibility = View.GONE
        return
    }
    this.text = text
    this.setTextColor(textColor)
    this.background = background
    ContextCompat.getDrawable(AppRuntime.getContext(), R.drawable.biz_od_ui_fm_link_mic_btn_bg_red)
    this.visibility = View.VISIBLE
    this.setOnClickListener(onClick)
}

private fun kickOffVipUser(uId: Long) {
    (ODRoom.getIODRoom()).game.getGameOperator().adminSetVipOut(uId, object : IOperateResultListener {
        override fun onOperateResult(succeed: Boolean, errCode: Int, errMsg: String?) {
            // A toast appears only when you removed yourself. Removing someone else shows nothing
            // here, even on success.
            if(succeed && uId == ODCore.getSelfUserId()) {
                UIUtil.showToast(R.string.biz_od_ui_link_mic_leave_link_successful_tip, false)
            }
        }
    })
}
