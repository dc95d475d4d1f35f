/*
 * This holder only wraps the inflated row, and the adapters look up its child views through
 * itemView.
 */
package com.tencent.party.attention.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

class AttentionAnchorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
