/*
 * Plays a Lottie vehicle-entrance animation read from a data JSON file on disk, and fills its
 * image slots as they are drawn: a circular avatar, a rendered name caption, and frame images from
 * the effect's images folder. setConfig must run first: it stores the paths, gift info and avatar,
 * then reads a start frame from a separate play-config file (cached per path) and signals
 * readiness through LoadToPlayInterface. An external microsecond clock then drives onPlayAtTime,
 * which shows or hides the view and starts playback once the parsed start time has passed. File
 * reading and parsing run as ThreadCenter logic tasks.
 */
package com.tencent.now.app.videoroom.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.FileUtils;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.NobilityCarMgr;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.room.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONObject;

public class CarLottieView extends LottieAnimationView {
    private static final int ORIGINAL_PIC_DENSITY = 160;
    private String configFilePath;
    private String playConfigFilePath;
    /**
     * Avatar for the img_0.png slot; this resource decode is only a fallback until setConfig
     * replaces it, and zoomImage falls back again to bg_car_bar if the value is null.
     */
    private Bitmap headBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.default_head_img);
    private H264GiftShowView.LottieGiftInfo mCurrentLottieGiftInfo;
    private String TAG = "CarLottieView"+"|GiftAnimation";
    /**这个开始播放的时间点 单位微秒 float转成int会有精度问题 单独配置在config 1000000也就是1秒*/
    private int startTime = 0;
    /**
     * Makes onPlayAtTime trigger play() only once per run; only setAnimState clears it.
     */
    private boolean isPlaying = false;
    /**
     * Microseconds per second, matching the clock values passed to onPlayAtTime.
     */
    private final int US_To_SECOND = 1000000;
    /**
     * Frame rate assumed when converting the configured start frame into seconds.
     */
    private final int FRAME_PER_SECOND = 30;
    /**
     * Longer names are cut to MAX_NAME_LENGTH - 2 characters plus "..", so the caption name stays
     * at ten characters.
     */
    private final int MAX_NAME_LENGTH = 10;

    /**
     * Caches start times by play-config path so a repeat of the same effect skips the file read;
     * it is written from the logic thread.
     */
    private HashMap<String, Integer> mPlayTimeMap = new HashMap<String, Integer>();

    public interface LoadToPlayInterface
    {
        /**
         * Runs on the caller's thread when the time is cached, otherwise on the logic thread after
         * parsing, even when parsing failed.
         */
        void onPrepareStart();
    }

    public CarLottieView(Context context) {
        this(context, null);
    }

    public CarLottieView(Context context, AttributeSet attrs) {
        this(context,  attrs, 0);
    }

    /**
     * The other constructors chain here, so every instance gets the image delegate and the
     * visibility listener.
     */
    public CarLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        // Lottie asks this delegate for each image asset in the composition, so slot contents are
        // built on demand from the current gift info.
        setImageAssetDelegate(new ImageAssetDelegate()
        {
            @Override
            public Bitmap fetchBitmap(LottieImageAsset asset)
            {
                return getImageByName(getContext(), asset);
            }
        });

        // Keeps the view hidden outside a running animation: shown on start, hidden on end; cancel
        // and repeat leave visibility alone.
        addAnimatorListener(new Animator.AnimatorListener()
        {
            @Override public void onAnimationStart(Animator animation)
            {
                setVisibility(VISIBLE);
            }

            @Override public void onAnimationEnd(Animator animation)
            {
                setVisibility(INVISIBLE);
            }

            @Override public void onAnimationCancel(Animator animation) {}

            @Override public void onAnimationRepeat(Animator animation) {}
        });
    }

    /**传入 播放时间的配置
     * @param playConfigFilePath 播放时间配置文件路径
     * */
    public void setConfig(final String playConfigFilePath, final String configFilePath, H264GiftShowView.LottieGiftInfo mCurrentLottieGiftInfo, Bitmap headBitmap, final LoadToPlayInterface loadToPlayInterface)
    {
        LogUtil.e(TAG, "title=" + mCurrentLottieGiftInfo.giftName + " subtitle=" + mCurrentLottieGiftInfo.comment);
        LogUtil.e(TAG, "head bitmap is null ?  " + (headBitmap == null));
        // play() and the image delegate read these fields later, so they must be set before
        // playback begins.
        this.playConfigFilePath = playConfigFilePath;
        this.configFilePath = configFilePath;
        this.mCurrentLottieGiftInfo = mCurrentLottieGiftInfo;
        this.headBitmap = headBitmap;
        parseTime(this.playConfigFilePath, loadToPlayInterface);
    }

    private void parseTime(final String playConfigFilePath, final LoadToPlayInterface loadToPlayInterface)
    {
        // Reset first so that a failed parse starts the effect at time zero instead of keeping the
        // previous effect's start.
        startTime = 0;
        if (mPlayTimeMap.containsKey(playConfigFilePath))
        {
            startTime = mPlayTimeMap.get(playConfigFilePath);
            LogUtil.e(TAG, " container onPrepareStart");
            // Cache hit: the callback fires synchronously, before setConfig returns.
            loadToPlayInterface.onPrepareStart();
        }
        else
        {
            ThreadCenter.postLogicTask(new Runnable()
            {
                @Override public void run()
                {
                    try
                    {
                        // The play config must hold an object named starframe with an int
                        // starframe; any read or JSON error is caught and leaves startTime at 0.
                        String content = FileUtils.getTextFileContent(playConfigFilePath);
                        JSONObject startFrame = new JSONObject(content).getJSONObject("starframe");
                        int startF = 0;
                        if (startFrame != null)
                        {
                            startF = startFrame.getInt("starframe");
                        }
                        // The int cast applies before the multiply, so the start is rounded to
                        // whole seconds: 45 frames gives 45/30 + 0.5 = 2.0, i.e. 2,000,000 µs; 40
                        // frames gives 1.83, i.e. 1,000,000 µs.
                        startTime = (int) ((float) startF * 1.0f / FRAME_PER_SECOND + 0.5f) * US_To_SECOND;
                        mPlayTimeMap.put(playConfigFilePath, startTime);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    LogUtil.e(TAG, " post onPrepareStart");
                    // Reached whether or not parsing succeeded, so the caller gets its readiness
                    // callback either way.
                    loadToPlayInterface.onPrepareStart();
                }
            });
        }
    }

    /**
     * @param currentUS 当前逻辑时间 微秒
     * @param bool 当前逻辑是否执行 true 是 false 否
     * */
    public void onPlayAtTime(long currentUS, boolean bool)
    {
        // Visibility follows the caller's flag on every tick, whether or not the animation has
        // started.
        setVisibility(bool ? VISIBLE : INVISIBLE);
        if (!bool)
        {
            return;
        }
        // Strictly greater: with startTime 1,000,000 a tick at exactly 1,000,000 µs does not start
        // playback; the next later tick does.
        if (!isPlaying && currentUS > startTime)
        {
            play();
            isPlaying = true;
        }
    }

    public void play()
    {
        // Does nothing while an animation runs; otherwise the composition is parsed again from the
        // file on each call.
        if (!isAnimating())
        {
            ThreadCenter.postLogicTask(new Runnable() {
                @Override
                public void run() {
                    InputStream inputStream = getDataJsonInputStream(configFilePath);
                    if (inputStream != null)
                    {
                        try {
                            // An empty file yields no composition, so nothing plays and the view
                            // keeps its state.
                            if(inputStream.available() > 0){
                                LottieComposition.Factory.fromInputStream(inputStream,new OnCompositionLoadedListener() {
                                    @Override
                                    public void onCompositionLoaded(LottieComposition composition) {
                                        if (composition != null) {
                                            // The composition is set before playing so the image
                                            // delegate is queried for the new assets.
                                            setComposition(composition);
                                            playAnimation();
                                        }
                                    }
                                });
                            }
                        }
                        catch (IOException e)
                        {
                            LogUtil.e(TAG, " read fail, e=" + e.toString());
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns null for an empty path, a missing path or a directory; otherwise returns a new
     * stream on the file.
     */
    private static InputStream getDataJsonInputStream(String configFilePath) {
        if (TextUtils.isEmpty(configFilePath)) {
            return null;
        }
        if (!TextUtils.isEmpty(configFilePath)) {
            File file = new File(configFilePath);
            if (file.exists() && file.isFile()) {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private Bitmap getImageByName(Context context, LottieImageAsset asset)
    {
        // Asset file names fix the slot roles: img_0.png is the avatar, img_1.png is the caption,
        // and any other name is a static frame image.
        if ("img_0.png".equals(asset.getFileName()))
        {
            return createCircleImage(context, headBitmap, asset);
        }
        else if ("img_1.png".equals(asset.getFileName()))
        {
            return drawText(mCurrentLottieGiftInfo.senderName, asset.getWidth(), asset.getHeight());
        }
        else
        {
            return getDefaultZoomImg(context, asset);
        }
    }


    private Bitmap getDefaultZoomImg(Context context, LottieImageAsset asset)
    {
        double dw = asset.getWidth();
        double dh = asset.getHeight();
        // Frame images live at FILE_PATH/effectId/effectId/images/<asset name>;
        // BitmapFactory.decodeFile returns null when the file can't be decoded.
        String path = NobilityCarMgr.FILE_PATH + "/" + mCurrentLottieGiftInfo.effectId + "/" + mCurrentLottieGiftInfo.effectId+"/images/" + asset.getFileName();
        LogUtil.e(TAG, " path=" + path);
        return BitmapFactory.decodeFile(path);
    }

    private Bitmap createCircleImage(Context context, Bitmap source, LottieImageAsset asset)
    {
        LogUtil.e(TAG, " aw=" + asset.getWidth() + " ah=" + asset.getHeight());
        int width = asset.getWidth();
        int height = asset.getHeight();
        Bitmap src = zoomImage(source, width, height);
        Paint paint = new Paint();
        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        // The circle is placed using the width only: a 100x100 slot gives centre (50,50) and
        // radius 50, and on a non-square slot the circle still follows the width.
        canvas.drawCircle(width / 2, width / 2, width / 2, paint);
        // SRC_IN keeps the avatar's pixels only where the circle was drawn, so the corners stay
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0, 0, paint);
        return target;
    }

    /**
     * Stretches to exactly the requested size without keeping the aspect ratio: a 200x100 source
     * sized to 100x100 scales by 0.5 and 1.0.
     */
    public Bitmap zoomImage(Bitmap src, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        Matrix matrix = new Matrix();
        if (src == null)
            src = getDefaultIcon();
        float sw = src.getWidth();
        float sh = src.getHeight();
        float w = (float) newWidth;
        float h = (float) newHeight;
        float scaleWidth;
        float scaleHeight;

        scaleWidth = (w / sw);
        scaleHeight = (h / sh);
        LogUtil.e(TAG, " sw=" + scaleWidth + " sh=" + scaleHeight);
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(src, 0, 0, (int) sw, (int) sh, matrix, true);
    }

    private Bitmap drawText(String text, int width, int height)
    {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text size is in raw pixels and does not follow screen density.
        paint.setTextSize(21);
        paint.setColor(Color.WHITE);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Centres the text box vertically: with height 40, top -20 and bottom 5, (40 - 20 - 5) / 2
        // = 7, and subtracting top gives a baseline of 27.
        int baseline = (height + fontMetricsInt.top - fontMetricsInt.bottom) / 2 - fontMetricsInt.top;
        paint.setFakeBoldText(true);
        // A 12-character name becomes its first 8 characters plus "..", so at most 10 characters
        // come before the suffix.
        String content = text != null && text.length() > MAX_NAME_LENGTH ? text.substring(0, MAX_NAME_LENGTH - 2) + ".." : text;
        canvas.drawText(content + "来了", 0, baseline, paint);
        return bitmap;
    }

    private int dip2px(Context context, float dpValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, so 28.
        return (int) ((double) dpValue * scale + 0.5);
    }

    /**
     * Lets the owner clear isPlaying after a run so the next onPlayAtTime can call play() again.
     */
    public void setAnimState(boolean isPlay)
    {
        this.isPlaying = isPlay;
    }

    public Bitmap getDefaultIcon()
    {
        return BitmapFactory.decodeResource(getResources(), R.drawable.bg_car_bar);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides whatever the parent measured, always taking the full screen width and the
        // content view height.
        setMeasuredDimension(getContext().getResources().getDisplayMetrics().widthPixels, DeviceManager.getContentViewHeight(getContext()));
    }
}
