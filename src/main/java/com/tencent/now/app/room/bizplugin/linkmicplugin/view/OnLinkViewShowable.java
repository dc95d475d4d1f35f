/*
 * Listener for three paired events: the link view shown or closed, the truth view shown or closed,
 * and the link mic connected or closed.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.view;

public interface OnLinkViewShowable {

  public void onLinkViewShow();

  public void onLinkViewClose();

  public void onLinkTruthViewShow();

  public void onLinkTruthViewClose();

  public void onLinkMicConnect();

  public void onLinkMicClose();
}
