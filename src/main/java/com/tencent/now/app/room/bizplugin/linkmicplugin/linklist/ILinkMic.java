/*
 * Actions taken on a queued user: accepting the link or closing it.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.linklist;

public interface ILinkMic {
  void agreeLink(LinkUserInfo user);
  void closeLink(LinkUserInfo user);
}
