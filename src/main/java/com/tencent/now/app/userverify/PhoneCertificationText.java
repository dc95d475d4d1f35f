/*
 * Warning strings loaded once from resources when the interface is first used, through
 * AppRuntime's context, which must be ready by then. PhoneCertificationMgr matches them
 * case-insensitively.
 */
package com.tencent.now.app.userverify;

import com.tencent.afwrapper.R;
import com.tencent.now.app.AppRuntime;

public interface PhoneCertificationText {

  String FOLLOW_TEXT = AppRuntime.getContext().getString(R.string.follow_alert_warning);
  String CHAT_TEXT = AppRuntime.getContext().getString(R.string.chat_alert_warning);
  String PRIVATE_MSG_TEXT = AppRuntime.getContext().getString(R.string.private_msg_alert_warning);
  String COMMENTS_TEXT = AppRuntime.getContext().getString(R.string.comments_alert_warning);
  String GIFT_TEXT = AppRuntime.getContext().getString(R.string.gift_alert_warning);
}
