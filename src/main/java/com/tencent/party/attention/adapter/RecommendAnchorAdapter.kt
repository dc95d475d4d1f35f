/*
 * Shows recommended anchors, and any item that is a RecommendAnchorTail gets a tail layout of its
 * own. Each RecommendAnchor row adds a description, a gender icon, a running live animation, up to
 * three tags and a follow button. Tapping the button toggles following, reports a click when
 * following starts, flips isAttention and rebinds the row. Outside code calls reportItemView, and
 * the isReported flag keeps it to one view report per item.
 */
package com.tencent.party.attention.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.beacon.IBeaconService
import com.tencent.beacon.Param
import com.tencent.falco.framework.Falco
import com.tencent.huiyin.party.R
import com.tencent.now.INowService
import com.tencent.party.attention.RecommendAnchor
import com.tencent.party.attention.RecommendAnchorTail

private const val ITEM_TYPE_NORMAL = 0;
private const val ITEM_TYPE_TAIL = 1;

class RecommendAnchorAdapter(context: Context) : AttentionAnchorAdapter(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttentionAnchorViewHolder {
        // getItemViewType returns ITEM_TYPE_TAIL only for RecommendAnchorTail items, so every
        // other item gets the normal layout.
        if (viewType == ITEM_TYPE_NORMAL)
            return AttentionAnchorViewHolder(LayoutInflater.from(context).inflate(R.layout.party_recommend_anchor_item_layout, parent, false))
        return AttentionAnchorViewHolder(LayoutInflater.from(context).inflate(R.layout.party_recommend_anchor_item_tail_layout, parent, false))
    }

    override fun onBindViewHolder(holder: AttentionAnchorViewHolder, position: Int) {
        val anchor = attentionAnchorList[position]
        // Tail items and any other non-RecommendAnchor items return here, so they also skip the
        // base name and head binding.
        if (anchor !is RecommendAnchor) return
        super.onBindViewHolder(holder, position)
        holder.itemView.setOnClickListener {
            Falco.getService(INowService::class.java).enterRoom(anchor.roomId.toInt(), "app.follow_recommend")
        }
        val descriptionView = holder.itemView.findViewById<TextView>(R.id.description);
        descriptionView.text = getDescription(anchor.description)
        val genderView = holder.itemView.findViewById<ImageView>(R.id.gender_icon)
        genderView.setImageResource(getGender(anchor.gender))
        // The live_anim image must hold an AnimationDrawable, and the animation is started again
        // on each bind.
        val liveFlagView = holder.itemView.findViewById<ImageView>(R.id.live_anim);
        (liveFlagView.drawable as AnimationDrawable).start()

        val attentionButton = holder.itemView.findViewById<TextView>(R.id.attention_button);
        setAttentionButton(attentionButton, anchor.isAttention,anchor.uId,anchor.roomId,position);
        val tagContainer = holder.itemView.findViewById<View>(R.id.tag_container)
        setTag(tagContainer, anchor.tags)

    }

    private fun setTag(tagContainer: View, tags: List<String>) {
        // The first tag goes into the main slot without any check, while the two sub slots show
        // only tags that are not blank. For example, ["a", " ", "c"] shows a and c and hides the
        // first sub slot.
        if (tags.isEmpty()) {
            tagContainer.visibility = View.GONE;
        } else {
            tagContainer.visibility = View.VISIBLE;
            val mainTv = tagContainer.findViewById<TextView>(R.id.main_tag)
            val sub1 = tagContainer.findViewById<TextView>(R.id.sub_tag_1);
            val sub2 = tagContainer.findViewById<TextView>(R.id.sub_tag_2);
            mainTv.text = tags[0];
            mainTv.visibility = View.VISIBLE;

            // Visibility is reset on every bind, so a recycled row does not keep showing a sub tag
            // from an earlier anchor.
            var sub1Visibility = View.GONE;
            if (tags.size > 1 && tags[1].trim().isNotEmpty()) {
                sub1.text = tags[1];
                sub1Visibility = View.VISIBLE;
            }
            var sub2Visibility = View.GONE;
            if (tags.size > 2 && tags[2].trim().isNotEmpty()) {
                sub2.text = tags[2];
                sub2Visibility = View.VISIBLE;
            }
            sub1.visibility = sub1Visibility;
            sub2.visibility = sub2Visibility;
        }
    }

    private fun getGender(gender: Int): Int {
        // Only 1 gives the male icon, and every other value, 0 included, gives the female icon.
        return if (gender == 1) R.drawable.male_icon else R.drawable.female_icon
    }


    // The tail item uses its own layout.
    override fun getItemViewType(position: Int): Int {
        val anchor = attentionAnchorList[position];
        if (anchor is RecommendAnchorTail) {
            return ITEM_TYPE_TAIL;
        }
        return ITEM_TYPE_NORMAL;
    }

    private fun getDescription(description: String): String {
        var description = description;
        // isBlank also replaces a description made only of whitespace, unlike the name fallback in
        // the base class.
        if (description.isBlank()) {
            description = Falco.getContext().getString(R.string.party_no_description);
        }
        return description
    }

    private fun setAttentionButton(button: TextView, attention: Boolean, uId: Long,roomId:Long,position: Int) {

        // The text, background and text colour all follow the same followed or not-followed flag.
        button.setText(if (attention) R.string.party_already_pay_attention else R.string.party_not_attention)
        button.setBackgroundResource(
            if (attention) R.drawable.party_already_attention_bkg else R.drawable.party_attention_button_bkg
        );
        button.setTextColor(
            if (attention) Color.parseColor("#6a7595") else Color.parseColor("#0ffccb")
        );
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Sends the opposite of the bound state, so a not-followed anchor becomes followed
                // and a followed one becomes unfollowed.
                Falco.getService(INowService::class.java).followRelatedOpt(uId, !attention)
                // A click is reported only when following starts. int1 holds the 1-based position,
                // so the third row (position 2) reports 3.
                if(!attention){
                    val param = Param()
                    param.intParam.int1(position+1)
                    param.namedParam.anchorId(uId)
                    param.namedParam.roomId(roomId)
                    Falco.getService(IBeaconService::class.java)
                        .report("party", "recommend",
                            "click", param)
                }
                (attentionAnchorList[position] as RecommendAnchor).isAttention = !attention
                // isAttention is flipped before this call, so the rebind shows the new state and
                // sets a listener with the flipped flag.
                notifyItemChanged(position)
            }
        })
    }

    // Reports the view of a recommended anchor only once.
    fun reportItemView(position:Int){
        // Positions at or past the end of the list are ignored, and so are tail items.
        if(attentionAnchorList.size>position){
            val anchor = attentionAnchorList[position]
            if(anchor is RecommendAnchor){
                // isReported stops a second report for the same item object, and the flag is set
                // only after the report call.
                if(anchor.isReported){
                    return
                }
                val param = Param()
                param.namedParam.roomId(anchor.roomId)
                param.namedParam.anchorId(anchor.uId)
                param.intParam.int1(position + 1)
                Falco.getService(IBeaconService::class.java)
                    .report("party", "recommend","view",param);
                anchor.isReported = true
                notifyItemChanged(position)
            }

        }
    }
}
