/*
 * Pull-to-refresh header that plays a Lottie loading animation during a PtrFrameLayout refresh.
 * onUIRefreshPrepare loads the animation assets and shows the view. onUIRefreshBegin disables the
 * frame and starts playback. onUIRefreshComplete drops the listeners and cancels playback.
 * onUIReset enables the frame again and hides the view.
 */
package com.tencent.party

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.airbnb.lottie.LottieAnimationView
import com.tencent.huiyin.party.R

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.indicator.PtrIndicator
import `in`.srain.cube.views.ptr.PtrUIHandler

class PartyAttentionHeader(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle), PtrUIHandler {
  init {
    LayoutInflater.from(context).inflate(R.layout.party_attention_header, this)
  }

  /**
   * The init block must stay above this line, because the view exists only after the layout is
   * inflated.
   */
  private val animationView: LottieAnimationView = findViewById(R.id.lottie_anim)

  override fun onUIRefreshComplete(frame: PtrFrameLayout) {
    // Clears the listener added on each refresh in onUIRefreshBegin, so listeners do not pile up
    // across refreshes.
    animationView.removeAllAnimatorListeners()
    animationView.cancelAnimation()
  }

  override fun onUIPositionChange(frame: PtrFrameLayout, isUnderTouch: Boolean, status: Byte, ptrIndicator: PtrIndicator) {

  }

  override fun onUIReset(frame: PtrFrameLayout) {
    frame.setEnabled(true);
    animationView.setImageAssetsFolder("lottie_anim/web_loading/images/")
    animationView.setAnimation("lottie_anim/web_loading/data.json")
    animationView.setVisibility(View.GONE)
  }

  override fun onUIRefreshPrepare(frame: PtrFrameLayout) {
    animationView.setImageAssetsFolder("lottie_anim/web_loading/images/")
    animationView.setAnimation("lottie_anim/web_loading/data.json")
    animationView.setVisibility(View.VISIBLE)
  }

  override fun onUIRefreshBegin(frame: PtrFrameLayout) {
    // The frame stays disabled until onUIReset enables it again.
    frame.setEnabled(false);
    animationView.setMinFrame(0)
    animationView.playAnimation()
    // The first pass plays from frame 0. On each repeat the range narrows to frames 39 to 98, so
    // later passes skip the opening frames.
    animationView.addAnimatorListener(object : Animator.AnimatorListener {
      override fun onAnimationRepeat(animation: Animator) {
        animationView.setMinAndMaxFrame(39, 98)
      }

      override fun onAnimationCancel(animation: Animator) {

      }

      override fun onAnimationEnd(animation: Animator) {

      }

      override fun onAnimationStart(animation: Animator) {

      }

    })
  }
}
