/*
 * Bottom-anchored dialog fragment showing a send-gift button wired to a GiftController, which
 * closes itself one second after a LinkMicGiftEvent arrives. onCreate registers the event
 * listener, and onCreateView inflates the layout and initialises the controller with the button.
 * onResume sizes the window and hides the button when the current account is the host in the
 * dating list. Teardown releases the controller in onDestroyView and the listener in onDestroy.
 */
package com.tencent.now.od.ui.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.LinkMicGiftEvent;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.gift.GiftController;

/**
 * 财富位引导送礼的弹窗
 */

public class GiftGuideFromWealthSeat extends BaseDialogFragment {
  /**
   * Holds the subscription added in onCreate; removeAll in onDestroy drops it.
   */
  Eventor eventor = new Eventor();
  TextView btn;
  GiftController giftController = new GiftController();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Inflates with the application context from AppRuntime, not the supplied inflater.
    // attachToRoot is false because the fragment adds the returned view itself.
    View view = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.biz_od_ui_gift_guide_from_wealth_seat, container, false);
    btn = (TextView)view.findViewById(R.id.send_gift);
    // The controller is released in onDestroyView, so each newly created view gets its own init.
    giftController.init(getActivity(), btn, 0L);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    giftController.uinit();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    eventor.addOnEvent(new OnEvent<LinkMicGiftEvent>() {
      @Override
      public void onRecv(final LinkMicGiftEvent evt) {
        // Dismisses on the UI thread after a 1000 ms delay rather than at once inside the
        // callback.
        ThreadCenter.postDefaultUITask(new Runnable() {
          @Override
          public void run() {
            GiftGuideFromWealthSeat.this.dismiss();
          }
        }, 1000L);

      }
    });
  }

  @Override
  public void onStart() {
    super.onStart();
    // Clears the decor view's default padding so the content can span the window edge to edge.
    getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    eventor.removeAll();
  }

  @Override
  public void onResume() {
    super.onResume();
    final Window window = getDialog().getWindow();
    if (window == null) {
      return;
    }

    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.BOTTOM);

    // Evaluated on every resume against the current account's uid. INVISIBLE hides the button but
    // keeps its layout space, so the dialog height does not change.
    if (DatingListUtils.isHostUser(ODRoom.getIODRoom().getGame().getDatingList(), AppRuntime.getAccount().getUid())) {
      btn.setVisibility(View.INVISIBLE);
    } else {
      btn.setVisibility(View.VISIBLE);
    }
  }
}
