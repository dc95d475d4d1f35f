/*
 * Opens the fans-group web page from the mini card with dating-room query parameters appended,
 * sends a click report, and then closes the card.
 */
package com.tencent.now.od.ui.minicard;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.now.app.userinfomation.miniusercrad.part.bottom.NormalFansBottomPart;
import com.tencent.now.app.videoroom.logic.FansGroupController;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.framework.report.ReportTask;

public class ODFansBottomPart extends NormalFansBottomPart {
  public ODFansBottomPart(Bundle params) {
    super(params);
  }

  @Override
  protected void onFansClick() {
    Intent fansGroupIntent = FansGroupController.makeIntent(mContext, this.isSelf, this.mUin, 1);
    String url = fansGroupIntent.getStringExtra("url");
    // Both suffixes start with '&' and are appended to the existing URL, so ".../fans?uin=5"
    // becomes ".../fans?uin=5&from=mini&roomtype=10001". When the extra is absent, the intent is
    // launched unchanged.
    if (url != null) {
      url = url + "&from=mini";

      url = url + "&roomtype=" + 10001;
      fansGroupIntent.putExtra("url", url);
    }

    StartWebViewHelper.startInnerWebView(mContext, fansGroupIntent);
    new ReportTask()
      .setModule("fans_group")
      .setAction("card_click").send();

    dismissDialog();
  }
}
