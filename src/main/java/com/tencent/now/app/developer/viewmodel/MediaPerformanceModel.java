/*
 * Opens the media performance screen from a click, using the context given at construction; once
 * uninit has cleared that context, clicks do nothing.
 */
package com.tencent.now.app.developer.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.now.app.developer.MediaPerformanceActivity;

public class MediaPerformanceModel
{
  Context mContext;
  
  public MediaPerformanceModel(Context context)
  {
    this.mContext = context;
  }
  
  public void onMediaParamterClickView(View view)
  {
    if (this.mContext == null) {
      return;
    }
    Intent intent = new Intent(this.mContext, MediaPerformanceActivity.class);
    this.mContext.startActivity(intent);
  }
  
  public void uninit()
  {
    this.mContext = null;
  }
}
