/*
 * Builds Android bitmaps for overlays: it rasterises a drawable resource at its natural size or a
 * given size, writes white text onto an existing image or onto a new strip sized from font
 * metrics, fills a bitmap with a fading grey gradient, and stacks a picture above a line of text.
 * Every method is static and stateless. Each one draws through a temporary Canvas bound to its
 * target bitmap and returns that bitmap, so the caller owns the result.
 */
package com.cyvalix.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.TypedValue;

public class AVRootViewHelper {

    //把drawable资源转换成Bitmap
    public static Bitmap getBitmap(Context ctx, int id) {
        // Draws the drawable at its intrinsic size into an ARGB_8888 bitmap; if any step throws
        // NullPointerException, it decodes the resource directly with BitmapFactory instead.
        Bitmap bitmap;
        try {
            Drawable drawable = ctx.getResources().getDrawable(id);
            Canvas canvas = new Canvas();
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        } catch (NullPointerException e) {
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), id);
        }
        return bitmap;
    }

    /**
     * 用Canvas画图并获取Bitmap数据，一般用于对于图片需要做一个拉伸或者缩放的时候
     * @param context
     * @param id   drawable资源id
     * @param dstWidth    被画到的那个画布宽(就是图片要显示的宽）
     * @param dstHeight   被画到的那个画布的高（就是图片要显示的高）
     * @param bitmapWidth  bitmap的宽
     * @param bitmapHeight bitmap的高
     * @return
     */

    public static Bitmap getScaledCanvasBitmap(Context context, int id, int dstWidth, int dstHeight, int bitmapWidth, int bitmapHeight){

        Drawable drawable = context.getResources().getDrawable(id);

        Canvas canvas = new Canvas();

        // The bitmap size and the drawable bounds are set independently: the drawable is stretched
        // to dstWidth x dstHeight and clipped to the bitmap, so a 100x50 bitmap with 200x200
        // bounds keeps only the top-left part of the stretched image.
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

        canvas.setBitmap(bitmap);

        drawable.setBounds(0, 0, dstWidth, dstHeight);

        drawable.draw(canvas);

        return bitmap;
    }


    /**
     * 创建文字和背景图的合成图
     * @param context
     * @param text    文字
     * @param defaultTextPix 文字大小
     * @param bitmap         背景图
     * @return
     */
    public static Bitmap createTextBitmapWithBackground(Context context, String text, int defaultTextPix, Bitmap bitmap) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // With COMPLEX_UNIT_PX the value passes through unchanged, so defaultTextPix is used as
        // raw pixels.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, defaultTextPix, context.getResources().getDisplayMetrics()));
        textPaint.setColor(Color.WHITE);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textPaint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());



        // The canvas wraps the caller's bitmap, so the text is drawn into it in place and the same
        // instance is returned; that bitmap must be mutable.
        Canvas canvas = new Canvas(bitmap);



        float top = fontMetrics.top;//为基线到字体上边框的距离

        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离

        // Centres the glyph box vertically: top is negative and bottom positive, so with centerY
        // 50, top -30 and bottom 8 the baseline is 50 + 15 - 4 = 61.
        int baseLineY1 = (int) (bounds.centerY() - top/2 - bottom/2);//基线中间点的y轴计算公式

        canvas.drawText(text, bounds.centerX(), baseLineY1, textPaint);

        return bitmap;

    }



    /**
     * 创建右侧背景+文字
     *
     * @param name
     * @return
     */
    public static Bitmap createTextBitmap(Context context,String name, int textSize, int width) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, context.getResources().getDisplayMetrics()));

        textPaint.setColor(Color.WHITE);

        float areaWidth = width;  //图片右边的宽度

        float nameWidth = textPaint.measureText(name);

        if (nameWidth > areaWidth) {

            int len = name.length();

            // Estimates how many characters fit by assuming they are equally wide; for example,
            // width 100, measured width 200 and 10 characters give 5, so the first 4 characters
            // are kept before the ellipsis.
            float size = areaWidth / nameWidth * len;//截取的子字符串的长度，比割完后的长度要小

            name = name.substring(0, (int) size - 1) + "...";

        }



        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();

        // The strip is exactly as tall as the font's top-to-bottom extent; translating by -ascent
        // then moves the baseline ascent pixels down, so text drawn at y=0 lands inside the strip.
        int bitmapHeight = fontMetrics.bottom - fontMetrics.top;

        Bitmap bitmap = Bitmap.createBitmap(width, bitmapHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        canvas.translate(0, -fontMetrics.ascent);

        canvas.drawText(name, 0, 0, textPaint);



        return bitmap;

    }

    /**
     * 创建渐变图片
     *
     * @return
     */
    public static Bitmap createBackgroundBitmap(Context context, GradientDrawable.Orientation orientation, int height, int width){
        // The signature takes height before width, but the values go to createBitmap as width,
        // height. The gradient runs along the given orientation from a dark grey at low alpha to
        // the same grey fully transparent.
        Bitmap backgroundBitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);

        int[] colors = new int[] {

                Color.argb(0x33,0x25,0x25,0x25),  //百分之20透明度黑色

                Color.argb(0x00,0x25,0x25,0x25)// 透明度为0

        };

        Drawable bg = new GradientDrawable(orientation, colors);

        ((GradientDrawable)bg).setGradientType(GradientDrawable.RECTANGLE);

        bg.setBounds(0,0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

        bg.draw(new Canvas(backgroundBitmap));

        return backgroundBitmap;
    }


    /**
     * 创建新的Bitamp文字区域在图片下方
     *
     * @param text 姓名 文字
     * @param dstBitmap 背景图
     * @param textPaint  TextPaint 文字画笔
     * @param textHeight  文字高度  高：ascent-descent
     * @param width     图片宽
     * @param height    图片高
     * @return
     */
    public static Bitmap createCombinationBitmap(String text, Bitmap dstBitmap, TextPaint textPaint, int textHeight, int width, int height) {

        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();

        int bitmapHeight = fontMetrics.bottom - fontMetrics.top;

        Rect bounds = new Rect(0, 0, width, dstBitmap.getHeight());

        /**
         * 画布 Canvas重构
         */
        Bitmap newBitmap = Bitmap.createBitmap(width, height + bitmapHeight + textHeight + fontMetrics.bottom, Bitmap.Config.ARGB_8888);

        // The new bitmap leaves room below the height-tall picture area for the metrics height,
        // textHeight and the font's bottom. dstBitmap is drawn unscaled at the origin, and only
        // the horizontal centre of bounds is used.
        Canvas  canvas = new Canvas(newBitmap);

        canvas.drawBitmap(dstBitmap, 0,0, null);  //画出背景图片

        // Baseline y = height + bitmapHeight + textHeight. Example: 100 + 30 + 20 = 150. The new
        // bitmap extends below the baseline by the font's bottom. The x anchor is centerX of width, interpreted by
        // the paint's own alignment.
        canvas.drawText(text, bounds.centerX(), height + bitmapHeight + textHeight, textPaint);  //画出文字

        return newBitmap;

    }

}
