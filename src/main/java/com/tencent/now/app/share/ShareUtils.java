/*
 * Collects static helpers for social sharing: the four stored Sina login values, the Sina login
 * constants, source codes that tag where a share began, and image helpers. A bitmap can go through
 * getThumbImage to become a centered square, bmpToByteArray encodes bitmaps as JPEG, and
 * getSuitableByteArray shrinks a thumbnail until its encoding fits in 32 KB. saveBmpToLocal writes
 * a bitmap into a temp folder on external storage, and removeTempDir empties that folder on a
 * background task. The QQ install checks pick a strategy by API level, and the app id getters pass
 * through to AppConfig.
 */
package com.tencent.now.app.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Environment;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.misc.utils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;


public class ShareUtils
{

    private final static String TAG = "ShareUtils";

    private final static String KEY_SINA_ACCESS_TOKEN = "sina_access_token";

    private final static String KEY_SINA_REFRESH_TOKEN = "sina_refresh_token";

    private final static String KEY_SINA_UID = "sina_uid";

    private final static String KEY_SINA_EXPIRES_IN = "sina_expires_in";

    /**
     * Removes all four Sina login entries from StoreMgr.
     */
    public static void clear()
    {
        StoreMgr.removeData(KEY_SINA_UID);
        StoreMgr.removeData(KEY_SINA_ACCESS_TOKEN);
        StoreMgr.removeData(KEY_SINA_REFRESH_TOKEN);
        StoreMgr.removeData(KEY_SINA_EXPIRES_IN);
    }

    /**
     * Constants used for Sina login: the callback page, the requested permission scope and the app
     * key.
     */
    public interface SinaConstants
    {
        /**
         * 申请应用时填写的【高级信息】 -> 【授权设置】 -> 【应用回调页】地址
         */
        public static final String REDIRECT_URL = "http://now.example";

        /**
         * Joined into one comma-separated string with no trailing comma, so adding a scope also
         * means adding a comma to the piece before it.
         */
        public static final String SCOPE =
            		// 查询用户email地址
            		"email,"
            		// 获取用户私信列表
            		+ "direct_messages_read,"
            		// 发私信
            		+ "direct_messages_write,"
            		// OAuth1.0分组ID获取
            		+ "friendships_groups_read,"
            		// OAuth1.0分组
            		+ "friendships_groups_write,"
            		// 获取@提到自己的、最新的微博
            		+ "statuses_to_me_read,"
            		// 关注一个用户的官方粉丝
            		+ "follow_app_official_microblog,"
            		// 邀请好友
            		+ "invitation_write";

        public static final String APP_KEY = "YOUR_SINA_APP_KEY";
    }

    /**
     * Starting width in pixels for the shrinking loop in getSuitableByteArray.
     */
    public final static int SHARE_THUMB_SIZE = 300;

    public final static int SHARE_PHOTO_MIN_WIDTH = 320;

    public final static int SHARE_PHOTO_MIN_HEIGHT = 320;

    /**
     * Relative to external storage; saveBmpToLocal and removeTempDir build the same folder path
     * from it.
     */
    public final static String SHARE_TEMP_FILE = "/Tencent/now/share/temp/";

