/*
 * ImageView whose showApng passes the URL, this view, the listener and the options straight to
 * b_2.a().a; the one- and two-argument constructors chain down to the three-argument one with null
 * attributes and style 0.
 */
package com.tencent.now.app.mainpage.giftpackage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.c.b.a.a.e_2;
import com.c.b.a.b_2;

public class ApngImageView extends ImageView
{

  public ApngImageView(Context context) {
    this(context, null);
  }

  public ApngImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ApngImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void showApng(String url, b_2.a_2 imageLoadingListener,
      e_2 apngOptions) {
    b_2.a().a(url, ApngImageView.this, imageLoadingListener,
        apngOptions);
  }
}
