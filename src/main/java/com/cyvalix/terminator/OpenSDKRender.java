/*
 * Attaches one video slot of an AVRootView to a user's video stream. setDescription stores each
 * setting: parent view, user ID, source type, view index, landscape, background, rect, has-video
 * and open state. A change of parent, user, source type or index runs updateSubview, which pushes
 * the stored state onto the slot's AVVideoView, so settings can arrive in any order. A view can be
 * reached only after SetParentView has produced mRoot and ViewIndex has set mViewIndex; before
 * that, settings are only stored. postTerminatorOutput hands each buffer to that view's draw. The
 * lifecycle methods do nothing and return false.
 */
package com.cyvalix.terminator;

import android.graphics.Rect;
import android.view.ViewGroup;

import com.valbetec.mediacommon.MediaDescriptionCodeSet;
import com.valbetec.mediainterface.ITerminator;
import com.valbetec.mediatools.MediaBuffer;
import com.cyvalix.OpenSdkMedia;
import com.cyvalix.videoview.AVRootView;
import com.cyvalix.videoview.AVVideoView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenSDKRender implements ITerminator {
    private final String TAG = "OpenSDKRender";
    public static final String SetParentView = "set_parentview";
    public static final String UserID = "set_userid";
    public static final String CanDrawBg = "set_drawbg";
    public static final String SrcType = "set_srctype";
    public static final String ViewIndex = "set_viewindex";
    public static final String IsLandscape = "set_landscape";
    public static final String OpenVideo = "OpenVideo";
    public static final String CloseVideo = "CloseVideo";
    public static final String UpdateLandscape = "UpdateLandscape";
    public static final String SetVideoRect = "SetVideoRect";
    public static final String SetRenderListener = "SetRenderListener";
    public static final String RefreshSelfViewRender = "RefreshSelfViewRender";
    public static final String RefreshAllViewRender = "RefreshAllViewRender";
    public static final String SET_HAS_VIDEO = "SET_HAS_VIDEO";

    ViewGroup mParent = null;
    AVRootView mRoot = null;
    String mID = "";
    /**
     * Default source type, passed unchanged to openUserVideo until SrcType replaces it.
     */
    int mSrcType = 1;
    /**
     * -1 means no slot is chosen; every path that reaches a view or the root checks for it.
     */
    int mViewIndex = -1;
    boolean mIsLandscape = false;
    boolean mCanDrawBg = false;
    /**
     * Last rect received, kept so that updateSubview can apply it again after the slot or root
     * changes.
     */
    private Rect mRect;

    private boolean mHasVideo = false;
    /**
     * Remembers an OpenVideo request so that updateSubview opens the video once root, index and
     * view are available.
     */
    private boolean mIsOpen = false;

    final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + OpenSDKRender.class.getName());

    @Override
    public boolean setDescription(int eventCode, Object object) {
        mLogger.error("OpenSDKRender setDescription key=" + eventCode + " value=" + object + " getEventNameFromCode=" + MediaDescriptionCodeSet.getEventNameFromCode(eventCode));
        setDescription(MediaDescriptionCodeSet.getEventNameFromCode(eventCode), object);
        return true;
    }

    public void setDescription(String key, Object object) {
        // The view is resolved from the state before this event. Cases that change the root or
        // index rely on updateSubview, while the other cases apply the change immediately only
        // when a view already exists.
        AVVideoView view = null;
        if(mViewIndex != -1 && mRoot != null){
            view = mRoot.getViewByIndex(mViewIndex);
        }
        switch (key) {
            case SetParentView: {
                if (object != null) {
                    mParent = (ViewGroup) object;
                    // The root view comes from the OpenSdkMedia singleton for this parent, and the
                    // stored state is then pushed onto it.
                    mRoot = OpenSdkMedia.getInstance().getRootView(mParent);
                    updateSubview();
                } else {
                    // A null parent clears the root's user views and drops both references, so
                    // later view operations are skipped.
                    if(mRoot != null)
                        mRoot.clearUserView();
                    mParent = null;
                    mRoot = null;
                }
                break;
            }
            case UserID: {
                // An empty mID counts as "no user": OpenVideo will not open, and updateSubview
                // skips setUserId.
                mID = (String)object;
                updateSubview();
                break;
            }
            case SrcType: {
                mSrcType = (int)object;
                updateSubview();
                break;
            }
            case ViewIndex:{
                mViewIndex = (int)object;
                updateSubview();
                break;
            }
            case IsLandscape:{
                mIsLandscape = (boolean)object;
                if(view != null) {
                    view.setLandScape(mIsLandscape);
                }
                break;
            }
            case CanDrawBg:{
                mCanDrawBg = (boolean)object;
                if(view != null) {
                    view.setCanDrawBackground(mCanDrawBg);
                }
                break;
            }
            case OpenVideo: {
                // The flag is set even when opening is not yet possible. For example, OpenVideo
                // before SetParentView opens nothing, and the later SetParentView opens the video
                // through updateSubview.
                mIsOpen = true;
                if (mRoot != null && !mID.isEmpty() && mViewIndex != -1) {
                    mRoot.openUserVideo(mID, mSrcType, mViewIndex, mIsLandscape, mCanDrawBg);
                }
                break;
            }
            case CloseVideo: {
                mIsOpen = false;
                // Closing needs only the root and the index, not a user ID.
                if (mRoot != null && mViewIndex != -1) {
                    mRoot.closeUserView(mViewIndex);
                }
                break;
            }
            case UpdateLandscape:{
                // Unlike IsLandscape, the value is stored only when a root exists, and it is sent
                // to the root by slot index rather than to the view.
                if(mRoot != null){
                    mIsLandscape = (boolean)object;
                    mRoot.updateLandscape(mViewIndex, mIsLandscape);
                }
                break;
            }
            case SetVideoRect:{
                // A non-Rect argument keeps the previous rect.
                if(object instanceof Rect){
                    mRect = (Rect)object;
                }
                if(view != null) {
                    view.setPosLeft(mRect.left);
                    view.setPosTop(mRect.top);
                    view.setPosWidth(mRect.width());
                    view.setPosHeight(mRect.height());
                    view.autoLayout();
                }
                break;
            }
            case SetRenderListener: {
                // SetRenderListener still not used
                break;
            }
            case SET_HAS_VIDEO:{
                // A non-Boolean argument is logged and ignored, so mHasVideo keeps its old value.
                if(object instanceof Boolean){
                    mHasVideo = (Boolean)object;
                    if(view != null){
                        view.onHasVideo(mHasVideo);
                    }
                }else{
                    mLogger.error("setDescription:SET_HAS_VIDEO error!");
                }
                break;
            }
        }
    }

    @Override
    public boolean startTerminator() {
        return false;
    }

    @Override
    public boolean stopTerminator() {
        return false;
    }

    @Override
    public boolean releaseTerminator() {
        return false;
    }

    /**
     * Pushes the stored state in this order: user ID, rect, open, has-video, then landscape. Only
     * true flags are sent, so a false mHasVideo or mIsLandscape is never re-applied to a reused
     * view.
     */
    private void updateSubview() {
        mLogger.info("updateSubview mViewIndex={}, mRoot={}, mRect={}, mIsOpen={}, mHasVideo={}, isLandscape={}", mViewIndex, mRoot != null ? mRoot.hashCode() : null, mRect, mIsOpen, mHasVideo, mIsLandscape);
        if(mViewIndex == -1 || mRoot == null) {
            return;
        }
        AVVideoView view = mRoot.getViewByIndex(mViewIndex);
        if (view == null) {
            return;
        }
        if(!mID.isEmpty()) {
            view.setUserId(mID);
        }
        // Rect.isEmpty is true when width or height is zero or less, so a rect such as (0,0,0,100)
        // is skipped.
        if (mRect != null && !mRect.isEmpty()) {
            view.setPosLeft(mRect.left);
            view.setPosTop(mRect.top);
            view.setPosWidth(mRect.width());
            view.setPosHeight(mRect.height());
            view.autoLayout();
        }
        if (mIsOpen) {
            mRoot.openUserVideo(mID, mSrcType, mViewIndex, mIsLandscape, mCanDrawBg);
        }
        if (mHasVideo) {
            view.onHasVideo(mHasVideo);
        }
        if (mIsLandscape) {
            mRoot.updateLandscape(mViewIndex, mIsLandscape);
        }
    }

    @Override
    public int postTerminatorOutput(MediaBuffer sourceBuffer) {
        // Returns 0 whether or not a view was found to draw into.
        if(mRoot != null && mViewIndex != -1){
            AVVideoView view = mRoot.getViewByIndex(mViewIndex);
            if(view != null) {
                view.draw(sourceBuffer);
            }
        }
        return 0;
    }
}
