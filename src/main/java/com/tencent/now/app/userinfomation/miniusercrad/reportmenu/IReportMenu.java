/*
 * Sets the contract for a report menu: its item labels, the click listener for them, and showing
 * them, plus five menu type codes from 0 to 4.
 */
package com.tencent.now.app.userinfomation.miniusercrad.reportmenu;

import com.tencent.misc.widget.slidingdialog.SlidingDialog;

import java.util.List;

public interface IReportMenu
{
  int TYPE_NORMAL_MENU = 0;
  int TYPE_KSONG_MENU = 1;
  int TYPE_GAME_MENU = 2;
  int TYPE_OFFICIAL_MENU = 3;
  int TYPE_DATING_MENU = 4;

  void showMenu();
  List<String> getMenu();
  SlidingDialog.ItemStrClick getReportMenuClickListener();
}
