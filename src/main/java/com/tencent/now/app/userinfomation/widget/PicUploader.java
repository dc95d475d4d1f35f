/*
 * Lets the user pick a profile picture by camera or album, crops it, and hands the cropped file to
 * a subclass for upload. openAvatarOperationDialog shows a two-item menu: item 0 checks storage
 * and camera permission and then launches the camera to write to mTakePhotoPath, and item 1 opens
 * the album picker. The host activity must forward onActivityResult and onRequestPermissionsResult
 * here. Camera and album results pass a minimum-size check and go to the crop screen, and its
 * CODE_AVATAR result reaches uploadAvatar. onActivityStop should be called so that a pending
 * delayed toast is dropped.
 */
package com.tencent.now.app.userinfomation.widget;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.huiyin.userpage.R;
import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.misc.widget.slidingdialog.SlidingDialogHelper;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.supervision.SuperviseUtil;
import com.tencent.now.framework.permission.support.PermissionsPageManager;
import com.tencent.od.app.profilecard.PhotoCropActivity;
import com.tencent.od.app.profilecard.photo.activity.AlbumListActivity;
import com.tencent.od.app.util.BitmapUtils;
import com.tencent.od.common.util.ODFileUtil;
import com.tencent.qui.NowDialogUtil;

import java.io.File;
import java.util.List;

public abstract class PicUploader
{
  static final String TAG = "PicUploader";

  /**
   * Created on the first open and reused; when reused, any dialog still showing is dismissed
   * before the new one is shown.
   */
  protected SlidingDialogHelper mSlidingDialogHelper;
  protected Activity mContext;

  /**
   * Extra key that is passed as true to the album picker.
   */
  static final String SELECT_FOR_HEAD = "SELECT_FOR_HEAD";

  /**
   * Request codes that onActivityResult dispatches on: CODE_CAMERA for the capture, CODE_ALBUM for
   * the picker, and CODE_AVATAR for the crop screen's result.
   */
  public static final int CODE_AVATAR = 1001;
  public static final int CODE_CAMERA = 1002;
  public static final int CODE_ALBUM = 1003;
  /**
   * Fixed capture target taken once at construction; openCamera has the camera write here, and the
   * CODE_CAMERA branch reads the same path back.
   */
  protected String mTakePhotoPath;

  public PicUploader(Activity context)
  {
  	mContext = context;
    mTakePhotoPath = ODFileUtil.getTakePhotoFilePath();
  }

  public void openAvatarOperationDialog()
  {
    if(mSlidingDialogHelper == null)
    {
      mSlidingDialogHelper = new SlidingDialogHelper();
    }
    else
    {
      mSlidingDialogHelper.dismissDialog();
    }

    String[] menus = new String[2];
    menus[0] = mContext.getString(R.string.photograph);
    menus[1] = mContext.getString(R.string.select_from_album);

    mSlidingDialogHelper.createAndShowDialogUseHYStyle(mContext.getFragmentManager(),
        menus, mAvatarMenuItemClickListener);
  }

