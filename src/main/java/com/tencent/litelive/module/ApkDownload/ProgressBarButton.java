/*
 * A Button that mirrors the state of the shared ApkDownloadMgr singleton and draws download
 * progress as a circular arc over its background. The constructor registers a listener with the
 * manager. Status callbacks go through updateStatus, which maps the manager's state to one Status
 * value, and setStatus then swaps the background drawable. Progress callbacks store the max and
 * call setProgress, which triggers onDraw. Clicks send a report and then launch the app, start a
 * download, pause or resume, depending on install state and mStatus. onDetachedFromWindow
 * unregisters the listener and clears the manager's manual flag.
 */
package com.tencent.litelive.module.ApkDownload;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

public class ProgressBarButton extends Button
{
    /**
     * End draws no arc, while Processing and Pause both draw the arc in onDraw.
     */
    public static enum Status
    {
        End,
        Processing,
        Pause;
    }

    /**
     * As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white.
     */
    private static final int PROGRESSBAR_COLOR = -1;
    /**
     * Stroke widths are raw pixels, not dp, unlike the radius and offsets, which go through dp2px.
     */
    private static final int HEIGHT_PROGRESS_BAR = 5;
    private static final int HEIGHT_PROGRESS_BAR_BOTTOM_BTN = 8;
    /**
     * Selects the alternate drawables and the larger stroke, offset and radius. The boolean
     * constructor sets it only after the chained constructor has run, so that constructor
     * reapplies the background itself.
     */
    private boolean mIsNewBottomDownload;
    private OnClickListener mStartAppClickListener;
    private Status mStatus = Status.End;
    protected Paint mPaint = new Paint();
    /**
     * Set on the first click and never reset, so only the first click on an instance takes the
     * install-check branch in onClick.
     */
    boolean hasShowDialog = false;
    private long mMax = 100L;
    private long mProgress = 0L;
    /**
     * onDraw overwrites this before every use, so the initial value never reaches the canvas.
     */
    private int mRadius = dp2px(14);
    
    public void setOnClickStartAppListener(OnClickListener listener) {
    	mStartAppClickListener = listener;
    }
    
    public long getMax()
    {
        return mMax;
    }

    /**
     * Does not invalidate, so a new max shows only on the next draw (setProgress or a status
     * change).
     */
    public void setMax( long max )
    {
        this.mMax = max;
    }

    public long getProgress()
    {
        return mProgress;
    }

    /**
     * The value is not clamped to mMax. invalidate makes onDraw recompute the arc.
     */
    public void setProgress( long progress )
    {
        this.mProgress = progress;
        // 重绘
        invalidate();
    }

    public Status getStatus()
    {
        return mStatus;
    }

    /**
     * The early return on an unchanged status keeps repeated manager callbacks from resetting the
     * background. The End background also depends on whether the code runs as a plugin.
     */
    public void setStatus( Status mStatus )
    {
        if( this.mStatus == mStatus )
            return;

        this.mStatus = mStatus;
        if( this.mStatus == Status.End )
        {
            // 开始/结束
            if(BasicUtils.isRunningPlugin()) {
            	int id = mIsNewBottomDownload ? R.drawable.bg_btn_bottom_download_now : R.drawable.progressbarbutton_end_white;
            	setBackgroundResource(id);
            } else {            	
            	setBackgroundResource(R.drawable.progressbarbutton_end);
            }
        }
        else if( this.mStatus == Status.Processing )
        {
            // 下载中
        	int id = mIsNewBottomDownload ? R.drawable.progressbarbutton_processing_new : R.drawable.progressbarbutton_processing;
            setBackgroundResource(id);
        }
        else if( this.mStatus == Status.Pause )
        {
            // 暂停
        	int id = mIsNewBottomDownload ? R.drawable.progressbarbutton_pause_new : R.drawable.progressbarbutton_pause;
            setBackgroundResource(id);
        }
        // Redraw so the arc appears or disappears with the new status.
        invalidate();
    }

    public ProgressBarButton(Context context) {
		this(context, (AttributeSet) null);
	}
	
	/**
	 * this(context) runs the full setup with the flag still false and sets progressbarbutton_end,
	 * so the new-style background is applied here afterwards.
	 */
	public ProgressBarButton(Context context, boolean isNewBottomDownload) {
		this(context);
		mIsNewBottomDownload = isNewBottomDownload;
		if (mIsNewBottomDownload) {
			setBackgroundResource(R.drawable.bg_btn_bottom_download_now);
		}
	}

