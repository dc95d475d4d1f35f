package com.tencent.lightsurface.sprite;

import android.graphics.Bitmap;

/**
 * Shows the default bitmap until setState(true), which swaps the drawn bitmap for the checked one.
 * A null checked bitmap makes the sprite draw nothing while checked.
 */
public class CheckableImageSprite extends ImageSprite{
    private Bitmap mChecked = null;
    private Bitmap mDefault = null;
    private boolean mState = false;

    /**
     * @param bm Bitmap
     * @param bmCh Bitmap
     * @param centerX int
     * @param centerY int
     * @param width int
     * @param height int
     */
    public CheckableImageSprite(Bitmap bm, Bitmap bmCh, int centerX, int centerY, int width, int height){
        super(bm, centerX, centerY, width, height);
        mDefault = bm;
        mChecked = bmCh;
    }

    /**
     * @param state boolean
     */
    public void setState(boolean state){
        // The flag and the drawn bitmap change together, so getState() always matches what draw
        // shows.
        mState = state;
        if(mState){
            bitmap = mChecked;
        }else{
            bitmap = mDefault;
        }
    }

    /**
     * @return state boolean
     */
    public boolean getState(){
        return mState;
    }
}