    /**
     * Share origin codes. Values 1 to 14 are chained by +1, so inserting one in the chain shifts
     * every later value, while 16, 17, 25 to 30 and 40 are fixed. LiveShareDialogFragment switches
     * on these values to choose how a click is handled.
     */
    public final static int SOURCE_NONE = 0;
    public final static int SOURCE_PREPARE = SOURCE_NONE + 1; // 开播准备时分享
    public final static int SOURCE_ANCHOR = SOURCE_PREPARE + 1; // 主播直播时分享
    public final static int SOURCE_VISITOR = SOURCE_ANCHOR + 1; // 观众
    public final static int SOURCE_END = SOURCE_VISITOR + 1; // 结束后分享
    public final static int SOURCE_WEB = SOURCE_END + 1; // 网页分享
    public final static int SOURCE_SHORT_VIDEO = SOURCE_WEB + 1; // 秒拍分享
    public final static int SOURCE_OPERATION_ACTIVITY = SOURCE_SHORT_VIDEO + 1; //活动分享
    public final static int SOURCE_RED_PACKET = SOURCE_OPERATION_ACTIVITY + 1; //新红包分享
    public final static int SOURCE_ACHIEVEMENT = SOURCE_RED_PACKET + 1; //成就分享
    public final static int SOURCE_PIC_PUBLISH = SOURCE_ACHIEVEMENT + 1; //照片上墙分享
    public final static int SOURCE_SHORT_VIDEO_PUBLISH = SOURCE_PIC_PUBLISH + 1;//视频发布页分享按钮
    public final static int SOURCE_USERCENTER = SOURCE_SHORT_VIDEO_PUBLISH + 1;//个人中心
    public final static int SOURCE_RECORD = SOURCE_USERCENTER + 1;//录播页面
    public final static int SOURCE_PIC_DETAIL = SOURCE_RECORD + 1;//图片详情页　分享按钮
    /**
     * Set directly, so this value and SOURCE_CLAWM_ROOM (17) stay put if the chain above changes;
     * 15 is not assigned.
     */
    public final static int SOURCE_KROOM = 16;//K歌房分享


    public final static int SOURCE_CLAWM_ROOM = SOURCE_KROOM + 1; // 抓娃娃房间分享

    public final static int SOURCE_OFFICIAL_ROOM = 40; // 虚拟动漫机动画分享

    public final static int SOURCE_QUIZ_WIDGET = 25;//答题挂件
    public final static int SOURCE_QUIZ_LATE = 26;//答题未准时判定面板
    public final static int SOURCE_QUIZ_FAIL = 27;//答题答题错误
    public final static int SOURCE_QUIZ_MISS = 28;//答题轮空
    public final static int SOURCE_QUIZ_WIN = 29; //答题全对
    public final static int SOURCE_QUIZ_END = 30; //答题最后结算面板

    /**
     * Writes the bitmap under a fixed file name inside the temp folder, creating the folder first,
     * and returns the full path. Because the name never changes, each call replaces the previous
     * file.
     */
    public static String saveBmpToLocal(Bitmap bitmap)
    {
        String filePath = Environment.getExternalStorageDirectory() + File.separator + SHARE_TEMP_FILE;
        File dir = new File(filePath);
        // mkdirs also creates missing parent folders; its result is not checked.
        if (! dir.exists()) {
            dir.mkdirs();
        }

        String fileName = "aaaaa.jpg";
        filePath += File.separator + fileName;
        File file = new File(filePath);
        ImageUtil.bitmapToFile(bitmap, file);

        return filePath;
    }

    /**
     * Computes the path on the caller's thread and deletes on a logic task, so the folder may
     * still exist when this returns. Only its direct entries are deleted before the folder itself.
     */
    public static void removeTempDir()
    {
        String filePath = Environment.getExternalStorageDirectory() + File.separator + SHARE_TEMP_FILE;
        final File dir = new File(filePath);
        ThreadCenter.postLogicTask(new Runnable()
        {
            @Override
            public void run() {
                if (dir.exists()) {
                    File[] files = dir.listFiles();
                    for (File file : files) {
                        file.delete();
                    }
                    dir.delete();
                }
            }
        });
    }

    // ----------------- 用于图片转化
    /**
     * 判断一个图片byte数组是否满足微信需求，不能大于32k，如果大于32k则对缩略图等比压缩
     *
     * @param src
     */
    public static byte[] getSuitableByteArray(Bitmap src, Bitmap thumb)
    {
        // Encoded as JPEG at quality 85. When src fits in 32768 bytes, that encoding is returned
        // and thumb is not used.
        byte[] result = bmpToByteArray(src, false);
        if (result.length > 32 * 1024)
        { // 如果大于32k，等比压缩图片
            int imageSize;
            imageSize = SHARE_THUMB_SIZE;
            // Each round narrows the thumb by 30 pixels starting from 300 and keeps the aspect
            // ratio with integer division. A 600x400 thumb tries 270x180, then 240x160, and so on.
            while (imageSize > 0)
            {
                imageSize -= 30;
                int bitMapThumbHeight = thumb.getHeight() * imageSize / thumb.getWidth();
                Bitmap myThumb = Bitmap.createScaledBitmap(thumb, imageSize, bitMapThumbHeight, true);
                result = bmpToByteArray(myThumb, false);
                if (result.length <= 32 * 1024)
                {
                    return result;
                }
                else
                {
                    // Rejected scaled copies are recycled before the next round; the accepted one
                    // is left for the caller.
                    myThumb.recycle();
                }
            }
        }
        // Returns the src encoding when it already fit within 32 KB.
        return result;
    }

