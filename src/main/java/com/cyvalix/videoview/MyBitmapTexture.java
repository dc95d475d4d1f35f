/*
 * Wraps a bitmap as a non-opaque texture and carries placement data for it: distances to the
 * edges, a target size, alignment flags and an offset. Each constructor fills only the fields for
 * one way of anchoring the texture (left and bottom, right and bottom, all four edges, or
 * centred), and leaves the rest at their defaults.
 */
package com.cyvalix.videoview;

import android.graphics.Bitmap;

import com.tencent.av.opengl.texture.BitmapTexture;

final class MyBitmapTexture extends BitmapTexture {
  boolean alignCenter;

  boolean alignRight = false;

  int bottom;

  int height;

  int left;

  int offsetX;

  int offsetY;

  boolean matchParentWidth;

  int right;

  int top;

  int width;

  public MyBitmapTexture(Bitmap bitmap, int left, int bottom, int width, int height)
  {
    super(bitmap);
    this.left = left;
    this.right = 0;
    this.bottom = bottom;
    this.width = width;
    this.height = height;
    setOpaque(false);
  }

  public MyBitmapTexture(Bitmap bitmap, boolean alignRight, int right, int bottom, int width, int height)
  {
    super(bitmap);
    this.alignRight = alignRight;
    this.right = right;
    this.left = 0;
    this.bottom = bottom;
    this.width = width;
    this.height = height;
    setOpaque(false);
  }

  public MyBitmapTexture(Bitmap bitmap, boolean alignRight, int left, int right, int top, int bottom, int width, int height)
  {
    super(bitmap);
    this.alignRight = alignRight;
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.width = width;
    this.height = height;
    setOpaque(false);
  }

  /**
   * This is the only constructor that sets alignCenter, and left, right, top and bottom stay 0
   * here.
   */
  public MyBitmapTexture(Bitmap bitmap, boolean alignCenter, int width, int height)
  {
    super(bitmap);
    this.alignCenter = alignCenter;
    this.width = width;
    this.height = height;
    setOpaque(false);
  }

  /**
   * The offset is kept apart from the anchoring fields, so it can change after construction.
   */
  public void setOffset(int offsetX, int offsetY)
  {
    this.offsetX = offsetX;
    this.offsetY = offsetY;
  }
}
