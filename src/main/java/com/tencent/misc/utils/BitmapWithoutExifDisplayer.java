/*
 * Universal Image Loader displayer that decodes the image file at the path given at construction,
 * reads its EXIF orientation and shows the picture upright. Decoding, EXIF reading and any
 * rotation run as a ThreadCenter logic task. The final bitmap is then posted as a UI task to the
 * ImageAware. Every branch, including failures, posts exactly one bitmap to the view.
 */
package com.tencent.misc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.tencent.component.core.thread.ThreadCenter;

public class BitmapWithoutExifDisplayer implements BitmapDisplayer {

    String bitmapPath;

    public BitmapWithoutExifDisplayer(String path){
        bitmapPath = path;
    }

    @Override
    public void display(final Bitmap loadedBitmap, final ImageAware imageAware, final LoadedFrom loadedFrom) {
        ThreadCenter.postLogicTask(new Runnable() {
            @Override
            public void run() {

                // Decoded at full size from bitmapPath, separately from the bitmap the loader
                // passed in.
                final Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath);

                try {
                    ExifInterface ei = new ExifInterface(bitmapPath);
                    // A file without the tag yields ORIENTATION_UNDEFINED, which falls to the
                    // default branch.
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_UNDEFINED);

                    Matrix matrix = new Matrix();
                    // postRotate and postScale apply in call order. TRANSPOSE turns the image 90
                    // degrees and then mirrors it left to right. FLIP_VERTICAL is built as a 180
                    // degree turn plus a horizontal mirror, which equals a vertical flip.
                    switch (orientation){
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.postRotate(90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.postRotate(180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            matrix.postRotate(270);
                            break;
                        case ExifInterface.ORIENTATION_TRANSPOSE:
                            matrix.postRotate(90);
                            matrix.postScale(-1,1);
                            break;
                        case ExifInterface.ORIENTATION_TRANSVERSE:
                            matrix.postRotate(270);
                            matrix.postScale(-1,1);
                            break;
                        case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                            matrix.postScale(-1,1);
                            break;
                        case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                            matrix.postRotate(180);
                            matrix.postScale(-1,1);
                            break;
                        // Normal and undefined orientations show the decoded bitmap as is and
                        // return early, so no transformed copy is allocated.
                        default:
                            ThreadCenter.postDefaultUITask(new Runnable() {
                                @Override
                                public void run() {
                                    imageAware.setImageBitmap(bitmap);
                                }
                            });
                            return;
                    }

                    // Makes a new filtered bitmap through the matrix. For 90 or 270 degree turns,
                    // width and height swap, e.g. 4000x3000 becomes 3000x4000.
                    final Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
                    ThreadCenter.postDefaultUITask(new Runnable() {
                        @Override
                        public void run() {
                            imageAware.setImageBitmap(rotatedBitmap);
                        }
                    });//set bitmap to view

                }catch (Exception e){
                    // Any failure, such as the EXIF read throwing or the copy failing, falls back
                    // to showing the unrotated decoded bitmap.
                    ThreadCenter.postDefaultUITask(new Runnable() {
                        @Override
                        public void run() {
                            imageAware.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });

    }

}
