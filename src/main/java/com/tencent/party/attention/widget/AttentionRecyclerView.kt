/*
 * Lays its items out in one horizontal row, not reversed. It turns off nested scrolling so that
 * its scrolls are not passed to an enclosing scrolling parent.
 */
package com.tencent.party.attention.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

/**
 * Horizontal row of the followed anchors who are live.
 */
class AttentionRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        isNestedScrollingEnabled = false
    }
}