    /**
     * 质量压缩，尽量不失真
     *
     * @param isThumb 未使用
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean isThumb)
    {
        // Null or recycled input returns null instead of throwing, so callers that read the length
        // must check for it.
        if (bmp == null)
        {
            return null;
        } else if (bmp.isRecycled())
        {
            LogUtil.d(TAG, "bmpToByteArray fail bmp isRecycled");
            return null;
        }
        Bitmap bmpTemp = bmp;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Quality 85 of 100 gives up some size for fidelity; the length of this result is what
        // getSuitableByteArray compares to 32 KB.
        bmpTemp.compress(Bitmap.CompressFormat.JPEG, 85, output);
        byte[] result = output.toByteArray();
        try
        {
            output.close();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断qq是否可用
     *
     * @param context
     */
    public static boolean isQQInstalled(Context context)
    {
        if (context == null)
            return false;
        // From Android 7.0 (API 24) the package is looked up by name through isQQInstalledNew;
        // older versions scan every installed package for an exact name match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return isQQInstalledNew(context);
        } else {
            List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
            if (pinfo != null)
            {
                for (int i = 0; i < pinfo.size(); i++)
                {
                    String pn = pinfo.get(i).packageName;
                    if ("com.tencent.mobileqq".equals(pn))
                    {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     *  android 7.0 设备用这个接口判断QQ是否安装
     * @param context
     * @return 如果安装了就返回true，否则false
     */
    public static boolean isQQInstalledNew(Context context) {
        if (context == null) {
            return false;
        } else {
            PackageManager manager = context.getPackageManager();
            try {
                // A missing package throws NameNotFoundException, which is logged and turned into
                // false.
                PackageInfo info = manager.getPackageInfo("com.tencent.mobileqq", PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException exception) {
                exception.printStackTrace();
            }
            return false;
        }
    }

    /**
     * 缩略图要求是正方形
     *
     * @param bmp
     * @param size
     */
    public static Bitmap getThumbImage(Bitmap bmp, int size)
    {
        if (bmp == null)
        {
            return null;
        }
        int x;
        int y;
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        Matrix matrix = new Matrix();
        // The scale is based on the shorter side. A 600x800 image with size 150 crops
        // 600x600 at y=100 and scales by 0.25 to 150x150. An 800x600 image crops 600x600 at x=100
        // and also scales by 0.25 to 150x150.
        float scale = (float) size / Math.min(width, height);
        // A square image takes this branch with y = 0, so the whole image is used.
        if (height >= width)
        {
            y = (height - width) / 2;
            x = 0;
            try
            {
                matrix.postScale(scale, scale); // 长和宽放大缩小的比例
                return Bitmap.createBitmap(bmp, x, y, width, width, matrix, true);
            } catch (OutOfMemoryError e)
            {
                e.printStackTrace();
            }
        } else
        {
            x = (width - height) / 2;
            y = 0;
            try
            {
                matrix.postScale(scale, scale); // 长和宽放大缩小的比例
                return Bitmap.createBitmap(bmp, x, y, height, height, matrix, true);
            } catch (OutOfMemoryError e)
            {
                e.printStackTrace();
            }

        }
        // Returned when createBitmap runs out of memory, so callers get null both for null input
        // and for a failed allocation.
        return null;

    }

    /**
     * Both app id getters only delegate to AppConfig.
     */
    public static String getWxShareAppid()
    {
        return AppConfig.getWeixinShareAppId();
    }

    public static String getQQShareAppid()
    {
        return AppConfig.getQQShareAppId();
    }
}
