/*
 * Bitmap helpers that build images in code: a rounded-rectangle crop, a single line of text drawn
 * into a fixed-size bitmap with optional ellipsis and alignment, scaling to an exact size, and
 * decoding a drawable resource at a reduced sample size. createBitmapFromDrawableRes chains the
 * last two: a bounds-only decode feeds calculateInSampleSize, and the downsampled decode is passed
 * to zoomImage to reach the exact size. TextParam carries the text style, where 0,
 * Color.TRANSPARENT and null keep the Paint's default.
 */
package com.tencent.now.od.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * 创建图片相关工具类
 */
public class LottieAnimBitmapUtil {

  /**
   * 根据参数创建圆角矩形的图片
   *
   * @param sourceBitmap 传入的bitmap
   * @param width        矩形宽度
   * @param height       矩形高度
   * @param cornerRadius 圆角半径
   * @return 返回圆角矩形的图片
   */
  public static Bitmap createRoundImage(Bitmap sourceBitmap, int width, int height, int cornerRadius) {

      // The result is always width by height; the source is stretched to fill it, whatever its own
      // size or aspect ratio.
      Bitmap output  = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(output);

      RectF roundRi = new RectF(0, 0, output.getWidth(), output.getHeight());
      //先画好大小的圆角矩形
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      // Only the mask's alpha matters: SRC_IN keeps source pixels where this opaque shape was
      // drawn and leaves the rest, including the corners, transparent.
      paint.setColor(0xFFFFFFFF);
      canvas.drawRoundRect(roundRi, cornerRadius, cornerRadius, paint);
      //取两层绘制的交集,显示上层
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      canvas.drawBitmap(sourceBitmap, null, roundRi, paint);

      return output;
  }

  /**
   * <p>创建文字图片</p>
   *
   * @param text 显示文字
   * @param width 显示图片的宽度
   * @param height 显示图片的高度
   * @param param 文字样式参数
   * @return 文字图片
   */
  public static Bitmap createTextBitmap(String text, int  width, int  height, TextParam param) {

    Paint  textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    if(param.textSize > 0) {
      textPaint.setTextSize(param.textSize);
    }
    if(param.textColor != Color.TRANSPARENT) {
      textPaint.setColor(param.textColor);
    }

    if(param.typeface != null) {
      textPaint.setTypeface(param.typeface);
    }
    if(param.ellipsize != TextParam.ELLIPSIZE_NONE) {
      float textWidth  = textPaint.measureText(text);
      // The prefix is cut one character at a time until it plus the ellipsis fits; for example,
      // width 100 and a 15 px ellipsis need a prefix of at most 85 px.
      if(textWidth > width) {
        float ellipsisWidth = textPaint.measureText("...");
        int index = text.length();
        String showText = null;
        do {
          --index;
          showText = text.substring(0, index);
        } while (textPaint.measureText(showText) > (width - ellipsisWidth));

        // All three modes keep the leading part of the text and differ only in where the ellipsis
        // goes: a kept prefix abcdef gives ...abcdef, abc...def or abcdef... .
        if(param.ellipsize == TextParam.ELLIPSIZE_START) {
          text = "..." + showText;
        } else if(param.ellipsize == TextParam.ELLIPSIZE_MIDDLE) {
          int middle = showText.length()/2;
          text = showText.substring(0, middle) + "..." + showText.substring(middle, showText.length());
        } else {
          text = showText + "...";
        }
      }
    }
    Bitmap textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas textCanvas = new Canvas(textBitmap);

    Rect bounds =  new Rect();
    textPaint.getTextBounds(text, 0, text.length(), bounds);

    // 5 px is the left inset used for ALIGN_LEFT and for any align value other than center and
    // right.
    float offsetX = 5;
    // Centers the glyph bounds vertically, with bounds.top negative above the baseline: height 40,
    // top -20 and bottom 4 give a baseline at 28, so the text spans 8 to 32.
    float offsetY = (textBitmap.getHeight() - bounds.top - bounds.bottom)/2.0f;

    // Centering with width 200 and text width 120 gives x = 40; right alignment has no inset.
    if(param.align == TextParam.ALIGN_CENTER) {
      offsetX = (textBitmap.getWidth() - bounds.width())/2.0f;
    } else if(param.align == TextParam.ALIGN_RIGHT) {
      offsetX = textBitmap.getWidth() - bounds.width();
    }

    textCanvas.drawText(text, offsetX, offsetY, textPaint);

    return textBitmap;
  }