	public ProgressBarButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Configures the stroke paint once, installs the click handler and the download listener, and
	 * registers the listener with the manager singleton.
	 */
	public ProgressBarButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true); // 消除锯齿
		mPaint.setDither(true); // 抖动
		mPaint.setStrokeCap(Paint.Cap.ROUND);

		if (mIsNewBottomDownload) {
			setBackgroundResource(R.drawable.bg_btn_bottom_download_now);
		} else {			
			setBackgroundResource(R.drawable.progressbarbutton_end);
		}
		mProgress = 0L;

		// 处理事件
		this.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// When the download guide is disabled by config, a click does nothing, and not
				// even the report is sent.
				if (!AppConfig.getShowDownloadGuide()) {
					return;
				}

				// obj2 is 2 when the manager says the tip was shown, else 1. res3 is 2 when the
				// APK is already downloaded or installed, else 1.
				int obj2 = ApkDownloadMgr.getkInst().getIsShowTip() ? 2 : 1;
				int res3 = ApkDownloadMgr.getkInst().isDownload()
						|| ApkDownloadMgr.isInstalled() ? 2 : 1;

				new ReportTask().setModule("QQ_now_room")
						.setAction("click_download").addKeyValue("obj1", 1)
						.addKeyValue("obj2", obj2).addKeyValue("obj3", 17)
						.addKeyValue("anchor", ApkDownloadMgr.getkInst().getAnchor())
						.addKeyValue("roomid", ApkDownloadMgr.getkInst().getRoomid())
						.addKeyValue("source", NowPluginProxy.getFromId())
						.addKeyValue("res3", res3)
						.send();

				
				// On the first click only, an installed app is launched through
				// mStartAppClickListener, or through downloadManual if none is set, and the
				// handler returns. Otherwise source 12 is recorded and handling falls through to
				// the status switch.
				if( !hasShowDialog )
				{
					hasShowDialog = true;
					if(ApkDownloadMgr.isInstalled())
					{
						if( mStartAppClickListener == null )
							ApkDownloadMgr.getkInst().downloadManual( getContext() , ApkDownloadMgr.enum_from.enmu_from_buttom_btn );
						else
							mStartAppClickListener.onClick(ProgressBarButton.this);
						return;
					}
					else
					{
						AppRuntime.getComponent(RedpackageMgr.class).commitSource(12);
					}
				}

				if( mStatus == Status.End)
				{
					// commitSource keeps only the last value, so on a first click with the app
					// absent, the 12 stored above is immediately replaced by 11.
					AppRuntime.getComponent(RedpackageMgr.class).commitSource(11);
					if( mStartAppClickListener == null )
						ApkDownloadMgr.getkInst().downloadManual( getContext() , ApkDownloadMgr.enum_from.enmu_from_buttom_btn );
					else
						mStartAppClickListener.onClick(ProgressBarButton.this);

					// This second report is sent only when the manager says the tip has not been
					// shown.
					if (!ApkDownloadMgr.getkInst().getIsShowTip()) {
						new ReportTask()
								.setModule("QQ_now_room")
								.setAction("downlaod_alert_view")
								.addKeyValue("obj1", 1)
								.addKeyValue("anchor",
										ApkDownloadMgr.getkInst().getAnchor())
								.addKeyValue("roomid",
										ApkDownloadMgr.getkInst().getRoomid())
								.addKeyValue("source", LauncherUtil.from)
								.send();
					}
				}
				else if( mStatus == Status.Processing )
					ApkDownloadMgr.getkInst().pause();
				else if( mStatus == Status.Pause )
					ApkDownloadMgr.getkInst().resume();
			}
		});

		if (mDownloaderListener == null) {
			// onStatusChange ignores its argument and re-reads the manager's state through
			// updateStatus. progress stores the max without redrawing, and setProgress then
			// invalidates once.
			mDownloaderListener = new ApkDownloadMgr.DownloaderListener()
			{
				public void onStatusChange(ApkDownloadMgr.Status status)
				{
					updateStatus();
				}

				public void progress(long progress, long max)
				{
					mMax = max;
					setProgress(progress);
				}
			};
		}

		// Each constructed button adds its own listener. It is removed only in
		// onDetachedFromWindow, and re-attaching the same instance does not add it again.
		ApkDownloadMgr.getkInst().addDownloaderListener(mDownloaderListener);
	}
    
    ApkDownloadMgr.DownloaderListener mDownloaderListener;
    
    
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) 
    {
    	super.onVisibilityChanged(changedView, visibility);
    	
    	// On becoming visible in manual mode, the button re-reads the manager state to pick up
    	// changes made while it was hidden.
    	if( visibility == View.VISIBLE )
    	{
			if (ApkDownloadMgr.getkInst().getIsManual()) {
				updateStatus();
			}
		}
    }
    
    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        // The arc is drawn after super.onDraw, so it sits on top of the background and text.
        super.onDraw(canvas);

        if (mStatus == Status.Processing || mStatus == Status.Pause)
        {
            canvas.save();
            // Translating by the padding makes the point offsets below relative to the content
            // area.
            canvas.translate(getPaddingLeft(), getPaddingTop());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(PROGRESSBAR_COLOR);
            
            Point p;
            if (mIsNewBottomDownload) {
            	mPaint.setStrokeWidth(HEIGHT_PROGRESS_BAR_BOTTOM_BTN);
            	p = new Point(dp2px(2), dp2px(2));
            	// Bottom button: a 2dp offset with a 16dp radius places the oval at 2..34dp. The
            	// default is a 4dp offset with a 14dp radius, which gives 4..32dp.
            	mRadius = dp2px(16); //绘制圆弧 底部下载按钮半径
            } else {	
            	mPaint.setStrokeWidth(HEIGHT_PROGRESS_BAR);
            	p = new Point(dp2px(4), dp2px(4));
            	mRadius = dp2px(14); //绘制圆弧
            }
            // The multiplication by 1.0f makes the division float, not long. For example, progress
            // 25 of max 100 gives 0.25 × 360 = 90 degrees, while long division would give 0 for
            // any progress below max.
            float sweepAngle = getProgress() * 1.0f / getMax() * 360;
            RectF oval = new RectF(p.x, p.y, p.x + mRadius * 2, p.y + mRadius * 2);
            // Android measures angles clockwise from 3 o'clock, so 270 starts the arc at 12
            // o'clock, and it grows clockwise. useCenter false draws only the outline stroke.
            canvas.drawArc(oval, 270, sweepAngle, false, mPaint); // 绘制圆弧
            canvas.restore();
        }
    }

    protected int dp2px( int dp )
    {
        // The int cast truncates toward zero, so fractional pixel sizes round down.
        return (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics() );
    }

    protected int sp2px( int sp )
    {
        return (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_SP , sp, getResources().getDisplayMetrics() );
    }

    protected void updateStatus()
    {
    	// Order of checks: downloaded or installed gives End, and not in manual mode gives End
    	// whatever the manager is doing. Only in manual mode does downloading give Processing and
    	// paused give Pause, each followed by a copy of the manager's progress. Anything else
    	// gives End.
    	if(ApkDownloadMgr.getkInst().isDownload() || ApkDownloadMgr.isInstalled() )
    	{
    		setStatus( Status.End );
    	}
    	else
    	{
    		if (!ApkDownloadMgr.getkInst().getIsManual())
    		{
    			setStatus( Status.End );
    		}
    		else if (ApkDownloadMgr.getkInst().isDownloading())
    		{
    			setStatus( Status.Processing );
    			setProgress( ApkDownloadMgr.getkInst().getProgress() );
    		}
    		else if (ApkDownloadMgr.getkInst().isPause())
    		{
    			setStatus( Status.Pause );
    			setProgress( ApkDownloadMgr.getkInst().getProgress() );
    		}
    		else 
    		{
    			setStatus( Status.End );
    		}
    	}
    }
    
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// After this the button gets no further status or progress callbacks. Clearing the manual
		// flag also makes updateStatus and onVisibilityChanged treat any other button as End until
		// manual mode is set again.
		ApkDownloadMgr.getkInst().removeDownloaderListener(mDownloaderListener);
		ApkDownloadMgr.getkInst().setManual(false);
		ApkDownloadMgr.getkInst().stopShowGuideDialog();
	}
}