  private boolean isCameraPermissionGranted()
  {
    // Below API 23 permissions are granted at install, so the runtime check is skipped.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
    {
      return true;
    }
    return (mContext.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
  }

  private void requestCameraPermission()
  {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
      return;
    // Request code 100 must match the check in onRequestPermissionsResult, which opens the camera
    // once the permission is granted.
    mContext.requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    switch (requestCode) {
      case CODE_CAMERA:
        // Without an existing capture file the flow stops silently, with no alert and no crop.
        if (mTakePhotoPath.isEmpty())
          return;
        File photoFile = new File(mTakePhotoPath);
        if (!photoFile.exists())
          return;
        Point takePhotoSize = BitmapUtils.getBitmapFileSize(mTakePhotoPath);
        // A picture is rejected only when both sides are under 320 px: 300x1000 passes, while
        // 300x300 shows the alert. A null size is let through to cropping.
        if ((takePhotoSize != null) && (takePhotoSize.x < 320) && (takePhotoSize.y < 320)) {
          SuperviseUtil.showOneBtnAlert(mContext, R.string.upload_photo_error_tips);
          return;
        }
        // The crop screen edits at 800x800 and saves a 640x640 result to a new edit path, which
        // comes back under TARGET_PATH with CODE_AVATAR.
        Intent cameraIntent = new Intent(mContext, PhotoCropActivity.class);
        cameraIntent.putExtra("SINGLE_PHOTO_PATH", mTakePhotoPath);
        cameraIntent.putExtra("TARGET_PATH", ODFileUtil.getEditPhotoFilePath());
        cameraIntent.putExtra("MASK_SHARP_TYPE", 1);
        cameraIntent.putExtra("EDIT_WIDTH", 800);
        cameraIntent.putExtra("EDIT_HEIGHT", 800);
        cameraIntent.putExtra("TARGET_WIDTH", 640);
        cameraIntent.putExtra("TARGET_HEIGHT", 640);
        mContext.startActivityForResult(cameraIntent, CODE_AVATAR);
        break;
      case CODE_AVATAR:
        // The crop result carries the saved path; a missing intent, path or file ends the flow
        // without an upload.
        if (data == null)
          return;
        String path = data.getStringExtra("TARGET_PATH");
        if (path == null)
          return;
        File targetFile = new File(path);
        if (!targetFile.exists())
          return;
        uploadAvatar(targetFile);
        break;
      case CODE_ALBUM:
        if (data == null)
          return;
        // Only the first path is used; the picker was asked for at most one photo.
        List photoList = data.getStringArrayListExtra("PhotoConst.PHOTO_PATHS");
        // An absent or empty list leaves the switch, which has the same effect as returning.
        if ((photoList == null) || (photoList.size() <= 0))
          break;
        Point selectedPhotoSize = BitmapUtils.getBitmapFileSize((String)photoList.get(0));
        if ((selectedPhotoSize != null) && (selectedPhotoSize.x < 320) && (selectedPhotoSize.y < 320)) {
          SuperviseUtil.showOneBtnAlert(mContext, R.string.upload_photo_error_tips);
          return;
        }
        // Reuses the cameraIntent variable declared in the camera case, with the same crop
        // settings.
        cameraIntent = new Intent(mContext, PhotoCropActivity.class);
        cameraIntent.putExtra("SINGLE_PHOTO_PATH", (String)photoList.get(0));
        cameraIntent.putExtra("TARGET_PATH", ODFileUtil.getEditPhotoFilePath());
        cameraIntent.putExtra("MASK_SHARP_TYPE", 1);
        cameraIntent.putExtra("EDIT_WIDTH", 800);
        cameraIntent.putExtra("EDIT_HEIGHT", 800);
        cameraIntent.putExtra("TARGET_WIDTH", 640);
        cameraIntent.putExtra("TARGET_HEIGHT", 640);
        mContext.startActivityForResult(cameraIntent, CODE_AVATAR);
    }
  }

  /**
   * Callbacks around an upload: onStart before it begins, and onFinish with a success flag and a
   * string result.
   */
  public static abstract interface PicUploadListener {
    public abstract void onStart();
    public abstract void onFinish(boolean success, String url);
  }

  /**
   * Menu handler; its indexes follow the menus array order in openAvatarOperationDialog, with 0
   * for the camera and 1 for the album.
   */
  private SlidingDialog.ItemClick mAvatarMenuItemClickListener = new SlidingDialog.ItemClick()
  {
    public void onItemClick(int index) {
      if (index == 0) {
        // Without mounted storage a toast is shown and the camera is not opened.
        if (!ODFileUtil.isSDCardMounted()) {
          UIUtil.showToast(mContext.getString(R.string.camera_unavailable), false);
          return;
        }
        if (isCameraPermissionGranted()) {
          openCamera();
        } else {
          // When permission is missing, the camera opens later from onRequestPermissionsResult if
          // the user grants it.
          requestCameraPermission();
        }
      }
      else if (index == 1) {
        Intent photoSelectionIntent = new Intent(mContext, AlbumListActivity.class);
        photoSelectionIntent.putExtra(PicUploader.SELECT_FOR_HEAD, true);
        photoSelectionIntent.putExtra("MAX_SELECT_PHOTO", 1);
        mContext.startActivityForResult(photoSelectionIntent, CODE_ALBUM);
      }
    }
  };

  protected PicUploadListener mListener;
  public void setPicUploadListener(PicUploadListener listener)
  {
    this.mListener = listener;
  }

  public PicUploadListener getListener()
  {
    return mListener;
  }

  protected abstract void uploadAvatar(File targetFile);

  /**
   * Removes the delayed toast that openCamera may post, so it cannot appear after the activity
   * stops.
   */
  public void onActivityStop()
  {
    ThreadCenter.removeDefaultUITask(showCameraPermissionDenyRunnable);
  }

  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Empty result arrays are ignored; only index 0 is read because only CAMERA is requested.
    if ((grantResults.length == 0) || (permissions.length == 0))
      return;
    if (requestCode == 100)
    {
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        openCamera();
      } else {
        // On denial, logs whether a rationale would still be shown, then opens a dialog whose
        // second button leads to the app's permission settings.
        LogUtil.w(TAG, "用户拒绝了相机权限", new Object[0]);
        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.CAMERA);
        LogUtil.i(TAG, "用户点击了记住我的选择" + showRationale, new Object[0]);
        NowDialogUtil.createDialog(mContext, "", "您已拒绝相机权限，请到应用权限中打开", mContext
          .getString(com.tencent.misc.R.string.permission_request_cancel), mContext
          .getString(com.tencent.misc.R.string.permission_request_goto_setting), new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int which)
          {
            dialog.dismiss();
          }
        }
        , new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            PermissionsPageManager.gotoPermissionSetting(mContext);
            dialog.dismiss();
          }
        }).show();
      }
    }
  }

  private void openCamera()
  {
    // Before API 23 the permission cannot be queried, so a device probe decides. If the camera is
    // unusable, a toast is scheduled after 1 second, but the camera is still launched.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      if (!DeviceUtils.getCameraIsCanUse())
      {
        ThreadCenter.postDefaultUITask(showCameraPermissionDenyRunnable, 1000L);
      }

    }

    File imageFile = new File(mTakePhotoPath);
    // Creates the parent directory when needed; if mkdirs fails, the camera is not started.
    if (!imageFile.getParentFile().exists()) {
      if (!imageFile.getParentFile().mkdirs())
        return;
    }
    Uri imageUri;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
    {
      imageUri = Uri.fromFile(imageFile);
    }
    else
    {
      imageUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", imageFile);
    }
    // Deleting the old capture means the exists check in onActivityResult passes only for a newly
    // written photo.
    if (imageFile.exists())
      imageFile.delete();
    Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
    // "output" is the MediaStore.EXTRA_OUTPUT key, so the full-size image is written to imageUri.
    cameraIntent.putExtra("output", imageUri);
    mContext.startActivityForResult(cameraIntent, CODE_CAMERA);
  }

  /**
   * Toast asking the user to check camera permission; openCamera posts it and onActivityStop
   * cancels it.
   */
  private Runnable showCameraPermissionDenyRunnable = new Runnable()
  {
    public void run()
    {
      UIUtil.showToast("请检查摄像头权限", false, 0);
    }
  };
}
