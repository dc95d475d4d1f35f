/*
 * Adds a 36dp record button to a room's container on cmd 0. Tapping it opens an inner WebActivity
 * on a fixed page whose roomid parameter comes from the "extra" map.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.room.R;

import java.util.Map;

class RecordExtImpl
{
  public void process(final Context context,
      ExtensionData data)
  {
    // Any cmd other than 0 is ignored, including a missing one, which reads as 65535.
    int i = data.getInt("cmd", 65535);
    if (i == 0)
    {
      @SuppressWarnings("unchecked")
      final Map<String, Object> extra = (Map<String, Object>) data.getObject("extra");
      FrameLayout frameLayout = (FrameLayout) data.getObject("container");
      int l = DeviceManager.dip2px(AppRuntime.getContext(), 36.0F);
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(l, l);
      layoutParams.gravity = Gravity.CENTER;
      View recordView = new View(context);
      recordView.setLayoutParams(layoutParams);
      recordView.setBackgroundResource(R.drawable.clawm_record);
      recordView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          // %s receives the long room id, so a room id of 42 becomes roomid=42 in the query.
          StartWebViewHelper.startInnerWebView(
              context,
              new Intent(
                  context,
                  WebActivity.class).putExtra(
                  "url",
                  String.format(
                      "https://now.qq.com/h5/dragtoy/recent.html?_bid=2977&_wv=67108866&roomid=%s",
                      ((Long) extra.get("roomid")).longValue())));
        }
      });
      frameLayout.addView(recordView);
      // Tells the caller that the button was added.
      data.putBoolean("view_added", true);
    }
  }
}
