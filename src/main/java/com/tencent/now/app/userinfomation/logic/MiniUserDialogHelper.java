/*
 * Chooses which mini user card fragment to build for a card type and hands the bundle unchanged to
 * the matching factory.
 */
package com.tencent.now.app.userinfomation.logic;

import android.app.DialogFragment;
import android.os.Bundle;

import com.tencent.extroom.official_24hours_live.logic.usermini.OfficialMiniUserDialogHelper;
import com.tencent.now.app.userinfomation.miniusercrad.NormalMiniUserDialogHelper;
import com.tencent.now.od.ui.minicard.ODMiniUserDialogHelper;

/**
 * 浮层Dialog入口
 */
public class MiniUserDialogHelper {

  /**
   * 获取浮层入口
   * @param type 浮层类型
   * @return <code>Dialog</code> 需要显示的Dialog
   */
  public static DialogFragment showMiniUserDialog(int type, Bundle bundle) {
    DialogFragment fragment = null;

    // A null bundle returns null before any factory is tried.
    if (bundle == null) {
      return null;
    }

    // Types 0, 1, 4, 6, 9 and 10 share the normal card, 7 and 8 each have their own builder, and
    // any other type returns null.
    switch (type) {
      case 0:
      case 1:
      case 4:
      case 6:
      case 9:
      case 10: {
        fragment = NormalMiniUserDialogHelper.createMiniUserCardInNormal(bundle);
      }
      break;

      case 7: {
        fragment = OfficialMiniUserDialogHelper.createMiniUserCardInOfficial(bundle);
      }
      break;

      case 8: {
        fragment = ODMiniUserDialogHelper.createMiniUserCardInOD(bundle);
      }
      break;

    }
    return fragment;
  }
}