  /**
   * 缩放Bitmap图片
   * @param bitmap 原图片
   * @param width 目标宽度
   * @param height 目标高度
   * @return 缩放后的图片，原图为null时返回null
   */
  public static Bitmap zoomImage(Bitmap bitmap, double width, double height) {
    if(bitmap == null) {
      return null;
    }

    float oldWidth = bitmap.getWidth();
    float oldHeight = bitmap.getHeight();
    // A matching size returns the same instance rather than a copy.
    if(oldWidth == width && oldHeight == height) {
      return bitmap;
    }

    float newWidth = (float)width;
    float newHeight = (float)height;

    // Example: 200x100 to 100x100 gives scales 0.5 and 1.0; the filter flag below smooths the
    // resample.
    float scaleWidth = newWidth / oldWidth;
    float scaleHeight = newHeight / oldHeight;
    Matrix matrix = new Matrix();
    matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
    return Bitmap.createBitmap(bitmap, 0, 0, (int)oldWidth, (int)oldHeight, matrix, true);
  }

  /**
   * 从drawable资源创建指定大小的图片
   *
   * @param context 上下文
   * @param resId 资源id
   * @param reqWidth 最后显示的图片宽度
   * @param reqHeight 最后显示的图片高度
   * @return 缩放后的图片
   */
  public static Bitmap createBitmapFromDrawableRes(Context context, int resId, int reqWidth, int reqHeight) {
    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    /**
     * options.inJustDecodeBounds = true，只解码图片的宽高
     * BitmapFactory.decodeResource()等方法可以在设置此属性后仅仅将图片的width、height搞出来
     */
    BitmapFactory.decodeResource(context.getResources(), resId, options);
    // The sample size comes from the outWidth and outHeight filled by the bounds-only pass; the
    // final zoomImage then makes the size exact, which may change the aspect ratio.
    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight); // 计算inSampleSize
    options.inJustDecodeBounds = false;
    /**
     *  options.inSampleSize>1, 则仅将长宽都为原来1/inSampleSize的图片读到内存中
     */
    Bitmap bitmapTmp = BitmapFactory.decodeResource(context.getResources(), resId, options); // 解码图片
    // 对图片进行缩放到指定的大小
    return zoomImage(bitmapTmp, reqWidth, reqHeight);
  }

  /**
   * 计算inSampleSize，用于压缩图片
   *
   * @param options 已解码出宽高的参数
   * @param reqWidth 要求的宽度
   * @param reqHeight 要求的高度
   * @return inSampleSize
   */
  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    // 读取图片长宽
    int height = options.outHeight;
    int width = options.outWidth;
    int inSampleSize = 1;
    // Doubles while both halves, divided by the size, still reach the request: 1000x800 asked as
    // 200x200 goes 1, 2, 4 and stops because 400/4 = 100 is below 200, so the decode is about
    // 250x200; images no larger than the request get 1.
    if (height > reqHeight || width > reqWidth) {
      final int halfHeight = height / 2;
      final int halfWidth = width / 2;
      // 按2倍增大inSampleSize，直到halfHeight / inSampleSize < reqHeight 或 halfWidth / inSampleSize < reqWidth
      while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
        inSampleSize *= 2;
      }
    }
    return inSampleSize;
  }



  /**
   * ellipsize takes one of the ELLIPSIZE_ values and align one of the ALIGN_ values; align
   * defaults to centered.
   */
  public static class TextParam {
    public int textSize = 0; //0 则为默认值
    public int textColor = Color.TRANSPARENT;//Color.TRANSPARENT 则为默认值
    public Typeface typeface;//null, 则为默认值
    public int ellipsize = ELLIPSIZE_NONE;//0 不显示...
    public int align = ALIGN_CENTER;
    public final static int ELLIPSIZE_NONE = 0;
    public final static int ELLIPSIZE_START = 1;
    public final static int ELLIPSIZE_END = 2;
    public final static int ELLIPSIZE_MIDDLE = 3;

    public final static int ALIGN_LEFT = 0;
    public final static int ALIGN_RIGHT = 1;
    public final static int ALIGN_CENTER = 2;
  }

}
