/*
 * Video view that covers its whole measured area at the video's own aspect ratio, cropping the
 * overflow around the center.
 */
package com.tencent.login;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.tencent.misc.widget.TextureVideoView;

public class CenterCropTextureVideoView extends TextureVideoView {
	
	private Matrix mMatrix;

	public CenterCropTextureVideoView(Context context) {
		super(context);
		init();
	}

	public CenterCropTextureVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CenterCropTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		mMatrix = new Matrix();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
		int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
		float sx = 1f * width / mVideoWidth;
		float sy = 1f * height / mVideoHeight;
		float scale = Math.max(sx, sy);
		int midX = width / 2;
		int midY = height / 2;
		// TextureView stretches the frame to the view, so each axis is rescaled by scale/s. For
		// example, a 1280x720 video in a 1080x1920 view gives sx≈0.84 and sy≈2.67, so x grows
		// about 3.16 times and y stays at 1.
		mMatrix.setScale(scale / sx, scale / sy, midX, midY);
		setTransform(mMatrix);
	}

}
