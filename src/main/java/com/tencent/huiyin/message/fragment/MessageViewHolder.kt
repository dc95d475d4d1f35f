/*
 * Caches the three views of a notice row, looked up once per item view, and throws if any id is
 * missing from the layout.
 */
package com.tencent.huiyin.message.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.huiyin.message.R

class MessageViewHolder(view: View) {
    val msgTv: TextView
    val jumpImg: ImageView
    val unReadTv: TextView

    init {
        msgTv = view.findViewById(R.id.system_notice_tv)!!
        jumpImg = view.findViewById(R.id.notice_item_navigator)!!
        unReadTv = view.findViewById(R.id.unread_count)!!
    }
}
