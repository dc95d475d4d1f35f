/*
 * Lets the user crop one photo and save the result as a JPEG. initData reads the source path,
 * target path, sizes and mask type from the launching intent, and initUI sets up the title bar.
 * LoadBitmapTask then decodes a screen-sized, orientation-corrected bitmap off the main thread.
 * Only when that succeeds does it attach a PortraitImageView with a RegionView over it. The right
 * title button writes the region's bitmap through StoreFileTask to targetPath. On success it
 * returns RESULT_OK with the original intent, so the caller finds the image at the path it
 * supplied.
 */
package com.tencent.od.app.profilecard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tencent.misc.R;
import com.tencent.od.app.util.BitmapUtils;
import com.tencent.od.common.commonview.CommonTitleActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoCropActivity extends CommonTitleActivity {

	/**
	 * path is the source image to crop; targetPath is where the cropped JPEG is written and is the
	 * only extra required.
	 */
	String path;
	String targetPath;
	String customTitle = null;

	public static final String SINGLE_PHOTO_PATH = "SINGLE_PHOTO_PATH";
	public static final String TARGET_PATH = "TARGET_PATH";
	public static final String EDIT_WIDTH = "EDIT_WIDTH";
	public static final String EDIT_HEIGHT = "EDIT_HEIGHT";
	public static final String TARGET_WIDTH = "TARGET_WIDTH";
	public static final String TARGET_HEIGHT = "TARGET_HEIGHT";
	public static final String MASK_SHARP_TYPE = "MASK_SHARP_TYPE";
	public static final String CUSTOM_TITLE = "CUSTOM_TITLE";

	/**
	 * Intent defaults are 800x800 for the edit bounds and 160x160 for the RegionView target size;
	 * compressQuality is always set to 80 in initData.
	 */
	int editWidth;
	int editHeight;
	int targetWidth;
	int targetHeight;
	int maskShapeType;
	int compressQuality;

	Intent mIntent;

	PortraitImageView portraitImageView;
	RegionView regionView;
	ViewGroup rootView;
	Handler handler;

	/**
	 * Set when a save starts so repeated taps on the finish button cannot queue a second
	 * StoreFileTask.
	 */
	boolean isHandling = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.photo_crop);

		// initData returns false only when TARGET_PATH is absent.
		if (!initData())
		    finish();

		initUI();

		// Loading starts after initUI because onPostExecute needs portraitImageView and rootView
		// to exist.
		LoadBitmapTask lbt = new LoadBitmapTask();
		lbt.execute();
	}

	private boolean initData(){
		mIntent = getIntent();
		path = mIntent.getStringExtra(SINGLE_PHOTO_PATH);
		targetPath = mIntent.getStringExtra(TARGET_PATH);
		editWidth = mIntent.getIntExtra(EDIT_WIDTH, 800);
		editHeight = mIntent.getIntExtra(EDIT_HEIGHT, 800);
		targetWidth = mIntent.getIntExtra(TARGET_WIDTH, 160);
		targetHeight = mIntent.getIntExtra(TARGET_HEIGHT, 160);
		customTitle = mIntent.getStringExtra(CUSTOM_TITLE);

		if (targetPath == null)
		    return false;

		maskShapeType = mIntent.getIntExtra(MASK_SHARP_TYPE,0);

		compressQuality = 80;
		return true;

	}

	@SuppressLint("NewApi")
	void initUI(){
		setTitleLayoutVisibility(View.VISIBLE);
		setTitleBackgroundColor(getResources().getColor(R.color.half_transparent));
		if (TextUtils.isEmpty(customTitle))
		    setTitle(getString(R.string.edit_head));
		else
		    setTitle(customTitle);
		setTitleColor(0xFFFFFFFF);
		setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		setTitleVisibility(View.VISIBLE);
		setSubTitleVisibility(View.GONE);
		setLeftButtonVisibility(View.VISIBLE);
		setRightButtonVisibility(View.VISIBLE);
		setLeftButtonText(R.string.od_title_cancel);
		setRightButtonText(R.string.od_title_finish);

		rootView = (ViewGroup)findViewById(R.id.photocrop_rootview);
		// Created here but added to rootView only after the bitmap loads.
		portraitImageView = new PortraitImageView(this);
	}

	@Override
    protected void onLeftButtonClick() {
	    finish();
    }

	@Override
    protected void onRightButtonClick() {
	    // regionView stays null until the photo has loaded, so tapping finish earlier does
	    // nothing.
	    if (regionView != null)
	    	handleStoreFile();
    }

	void handleStoreFile() {
	    if (isHandling)
		    return;
	    isHandling = true;
	    StoreFileTask sfTask = new StoreFileTask();
	    try {
		    // regionView.getBitmap() runs on the main thread before execute, so an
		    // OutOfMemoryError while producing the cropped bitmap is caught here, not in the task.
		    sfTask.execute(regionView.getBitmap());
	    } catch (OutOfMemoryError e) {
		    Toast.makeText(this, "\u5185\u5b58\u4e0d\u8db3", Toast.LENGTH_SHORT).show();
	    }
    }

	private class StoreFileTask extends AsyncTask<Bitmap,Void,String>{

		@Override
		protected String doInBackground(Bitmap... params) {

			// Free space is checked on the external storage root. One or zero available blocks
			// counts as full, whatever the block size.
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
			if (stat.getAvailableBlocks() <= 1)
				return "sdcardfull";

			return storeImageToFile(params[0]);
		}

		protected void onPostExecute(String result) {
			// A null result covers both a null bitmap and an IOException in storeImageToFile.
			if ("oom".equals(result) || result == null) {
				Toast.makeText(PhotoCropActivity.this, "\u5185\u5b58\u4e0d\u8db3", Toast.LENGTH_SHORT).show();
				return;
			}else if("sdcardfull".equals(result)) {
				Toast.makeText(PhotoCropActivity.this, "SD\u5361\u7a7a\u95f4\u4e0d\u8db3", Toast.LENGTH_SHORT).show();
				return;
			}

			// The launching intent goes back unchanged as result data; the crop itself is only on
			// disk at targetPath.
			setResult(RESULT_OK, getIntent());
			PhotoCropActivity.this.finish();
		}


		/**
		 * Returns targetPath once the JPEG has been written, or null if the bitmap is null or
		 * opening the file throws.
		 */
		private String storeImageToFile(Bitmap bitmap){
			String resId = null;
			if(bitmap == null) {
				return null;
			}
			File file = new File(targetPath);
			FileOutputStream outStream = null;
			try {
				if(!file.exists())
				{
					// Called only when the file is missing, to create parent directories; its
					// returned File is ignored and the stream opens on file.
					createNewFile(targetPath);
				}
				outStream = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, outStream);
				resId = targetPath;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (outStream != null) {
					try {
						outStream.close();
						outStream = null;
					} catch (IOException e) {
					}
				}
			}
			return resId;
		}
	}

	/**
	 * Creates an empty file at the given path, replacing an existing one and
	 * creating missing parent directories. Returns null on failure.
	 */
	public static File createNewFile(String path) {
		if(path == null) return null;

		File file = new File(path);
		try {
			if(!file.exists()) {
				// Parent directory comes from the last '/': for "/a/b/c.jpg" the index is 4, so
				// "/a/b" is created with mkdirs. A path like "/x" (index 0) or one ending in '/'
				// skips this.
				int indexof = path.lastIndexOf('/');
				if(indexof > 0 && indexof < path.length() - 1) {
					String filepath = path.substring(0, indexof);
					File f = new File(filepath);
					if(!f.exists()) {
						f.mkdirs();
					}
				}
			} else {
				// An existing file is deleted first so createNewFile yields a new empty file;
				// results of delete and mkdirs are not checked, and null comes back only on
				// IOException.
				file.delete();
			}

			file.createNewFile();
			return file;
		} catch (IOException e) {
			return null;
		}
	}



	private class LoadBitmapTask extends AsyncTask<Void,Void,Bitmap>{

		/**
		 * 0 means no exception, 1 an OutOfMemoryError, 2 any other exception. It is set on the
		 * background thread and read in onPostExecute.
		 */
		private int errorCode;

		@Override
		protected Bitmap doInBackground(Void... params) {
			Point size = new Point();
			// The display size bounds the decoded bitmap, so a large photo is scaled down to fit
			// the screen.
			getWindowManager().getDefaultDisplay().getSize(size);

			try {
				// Requests a garbage collection right before the decode to make room for the new
				// bitmap.
				System.gc();
				return BitmapUtils.getScaledBitmapSafelyWithOrientation(path, size.x, size.y);
			} catch (OutOfMemoryError oom) {
				errorCode = 1;
				return null;
			} catch (Exception e) {
				errorCode = 2;
				return null;
			}

		}

		protected void onPostExecute(Bitmap result) {

			if(result!=null) {
				// Edit bounds are applied to the image view before it receives the bitmap.
				portraitImageView.setRestrict(editWidth, editHeight);
				portraitImageView.setImageBitmap(result);
				final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				// RegionView is built around the image view and added after it, so it draws on top
				// as the crop overlay.
				regionView = new RegionView(PhotoCropActivity.this,portraitImageView,targetWidth, targetHeight,maskShapeType);
                rootView.addView(portraitImageView, lp);
				rootView.addView(regionView, lp);
				if (handler!=null)
					handler.sendEmptyMessageDelayed(-1, 250);
			}else {
				// errorCode 0 here means the loader returned null without throwing, which gets its
				// own message.
				if (errorCode == 1)
					Toast.makeText(PhotoCropActivity.this, "\u5185\u5b58\u4e0d\u8db3\uff0c\u52a0\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
				else if (errorCode == 2)
					Toast.makeText(PhotoCropActivity.this, "\u56fe\u7247\u52a0\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(PhotoCropActivity.this, "\u56fe\u7247\u52a0\u8f7d\u5931\u8d25\uff0c\u56fe\u7247\u53ef\u80fd\u5df2\u635f\u574f", Toast.LENGTH_SHORT).show();
				// Any load failure closes the screen, since there is nothing to crop.
				finish();
				return;
			}
		}


		private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
			// 0 or FILL_PARENT means no scaling
			if(reqWidth == 0 || reqHeight == 0 || reqWidth == ViewGroup.LayoutParams.FILL_PARENT || reqHeight == ViewGroup.LayoutParams.FILL_PARENT){
				return 1;
			}
			int height = options.outHeight;
			int width = options.outWidth;

			int inSampleSize = 1;
			while (height > reqHeight || width > reqWidth) {
				int heightRatio = Math.round((float)height / (float)reqHeight);
				int widthRatio = Math.round((float)width / (float)reqWidth);
				int sampleRatio = heightRatio > widthRatio ? heightRatio
						: widthRatio;
				if (sampleRatio < 2) {
					break;
				}
				width /= 2;
				height /= 2;
				inSampleSize *= 2;
			}
			return inSampleSize;
		}
	}

}
