/*
 * Renders one participant's video tile. Incoming decoded frames go to the shared GL renderer under
 * the sender's identifier. Each render pass draws its layers in a fixed order: a plain background,
 * a placeholder image when no video texture is ready, an animated sound wave, the base-class
 * video, and then overlay textures such as mic status, gradient, name, role icon, setting buttons
 * and a no-anchor image. Each update method stores an overlay texture and calls invalidate so the
 * next pass draws it. renderAccessory places each overlay from its alignment and margin fields,
 * and the tile index serves as both the z-order and the key for render-speed reports.
 */
package com.cyvalix.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import com.valbetec.mediatools.MediaBuffer;
import com.cyvalix.OpenSdkMedia;
import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.glrenderer.GLCanvas;
import com.tencent.av.opengl.texture.BitmapTexture;
import com.tencent.av.sdk.AVUILoopProxy;
import com.tencent.mediasdk.opensdk.VFrame;
import com.tencent.mediasdk.opensdk.videoRender.VideoViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AVVideoView extends BaseVideoView {
    private static final int SOUND_WAVE_NUMBER = 3;//声波显示的个数
    private final static Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + AVVideoView.class.getName());//获取一个 Logger 对象
    private int index = -1;//视频窗口的索引
    protected MyBitmapTexture mBackgroundTexture;
    protected MyBitmapTexture mUserNameTexture;
    protected MyBitmapTexture mRoleIconTexture;

    protected BitmapTexture mPersonalBackgroundTexture;

    //保存声波的高度序列
    private final List<List<Integer>> mWaveHeightArr = new ArrayList<>(SOUND_WAVE_NUMBER);
    //记录声波绘制到数组的位置
    private final List<Integer> mWaveIndexArr = new ArrayList<>();

    private volatile boolean accessoriesEnabled = true;//是否开启配饰（主窗口显示的：声波、开关语音、设置<静音、踢人>、用户名等等）
    private volatile boolean mShowSoundWave = false;//是否显示声波动画
    private OnVoiceChangeListener mVoiceChangeListener;//视频渲染窗口的声音变化监听器

    /**
     * Layout rectangle in the parent, applied by autoLayout; posLeft and posTop also convert
     * scale-gesture focus points into view-local coordinates.
     */
    private int posLeft;
    private int posTop;
    private int posWidth;
    private int posHeight;

    private String mUserId;

    private boolean mLandScape = false;//横屏时固定要显示音量显示
    private boolean mDrawBackground = false;//是否绘制背景颜色

    protected MyBitmapTexture mUserMicStatusTexture;//麦克风图片
    protected MyBitmapTexture mNoAnchorTexture;//无主播配图
    protected List<MyBitmapTexture> mSoundWaveTextures = new ArrayList<>();//存储用于绘制声波动画的图片纹理数组
    protected List<MyBitmapTexture> mAnchorSettingTextures = new ArrayList<>();//存储用于绘制主播空间上的相关按钮图片的纹理数组（主持、副主持、静音、踢人）

    private static Bitmap[] sSoundWaveBitmaps;//声波的bitmap

    /**
     * 接收视频数据帧，并送往渲染
     *
     * @param mediaBuffer 视频数据，为null时直接返回
     */
    public void draw(MediaBuffer mediaBuffer) {
        if (mediaBuffer == null) {
            return;
        }
        // The parsed frame is stored in the MediaBuffer under the "VFrame" key, and the cast
        // assumes that entry is a VFrame.
        VFrame vFrame = (VFrame) mediaBuffer.getDescriptionValue("VFrame");//此处获取到解析好的VFrame
        // 视频源类型为1的数据不在此处渲染
        if (vFrame == null || vFrame.mVideoSourceType == 1)
            return;

        // An empty identifier becomes the SDK's self uid. An identifier equal to the fixed value
        // "888888" that differs from the helper's self uin is rewritten to that uin. If no id
        // results, the frame is dropped, because the renderer keys frames by identifier.
        if (TextUtils.isEmpty(vFrame.identifier)) {
            vFrame.identifier = OpenSdkMedia.getInstance().getSelfUid();
        } else if (VideoViewHelper.getInstance() != null && vFrame.identifier.equalsIgnoreCase("888888") && !vFrame.identifier.equalsIgnoreCase(VideoViewHelper.getInstance().getSelfUin())) {
            vFrame.identifier = VideoViewHelper.getInstance().getSelfUin();
        }

        if (TextUtils.isEmpty(vFrame.identifier)) {
            return;
        }
        final boolean flip = vFrame.flip;
        final String identifier = vFrame.identifier;

        //已记录的镜像状态与当前帧不一致时，同步镜像设置
        if (VideoViewHelper.getInstance() != null) {
            int preMirrorStatus = VideoViewHelper.getInstance().getIsMirrorStatus(vFrame.identifier);//同步之前的镜像翻转状态
            // -1 means no mirror state is recorded for this identifier, so nothing is synced.
            // Otherwise, if the stored 1/0 differs from this frame's flip, setMirror is queued on
            // the main looper instead of running on the calling thread, using the flip and
            // identifier captured from this frame.
            if (preMirrorStatus != -1 && preMirrorStatus != (flip ? 1 : 0)) {//与当前的镜像翻转状态不一致，则需要将有变化的镜像翻转状态同步
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (VideoViewHelper.getInstance() != null) {
                            mLogger.error("videoRender draw setMirror=" + flip + " identifier=" + identifier);
                            VideoViewHelper.getInstance().setMirror(flip, identifier);//设置视频镜像翻转
                        }
                    }
                };
                AVUILoopProxy.postTaskToMainLooper(runnable);
            }
        }
        //把视频数据帧输送到GraphicRendererMgr进行处理
        GraphicRendererMgr.getInstance().sendFrame2GLRender(vFrame.identifier, vFrame.data, vFrame.width, vFrame.height, vFrame.rotate);
    }


    private GestureDetector.SimpleOnGestureListener gestureListener;
    private ScaleGestureDetector scaleGestureDetector;

    public ScaleGestureDetector getScaleGestureDetector() {
        return scaleGestureDetector;
    }

    public AVVideoView(Context context, GraphicRendererMgr mgr, RenderSpeedController renderSpeedController) {
        super(context, mgr, false);
        if (mLogger.isDebugEnabled()) {
            mLogger.debug("创建视频窗口对象AVVideoView hashCode==" + hashCode());
        }

        // Receives reports after each render pass on whether video and the sound wave were drawn
        // for this tile's index.
        mRenderSpeedController = renderSpeedController;

    }

    private final RenderSpeedController mRenderSpeedController;

    private float dp2px(Context context, float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public void setPosLeft(int posLeft) {
        this.posLeft = posLeft;
    }

    public void setPosTop(int posTop) {
        this.posTop = posTop;
    }

    public void setPosWidth(int posWidth) {
        this.posWidth = posWidth;
    }

    public void setPosHeight(int posHeight) {
        this.posHeight = posHeight;
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setLandScape(boolean landScape) {
        this.mLandScape = landScape;
    }

    public void setCanDrawBackground(boolean drawBackground) {
        this.mDrawBackground = drawBackground;
    }

    /**
     * 设置视频窗口布局（所属坐标）
     */
    public void autoLayout() {
        int posLeftNew = posLeft;
        int posTopNew = posTop;
        int posRightNew = posLeftNew + posWidth;
        int posBottomNew = posTopNew + posHeight;
        // Turns the stored left, top, width and height into the edges that layout expects; for
        // example, left 10 and width 200 give right 210.
        super.layout(posLeftNew, posTopNew, posRightNew, posBottomNew);
        if (mLogger.isDebugEnabled()) {
            mLogger.info(index + "号视频窗口" + this.hashCode() + "设置layout. left==" + posLeftNew + " top==" + posTopNew + " right==" + posRightNew + " bottom==" + posBottomNew +
                    " width==" + posWidth + " height==" + posHeight);
        }
    }

    /**
     * @param userID        视频源的用户ID
     * @param isSelf        是否是本地视频源（自己）
     * @param videoSrcType  视频源类型
     */
    @Override
    public void setRender(final String userID, boolean isSelf, int videoSrcType) {
        super.setRender(userID, isSelf, videoSrcType);
        if (mLogger.isDebugEnabled()) {
            mLogger.info(index + "号视频窗口" + this.hashCode() + " setRender identifier==" + userID + " isSelf==" + isSelf + " videoSrcType==" + videoSrcType);
        }
        // 视频源类型为2时支持双指缩放
        if (videoSrcType == 2) {
            // Only source type 2 gets pinch zoom; every other type drops any earlier detector and
            // resets paddings to zero, so getScaleGestureDetector returns null for them.
            scaleGestureDetector = new ScaleGestureDetector(mContext, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                private float focusX;
                private float focusY;

                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float dScale = detector.getScaleFactor();
                    // Factors within 1% of 1 are ignored and return false, so the detector keeps
                    // accumulating the span change. Otherwise mZoomIn is multiplied and clamped to
                    // 1..100: 2 x 1.5 gives 3, while 80 x 1.5 gives 120, which becomes 100.
                    boolean update = dScale > 1.01 || dScale < 0.99;
                    if (update) {
                        float zoom = mZoomIn * dScale;
                        if (zoom < 1) {
                            zoom = 1;
                        }
                        if (zoom > 100) {
                            zoom = 100;
                        }
                        // The focus is captured once when the gesture begins and made view-local
                        // by subtracting the stored layout position.
                        setZoomIn(zoom, new PointF(focusX - getPosLeft(), focusY - getPosTop()));
                    }
                    return update;
                }

                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    focusX = detector.getFocusX();
                    focusY = detector.getFocusY();
                    return true;
                }
            });
        } else {
            scaleGestureDetector = null;

            setPaddings(0, 0, 0, 0);
        }
    }

    public int getPosLeft() {
        return posLeft;
    }

    public int getPosTop() {
        return posTop;
    }

    public int getPosWidth() {
        return posWidth;
    }

    public int getPosHeight() {
        return posHeight;
    }

    public GestureDetector.SimpleOnGestureListener getGestureListener() {
        return gestureListener;
    }

    /**
     * 更新名字、背景的纹理
     */
    void updateUserName(MyBitmapTexture userNameTexture, MyBitmapTexture backgroundTexture) {
        mUserNameTexture = userNameTexture;
        mBackgroundTexture = backgroundTexture;
        this.invalidate();
    }

    void updateUserRoleIcon(MyBitmapTexture roleIconTexture){
        mRoleIconTexture = roleIconTexture;
        this.invalidate();
    }

    /**
     * 更新麦克风的纹理
     */
    void updateUserMicStatus(MyBitmapTexture userMicStatusTexture) {
        mUserMicStatusTexture = userMicStatusTexture;
        this.invalidate();
    }

    /**
     * 更新无主播
     * @param noAnchorIcon
     */
    void updateNoAnchorIcon(MyBitmapTexture noAnchorIcon) {
        mNoAnchorTexture = noAnchorIcon;
        this.invalidate();
    }

    /**
     * 根据是否在说话来更新声波动画的展示
     *
     * @param isShowSoundWave 是否显示声波动画
     */
    void updateSoundWave(boolean isShowSoundWave) {
        // The listener is notified on every call, whether or not the speaking state changed.
        this.mShowSoundWave = isShowSoundWave;
        if (mVoiceChangeListener != null) {
            mVoiceChangeListener.onVoiceChange(this, isShowSoundWave);
        }
        this.invalidate();
    }

    /**
     * 更新主播设置相关图标
     * @param picTextures
     */
    void updateAnchorSetting(List<MyBitmapTexture> picTextures) {
        // Copies into the view's own list, so later changes to picTextures do not alter what is
        // drawn; null or empty input removes all buttons.
        mAnchorSettingTextures.clear();
        if(picTextures!=null && !picTextures.isEmpty()){
            mAnchorSettingTextures.addAll(picTextures);
        }
        this.invalidate();
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }


    //绘制外设图片（声波、麦克风、背景渐变、姓名、开小差等）
    private void renderAccessory(GLCanvas mCanvas, MyBitmapTexture mBitmapTexture) {
        // Precedence is alignRight first, then alignCenter, then left alignment. With top > 0 the
        // texture is placed from the top; otherwise bottom is measured up from the view's bottom
        // edge, and with alignRight, right is the distance from the right edge to the texture's
        // left edge. Example: a view 400 wide, a texture 40 wide, right 10 and top 5 give left
        // 350.
        final int mWidth = this.getWidth();
        final int mHeight = this.getHeight();

        int left;
        int top;
        int w = mBitmapTexture.width;
        int h = mBitmapTexture.height;

        // matchParentWidth widens only the drawn size; the alignRight case with a positive top
        // still positions by the texture's own width.
        if (mBitmapTexture.matchParentWidth) {
            w = mWidth;
        }
        //根据alignRight、alignCenter属性及top来确定绘制位置
        mCanvas.save(2);
        if (mBitmapTexture.alignRight) {  // right
            if (mBitmapTexture.top > 0) {
                left = mWidth - mBitmapTexture.width - mBitmapTexture.right;
                top = mBitmapTexture.top;
            } else {
                left = mWidth - mBitmapTexture.right;
                top = mHeight - mBitmapTexture.bottom;
            }

        } else if (mBitmapTexture.alignCenter) {
            left = (int) (mWidth * 0.5 - w * 0.5);
            top = (int) (mHeight * 0.5 - h * 0.5);
        } else {//left
            if (mBitmapTexture.top > 0) {
                left = mBitmapTexture.left;
                top = mBitmapTexture.top;
            } else {
                left = mBitmapTexture.left;
                top = mHeight - mBitmapTexture.bottom;
            }
        }
        mCanvas.translate(left + mBitmapTexture.offsetX, top + mBitmapTexture.offsetY);
        mBitmapTexture.draw(mCanvas, 0, 0, w, h);
        mCanvas.restore();
    }

    @Override
    protected void render(GLCanvas canvas) {
        if (mDrawBackground) {
            renderBackground(canvas);
        }

        //1、绘制头像和视频
        boolean activeTexture = yuvTextureCanRender();
        if (activeTexture) {
            if (mReceivedFrame) {
                mReceivedFrame = false;//mReceivedFrame标识是否收到了视频数据
                mRenderSpeedController.onVideoUpdate(index, true);//通知渲染速度控制器，告知它已经收到了视频数据
            }
        } else {
            if (!mReceivedFrame) {
                mReceivedFrame = true;
                mRenderSpeedController.onVideoUpdate(index, false);
            }
        }
        if (!activeTexture && mPersonalBackgroundTexture != null) {
            //还未收到视频数据时，绘制背景
            mPersonalBackgroundTexture.draw(canvas, 0, 0, this.getWidth(), this.getHeight());
        }

        //2、绘制声波：需开启配饰或横屏、正在说话且没有视频画面时才显示
        if ((accessoriesEnabled || mLandScape) && mShowSoundWave && !activeTexture) {
            // Requires at least three entries in mWaveIndexArr, mWaveHeightArr and
            // mSoundWaveTextures. Each wave steps its own cursor through its height list and wraps
            // to 0 past the end, so a 4-entry list uses cursors 0,1,2,3,0. When the texture's top
            // is not positive, setting height and bottom to the same value puts the bar's lower
            // edge on the view's bottom.
            for (int i = 0; i < SOUND_WAVE_NUMBER; i++) {
                int index = mWaveIndexArr.get(i);
                if (index > mWaveHeightArr.get(i).size() - 1) {
                    index = 0;
                    mWaveIndexArr.set(i, index);//更新声波索引
                }
                //按当前索引取出声波高度
                mSoundWaveTextures.get(i).height = mWaveHeightArr.get(i).get(index);
                mSoundWaveTextures.get(i).bottom = mWaveHeightArr.get(i).get(index);

                // The cursor advances even when a mic texture suppresses drawing, so it moves on
                // every pass.
                mWaveIndexArr.set(i, index + 1);
                //有麦克风状态图时不绘制声波
                if(mUserMicStatusTexture == null){
                    renderAccessory(canvas, mSoundWaveTextures.get(i));
                }
            }
            // This is the tile's index field, because the loop variable is out of scope here.
            mRenderSpeedController.onSoundWaveRendered(index, true);
        } else {
            mRenderSpeedController.onSoundWaveRendered(index, false);
        }

        //3、调用父类渲染
        super.render(canvas);

        //4、 配饰处理（背景渐变、麦克风、姓名、开小差、主窗口设置（主持人、静音、踢人）、无人）
        if (accessoriesEnabled || mLandScape) {
            // Mic status shows in landscape even with accessories off; the gradient, name, role
            // icon and setting buttons below require accessoriesEnabled.
            if (mUserMicStatusTexture != null) {
                //绘制麦克风状态
                renderAccessory(canvas, mUserMicStatusTexture);
            }
        }
        if (accessoriesEnabled) {
            if (mBackgroundTexture != null) {
                //绘制渐变背景
                renderAccessory(canvas, mBackgroundTexture);
            }
            if (mUserNameTexture != null) {
                //绘制用户名
                renderAccessory(canvas, mUserNameTexture);
            }
            if(mRoleIconTexture != null){
                //绘制角色图标
                renderAccessory(canvas, mRoleIconTexture);
            }
            // The loop walks a snapshot taken at this point instead of the field's list itself.
            List<MyBitmapTexture> tempBitmapTextures = new ArrayList<>();
            if (!mAnchorSettingTextures.isEmpty()) {
                tempBitmapTextures.addAll(mAnchorSettingTextures);
            }
            for (MyBitmapTexture texture : tempBitmapTextures) {
                //绘制主窗口相关按钮
                renderAccessory(canvas, texture);
            }
        }
        //绘制无主播配图
        if (mNoAnchorTexture != null) {
            // The no-anchor image is drawn last, whatever the accessory settings, so it sits above
            // every other layer.
            renderAccessory(canvas, mNoAnchorTexture);
        }
    }

    /**
     * 设置是否绘制外设图片标识
     *
     * @param accessoriesEnabled true-绘制 false-不绘制
     */
    public void setAccessoriesEnabled(boolean accessoriesEnabled) {
        // accessoriesEnabled is volatile, so the next render pass sees a change made from another
        // thread.
        this.accessoriesEnabled = accessoriesEnabled;
        this.invalidate();
    }

    public void setPersonalBackgroundTexture(BitmapTexture leaveVideoBackgroundImage) {
        this.mPersonalBackgroundTexture = leaveVideoBackgroundImage;
        this.invalidate();
    }

    public void setVoiceChangeListener(OnVoiceChangeListener listener) {
        this.mVoiceChangeListener = listener;
    }

    public void setIndex(int index) {
        this.index = index;
        if (mLogger.isDebugEnabled()) {
            mLogger.debug("视频窗口" + this.hashCode() + "被设置为" + index + "号窗口");
        }
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int getZOrder() {
        // The tile index doubles as the z-order, so a higher index is ordered above a lower one.
        return index;
    }


    public interface OnSettingShowListener {
        void onSettingShow(AVVideoView videoView, boolean isShow);
    }

    public interface OnVoiceChangeListener {
        void onVoiceChange(AVVideoView videoView, boolean isSpeaking);
    }

}
