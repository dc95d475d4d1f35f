/*
 * Wraps one subclass-made view and turns drags at its ends into a pull that scrolls the whole
 * container. onInterceptTouchEvent watches each gesture and claims it once the finger passes the
 * touch slop in a direction the mode permits and the subclass reports ready. From then on
 * onTouchEvent moves the content by half the finger's travel. On release it either calls the
 * refresh listener, leaving the content pulled, or scrolls back. mRefreshing blocks new pulls
 * until onRefreshComplete or stopRefresh clears it and resets the scroll.
 */
package com.tencent.now.app.common.widget.pulltorefresh;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A container around one refreshable view (T). When the mode allows it and the subclass says the
 * view is at its start (or end), a drag moves the content; releasing it past the threshold calls
 * the OnRefreshListener. onRefreshComplete puts the content back.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Orientation { VERTICAL, HORIZONTAL }

    /**
     * Which ends may be pulled: permitsPullFromStart is true for PULL_FROM_START and BOTH,
     * permitsPullFromEnd for PULL_FROM_END and BOTH. DISABLED permits neither, and
     * onInterceptTouchEvent then lets every event through.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** The look of the loading header; the container draws none, so both look alike. */
    public enum AnimationStyle { ROTATE, FLIP }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    protected T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    /**
     * Set by onInterceptTouchEvent once a move passes the slop in a permitted, ready direction;
     * while it is set, onTouchEvent consumes events and moves the content.
     */
    private boolean mBeingDragged;
    /**
     * True when the current drag is from the start end; onTouchEvent uses it to clamp the pull so
     * it can't cross zero into the other direction.
     */
    private boolean mFromStart;
    /**
     * Coordinate on the scroll axis at ACTION_DOWN; both the slop check and the pull distance are
     * measured from it, so the slop counts as part of the pull.
     */
    private float mInitialMotion;
    private final int mTouchSlop;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system's slop, scaled for screen density, separates a pull from a tap or small
        // jitter.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // getPullToRefreshScrollDirection runs inside the constructor, so a subclass must answer
        // it without relying on its own fields, which are not yet set.
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        // Also called from the constructor; the created view fills the container on both axes.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public PullToRefreshBase(Context context, Mode mode) {
        // createRefreshableView runs inside this call, before mMode is assigned, so it still sees
        // PULL_FROM_START.
        this(context, (AttributeSet) null);
        mMode = mode;
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        this(context, mode);
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Called by setLayerType so that subclasses can pass the layer type to the inner view. */
    protected void setLayerTypeToRefreshableView(int layerType) {
        mRefreshableView.setLayerType(layerType, null);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setPullToRefreshEnabled(boolean enable) {
        // true always gives PULL_FROM_START, so a BOTH or PULL_FROM_END mode is replaced too.
        setMode(enable ? Mode.PULL_FROM_START : Mode.DISABLED);
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Shows the refreshing state without a pull; the caller starts the work itself. */
    public final void setRefreshing() {
        // Only the flag is set: there is no listener call and no scroll, but onInterceptTouchEvent
        // lets every touch through until onRefreshComplete.
        mRefreshing = true;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        // Returns the content from wherever the pull left it.
        scrollTo(0, 0);
    }

    /** Starts a refresh as a released pull would: refreshing state, then the listener. */
    protected void startRefreshHeader() {
        mRefreshing = true;
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    public void startRefresh() {
        startRefreshHeader();
    }

    public void stopRefresh() {
        onRefreshComplete();
    }

    /** Moves the container by {@code pulled} pixels along its direction (negative: toward the start). */
    final void setHeaderScroll(int pulled) {
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            scrollTo(pulled, 0);
        } else {
            scrollTo(0, pulled);
        }
    }

    /** Subclasses add their own view state to the saved Bundle. */
    protected void onPtrSaveInstanceState(Bundle state) {
    }

    protected void onPtrRestoreInstanceState(Bundle state) {
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ptr_super", super.onSaveInstanceState());
        // The mode is saved by enum name; onRestoreInstanceState turns it back with Mode.valueOf.
        bundle.putString("ptr_mode", mMode.name());
        onPtrSaveInstanceState(bundle);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that isn't a Bundle goes straight to LinearLayout.
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }
        Bundle bundle = (Bundle) state;
        // A Bundle without ptr_mode keeps the current mode.
        mMode = Mode.valueOf(bundle.getString("ptr_mode", mMode.name()));
        super.onRestoreInstanceState(bundle.getParcelable("ptr_super"));
        onPtrRestoreInstanceState(bundle);
    }

    private float motion(MotionEvent e) {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? e.getX() : e.getY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled or refreshing, nothing is intercepted, so the children get every touch
        // and no new pull can start.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotion = motion(event);
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float diff = motion(event) - mInitialMotion;
                // Example with a slop of 16: a move 20 px down or right gives diff 20 and starts a
                // pull from the start if the subclass says the view is at its start. A move 20 px
                // the other way starts a pull from the end only when that end is both permitted
                // and ready.
                if (diff > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                    mBeingDragged = true;
                    mFromStart = true;
                } else if (diff < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    mBeingDragged = true;
                    mFromStart = false;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the children and sends it to
        // onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drag the event isn't consumed, so taps on the container itself fall through.
        if (!mBeingDragged) {
            return false;
        }
        // The pull is half the travel since ACTION_DOWN, clamped to the drag's own sign: a pull
        // from the start that goes back past its origin stays at 0.
        int pulled = Math.round((motion(event) - mInitialMotion) / 2);
        pulled = mFromStart ? Math.max(0, pulled) : Math.min(0, pulled);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
                    // The scroll offset is the negated pull: a positive pull from the start
                    // scrolls to a negative offset, which moves the content down or right.
                    scrollTo(-pulled, 0);
                } else {
                    scrollTo(0, -pulled);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                // Worked example: an 800 px tall container has a threshold of 100. A finger travel
                // of 200 px (pull 100) refreshes on release, while 198 px (pull 99) scrolls back.
                int threshold = (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? getWidth() : getHeight()) / 8;
                // CANCEL never refreshes, and without a listener a release also just scrolls back.
                // After a refresh the content stays pulled until onRefreshComplete.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(pulled) >= threshold && mOnRefreshListener != null) {
                    mRefreshing = true;
                    mOnRefreshListener.onRefresh(this);
                } else {
                    scrollTo(0, 0);
                }
                return true;
            default:
                return true;
        }
    }
}
