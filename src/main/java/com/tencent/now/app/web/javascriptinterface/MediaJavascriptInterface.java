/*
 * Serves the "media" namespace that web pages call: it takes a photo with the camera and returns
 * it as base64, and it saves a web image into an album folder on external storage. openCamera
 * stores the JS callback name and requests the camera permission. If the permission is granted,
 * openSelfCamera starts the system camera, which writes to mTakePhotoPath. When the activity
 * result comes back, finishOpenCamera scales that file off the UI thread and answers the stored
 * callback. downloadImageToAlbum loads the image into Universal Image Loader's disk cache.
 * saveImageFile then moves the cached file to a path built by getFileName and getExtensionName,
 * and registers it with the gallery.
 */
package com.tencent.now.app.web.javascriptinterface;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.MD5Utils;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;
import com.tencent.now.app.web.webframework.JSCallDispatcher;
import com.tencent.now.app.web.webframework.WebManager;
import com.tencent.now.app.web.webframework.permission.PermissionCallback;
import com.tencent.now.app.web.webframework.permission.RequestPermission;
import com.tencent.now.framework.permission.support.PermissionsPageManager;
import com.tencent.od.app.util.BitmapUtils;
import com.tencent.od.common.util.ODFileUtil;
import com.tencent.qui.NowDialogUtil;
import com.tencent.room.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class MediaJavascriptInterface extends IBaseJavascriptInterface {
    private static final String TAG = "MediaJavascriptInterface";

    /**
     * Appended after the external storage root plus a separator, so the final path has a doubled
     * separator, which the file system tolerates.
     */
    public static final String ALBUM_PIC_FILE_PATH = "/Tencent/now/mAlbum/";
    /**
     * Request code for the camera activity, checked in finishOpenCamera; it is separate from the
     * permission request code 12 used in openCamera.
     */
    public static final int CODE_CAMERA = 1;

    /**
     * Fixed once in the constructor, so every capture writes to the same file and replaces the
     * previous photo.
     */
    private String mTakePhotoPath;
    /**
     * Holds only the callback of the latest openCamera call; a second call before the camera
     * returns means the first page callback never gets an answer.
     */
    private String mCameraCallBack;

    public MediaJavascriptInterface(WebManager webManager) {
        super(webManager);
        mTakePhotoPath = ODFileUtil.getTakePhotoFilePath();
    }

    /**
     * Bridges the permission request in openCamera to the camera launch. The camera opens only on
     * grant; on denial the user sees a dialog and the JS callback gets no reply.
     */
    private PermissionCallback mPermissionCallback = new PermissionCallback() {
        @Override
        public void onPermissionDenied(List<String> deniedPermissions, int requestCode) {
            LogUtil.i(TAG, "onPermissionDenied");
            // The dialog has two choices: the negative button just closes it, and the positive
            // button opens the app's permission settings page.
            NowDialogUtil.createDialog(mActivity, "", "你已拒绝读取相机权限，请到应用权限中打开", mActivity.getString(R.string.permission_request_cancel)
                    , mActivity.getString(R.string.permission_request_goto_setting), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionsPageManager.gotoPermissionSetting(mActivity);
                            dialog.dismiss();
                        }
                    }).show();
        }

        @Override
        public void onPermissionGranted(String[] grantedPermissions, int requestCode) {
            LogUtil.i(TAG, "onPermissionGranted");
            // The camera starts only from here, so openSelfCamera never runs without the CAMERA
            // permission having been granted.
            openSelfCamera();
        }
    };

    @Override
    public void onJsCreate() {
    }

    @Override
    public void onJsDestroy() {
    }

    @Override
    public String getName() {
        return "media";
    }

    @NewJavascriptInterface
    public void openCamera(Map<String, String> param){
        LogUtil.i(TAG, "openCamera:");

        // The callback is saved before the permission request because the result reaches
        // finishOpenCamera later, through the activity result path, and not through this call.
        mCameraCallBack = param.get("callback");

        // Request code 12 identifies only this permission request; the camera activity itself uses
        // CODE_CAMERA.
        new RequestPermission()
                .permission(Manifest.permission.CAMERA)
                .requestCode(12)
                .callback(mPermissionCallback)
                .request();
    }

    /**
     * The callback gets errCode -10002 when loading or saving fails and -10003 when it is cancelled. Disk
     * caching is required because saveImageFile takes the file out of the disk cache; without it
     * diskCache.get finds nothing.
     */
    @NewJavascriptInterface
    public void downloadImageToAlbum(final Map<String, String> param) {
        // A missing url is passed on to the loader as null; that outcome reaches JS through the
        // failure callback rather than being checked here.
        String url = param.get("url");
        ImageLoader.getInstance().loadImage(url, new DisplayImageOptions.Builder()
                        .cacheOnDisk(true).build(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        // The page always gets -10002 on failure; the network check below only
                        // adds a log line and does not change the reply.
                        new JSCallDispatcher(mWebManager).callback(param.get("callback"))
                                .errCode(-10002).useOldFunc(false).dispatcher();
                        if (!NetworkUtil
                                .isNetworkAvailable()) {
                            LogUtil.i(TAG, "download image to album fail, network break!");
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        LogUtil.i(TAG, "download image to album complete, url="
                                + (TextUtils.isEmpty(imageUri) ? "" : imageUri));
                        // imageUri is the key the loader cached under, so saveImageFile can look
                        // up the same disk file. errCode is 0 only when the move out of the cache
                        // succeeded.
                        boolean saved = saveImageFile(imageUri);
                        new JSCallDispatcher(mWebManager).callback(param.get("callback"))
                                .errCode(saved ? 0 : -10002).useOldFunc(false).dispatcher();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        new JSCallDispatcher(mWebManager).callback(param.get("callback"))
                                .errCode(-10003).useOldFunc(false).dispatcher();
                    }

                });
    }

    /**
     * Checks for external storage, makes sure the target folder exists, and then hands the camera
     * app a URI to write the full-size photo to.
     */
    private void openSelfCamera() {
        LogUtil.i(TAG, "openSelfCamera");
        // Without mounted external storage there is nowhere to put the photo, so the user gets a
        // toast and the JS callback gets no reply.
        if (!ODFileUtil.isSDCardMounted()) {
            UIUtil.showToast(mActivity.getString(R.string.camera_unavailable), false);
            LogUtil.i(TAG, "相机不可用");
            return;
        }
        File file = new File(mTakePhotoPath);
        // The file is created here only when its folder also had to be made; if the folder already
        // exists, the camera app creates or overwrites the file itself.
        if (!file.getParentFile().exists()) {
            if (!file.getParentFile().mkdirs()) {
                LogUtil.i(TAG, "mkdirs fails");
                return;
            }
            try {
                if (!file.createNewFile()) {
                    LogUtil.i(TAG, "createNewFile fails");
                    return;
                }
            } catch (IOException e) {
                // An IOException is only printed, and the launch continues, so the camera still
                // gets the URI.
                e.printStackTrace();
            }
        }
        Uri imageUri;
        // From Android N on, a plain file URI cannot be handed to another app, so a FileProvider
        // content URI under the authority "<package>.provider" is used; that authority must match
        // the provider the app declares.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            imageUri = Uri.fromFile(file);
        } else {
            imageUri = FileProvider.getUriForFile(AppRuntime.getContext(),
                    AppRuntime.getContext().getPackageName() + ".provider", file);
        }
        LogUtil.i(TAG, "imageUri " + imageUri.toString());
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The result comes back to the hosting activity, which must pass it to finishOpenCamera in
        // a Bundle with "resultCode" and "requestCode".
        mActivity.startActivityForResult(cameraIntent, CODE_CAMERA);
    }


    /**
     * Replies to mCameraCallBack. It sends -1 when the camera was cancelled or the file is
     * missing, 199 when scaling or encoding fails, and 0 with the base64 image on success. A null
     * bundle or another request code produces no reply.
     */
    public void finishOpenCamera(Bundle data) {
        LogUtil.i(TAG, "finishOpenCamera");
        if (data != null) {
            final int resultCode = data.getInt("resultCode");
            final int requestCode = data.getInt("requestCode");
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == CODE_CAMERA) {
                    // Even with RESULT_OK the photo can be absent, so both the path and the file
                    // are checked before any decoding work.
                    if (TextUtils.isEmpty(mTakePhotoPath)) {
                        new JSCallDispatcher(mWebManager).callback(mCameraCallBack)
                                .errCode(-1).useOldFunc(true).dispatcher();
                        LogUtil.i(TAG, "mTakePhotoPath isEmpty");
                        return;
                    }

                    if (!new File(mTakePhotoPath).exists()) {
                        new JSCallDispatcher(mWebManager).callback(mCameraCallBack)
                                .errCode(-1).useOldFunc(true).dispatcher();
                        LogUtil.i(TAG, "mTakePhotoPath not exists");
                        return;
                    }
                    // Scale and encode the photo off the UI thread, then hand the base64 result to JS
                    ThreadCenter.postLogicTask(new Runnable() {
                        @Override
                        public void run() {
                            // The scaler takes these bounds, and the same constants are reported
                            // to JS as width 480 and height 640; the actual bitmap size is not
                            // read back.
                            final int height = 640;
                            final int width = 480;
                            Bitmap bmp = BitmapUtils.getScaledBitmapSafelyWithOrientation(mTakePhotoPath, width, height);
                            // On this error path and the empty-base64 one, the reply is dispatched
                            // straight from the logic thread; only the success reply is posted
                            // back to the UI thread.
                            if (bmp == null) {
                                new JSCallDispatcher(mWebManager).callback(mCameraCallBack)
                                        .errCode(199).useOldFunc(true).dispatcher();
                                LogUtil.i(TAG, "生成照片出错");
                                return;
                            }
                            final String base64 = BitmapUtils.bitmapToBase64(bmp);
                            if (!TextUtils.isEmpty(base64)) {
                                // Newlines are stripped so the encoded image is a single unbroken
                                // string when it is passed into JavaScript.
                                final String finalBase64 = base64.replaceAll("\n", "");
                                ThreadCenter.postDefaultUITask(new Runnable() {
                                    @Override
                                    public void run() {
                                        new JSCallDispatcher(mWebManager).callback(mCameraCallBack)
                                                .errCode(0).useOldFunc(true).addResultKV("image",
                                                finalBase64).addResultKV("type", "jpg")
                                                .addResultKV("width", width)
                                                .addResultKV("height", height).dispatcher();
                                    }
                                });
                            } else {
                                new JSCallDispatcher(mWebManager).callback(mCameraCallBack)
                                        .errCode(199).useOldFunc(true).dispatcher();
                            }
                        }
                    });
                }
            } else if (requestCode == CODE_CAMERA) {
                new JSCallDispatcher(mWebManager).callback(mCameraCallBack)
                        .errCode(-1).useOldFunc(true).dispatcher();
            }
        }
    }

    // Moves the cached download into the album folder and registers it with the gallery
    public boolean saveImageFile(String url) {
        // Stays false unless renameTo succeeds; any exception forces false at the end.
        boolean result = false;
        try {
            DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
            if (null != diskCache && !TextUtils.isEmpty(url)) {
                String to_file = getFileName(url);
                File toFile = new File(to_file);
                // diskCache.get returns the file cached under this url key; it is null when the
                // image was not written to disk.
                File fromFile = diskCache.get(url);

                if (null != fromFile) {
                    // The file is moved, not copied, so it leaves the loader's cache; renameTo
                    // fails across file systems or when the target path is unusable.
                    result = fromFile.renameTo(toFile);
                    LogUtil.i(TAG, "rename image " + (result ? "success" : "fail")
                            + ", path=" + to_file);
                    try {
                        // The gallery insert is attempted even when the rename failed. A
                        // FileNotFoundException is logged and does not change the return value.
                        MediaStore.Images.Media.insertImage(mActivity.getContentResolver(),
                                toFile.getAbsolutePath(), to_file, null);
                    } catch (FileNotFoundException e) {
                        LogUtil.e(TAG, "insertImage err" + e.getMessage());
                    }
                    // The scanner broadcast makes the new album file show up in gallery apps
                    // without waiting for a full media scan.
                    mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(toFile)));
                } else {
                    LogUtil.i(TAG, "rename image fail(file is null), url=" + url);
                }
            } else {
                LogUtil.i(TAG, "rename image fail(diskCache is null), url=" + url);
            }
        } catch (Exception e) {
            result = false;
            LogUtil.i(TAG, "rename image exception, url=" + url);
            LogUtil.printStackTrace(e);
        }
        return result;
    }

    /**
     * Returns null for an empty input and "" when the album folder cannot be created; otherwise it
     * returns the full target path, creating the folder on first use.
     */
    public static String getFileName(String pathandname) {
        if(TextUtils.isEmpty(pathandname)) {
            return null;
        }
        String album_path = Environment.getExternalStorageDirectory() + File.separator + ALBUM_PIC_FILE_PATH;
        File path = new File(album_path);
        if (!path.exists()) {
            LogUtil.i(TAG, "mkdir " + album_path);
            path.mkdirs();
        }
        // The second exists check catches mkdirs failing, because mkdirs's return value is ignored
        // above.
        if (!path.exists()) {
            LogUtil.i(TAG , "文件夹无法建立");
            return "";
        }
        // Hashing the whole url gives a fixed-length name that is safe for the file system,
        // whatever characters the url contains.
        String file_name = MD5Utils.getMD5(pathandname);
        String filename = Environment.getExternalStorageDirectory()
                + File.separator + ALBUM_PIC_FILE_PATH
                + file_name + getExtensionName(pathandname);
        LogUtil.i(TAG , "file_name: " + filename);
        return filename;
    }

    // Extension of the last path segment, ".jpg" when there is none
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int index1 = filename.lastIndexOf("/");
            // lastIndexOf returns -1 when there is no slash, and substring(0) keeps the whole
            // string; only a slash at index 0 is left unstripped.
            if (index1 != 0) {
                filename = filename.substring(index1 + 1);
            }
            int index2 = filename.lastIndexOf('.');
            // A dot must exist and must not be the last character. "p.png" gives ".png", while "p"
            // and "p." both fall through to ".jpg".
            if ((index2 > -1) && (index2 < (filename.length() - 1))) {
                return "." + filename.substring(index2 + 1);
            }
        }
        return ".jpg";
    }

}
