/*
 * Uploads the cropped picture as the user's head image through ModifySelfHead and reports the
 * start and the outcome to the listener. The result is handled on the UI thread: result 0 gives
 * onFinish(true, local path), and any other value gives onFinish(false, "").
 */
package com.tencent.now.app.userinfomation.widget;

import android.app.Activity;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.facevalue.module.privilege.logic.PrivilegeDataController;
import com.tencent.hy.kernel.account.ModifySelfHead;

import java.io.File;

public class PicWallUploader extends PicUploader
{
  public PicWallUploader(Activity context)
  {
    super(context);
  }

  protected void uploadAvatar(File targetFile) {
    ModifySelfHead modify = new ModifySelfHead();
    if (mListener != null) {
      mListener.onStart();
    }
    // On success the listener receives this local file path, not a remote url.
    final String newPath = targetFile.getPath();
    modify.modifyHead(targetFile.getPath(), new ModifySelfHead.OnModifyHeadListener()
    {
      public void onModifyResult(final int result) {
        // Posts the outcome to the UI thread so the listener callbacks run there.
        ThreadCenter.postDefaultUITask(new Runnable()
        {
          public void run() {
            LogUtil.i(TAG, "upload result:" + result, new Object[0]);
            if (result == 0) {
              if (mListener != null)
                mListener.onFinish(true, newPath);
            }
            else if (mListener != null)
              mListener.onFinish(false, "");
          }
        });
      }
    }
    , true, PrivilegeDataController.getInstance().hasNowPrivilege());
  }
}
