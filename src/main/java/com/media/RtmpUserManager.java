/*
 * Drives RTMP playback users kept in the shared MediaGroup registry. Each user is keyed by the
 * caller's uri with "rtmp:" prefixed, so every method must get the same unprefixed uri.
 * createDownloadUser builds and starts a user whose video and audio receivers share one player
 * wrapper and whose render element is chosen by view type. The control methods then send named
 * commands to those elements through setDescription, and only log when the user is missing.
 * loadPEConfig separately pushes a JSON asset into Json2PE.
 */
package com.media;

import android.content.Context;
import android.view.ViewGroup;

import com.valbetec.mediagroup.MediaGroup;
import com.valbetec.mediatools.Json2PE;
import com.valbetec.mediauser.MediaUser;
import com.j.rtmp.AudioReceiver2;
import com.j.rtmp.RtmpPlayerWrapper;
import com.j.rtmp.VideoReceiver.RtmpCurInfo;
import com.tencent.mediasdk.common.RequestKey;
import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IParam;
import com.tencent.mediasdk.interfaces.IRtmpController;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RtmpUserManager
{
	final static Logger LOG = LoggerFactory.getLogger("MediaSdk|" + RtmpUserManager.class.getName());
	
	/**
	 * Lazily created singleton, volatile so that the double-checked lock in getInstance publishes
	 * a fully built object to other threads.
	 */
	private volatile static RtmpUserManager instance = null;

	public static RtmpUserManager getInstance()
	{
		if (instance == null)
		{
			synchronized (RtmpUserManager.class)
			{
				// Checked again under the lock because another thread may have created the
				// instance between the first check and taking the lock.
				if (instance == null)
				{
					instance = new RtmpUserManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Returns the existing user for the uri if there is one, so repeated calls do not build a
	 * second pipeline. Otherwise it asks MediaGroup for a new user, wires receivers and renderer,
	 * and starts it, returning null if no user was produced. viewType goes to
	 * VideoRenderTerminator's NewRendeForType, which picks a renderer for values 1 to 4.
	 */
	public MediaUser createDownloadUser(String mUri, int viewType)
	{
		// Registry key: for example "live1" becomes "rtmp:live1", and every other method builds
		// the same key.
		mUri = "rtmp:" + mUri;
		LOG.info("createDownloadUser uid={}", mUri);
		
		MediaUser mediaUser = MediaGroup.getInstance().getMediaUser(mUri);
		//创建单路rtmp拉流
		if (mediaUser != null)
		{
			LOG.info("createDownloadUser already exist uid={}", mUri);
			return mediaUser;
		}

		LOG.info("createDownloadUser uid={}", mUri);
		//创建任意path的user通路
		MediaGroup.getInstance().setDescription(0,
				new String[]
						{ mUri, "audienceUser" });

		// The user is fetched again after the group call; a null here means creation failed.
		mediaUser = MediaGroup.getInstance().getMediaUser(mUri);
		if (mediaUser == null)
		{
			LOG.error("createRtmpDownloadUser create failed !!!");
			return null;
		}
		mediaUser.setDescription(1, "videoDownloadPipeline");
		mediaUser.setDescription(1, "audioDownloadPipeline");
		mediaUser.setDescription(2, null);
		RtmpPlayerWrapper mPlayerWrapper = new RtmpPlayerWrapper(false);
		mediaUser.setDescription("videoReceiverElement", 101, new com.j.rtmp.VideoReceiver());
		mediaUser.setDescription("videoReceiverElement", "SetPlayer", mPlayerWrapper);
		mediaUser.setDescription("videoRenderElement", 301, new VideoRenderTerminator());
		// Must follow installing VideoRenderTerminator, which creates its renderer on this
		// command; every later render command calls that renderer.
		mediaUser.setDescription("videoRenderElement", "NewRendeForType", viewType);

		mediaUser.setDescription("audioReceiverElement", 101, new AudioReceiver2());
		mediaUser.setDescription("audioReceiverElement", "SetPlayer", mPlayerWrapper);

		// Started only after every element is configured.
		mediaUser.start();
		return mediaUser;
	}
	/**
	 * params must be a RequestKey with a non-null url, otherwise the call logs and returns, and a
	 * params of any other type fails the cast. Only the video receiver gets params and the event
	 * callback before both receivers get RtmpStart. With openVideo false no render is created, so
	 * the terminator drops frames.
	 */
	public void startRtmp(String mUri, ViewGroup viewGroup, IParam params, IAVCoreEventCallback mCallback, boolean openVideo)
	{
		mUri = "rtmp:" + mUri;
		if (params == null || ((RequestKey)params).getUrl() == null) {
			LOG.error("startRtmp rtmp url is error ");
			return;
		}
		LOG.info("startRtmp url={}", ((RequestKey)params).getUrl());
		MediaUser mediaUser = MediaGroup.getInstance().getMediaUser(mUri);

		if (mediaUser != null)
		{
			if (openVideo)
			{
				//注意这里要先创建Render，然后start
				mediaUser.setDescription("videoRenderElement", "RenderCreate", viewGroup);
				mediaUser.setDescription("videoRenderElement", "RenderStart", null);
			}
			mediaUser.setDescription("videoReceiverElement", "SetParam", params);
			mediaUser.setDescription("videoReceiverElement", "SetEventCallBack",
					mCallback);
			mediaUser.setDescription("videoReceiverElement", "RtmpStart", null);
			mediaUser.setDescription("audioReceiverElement", "RtmpStart", null);
		}
		else
		{
			LOG.error("startRtmp getMediaUser == null : " + mUri);
		}
	}

	/**
	 * Stops both receivers before tearing down the render; openVideo should match the value given
	 * to startRtmp so that a render it created is stopped and destroyed.
	 */
	public void stopRtmp(String mUri, boolean openVideo)
	{
		mUri = "rtmp:" + mUri;
		MediaUser mediaUser = MediaGroup.getInstance().getMediaUser(mUri);
		if (mediaUser != null)
		{
			mediaUser.setDescription("videoReceiverElement", "RtmpStop", null);
			mediaUser.setDescription("audioReceiverElement", "RtmpStop", null);
			if (openVideo)
			{
				mediaUser.setDescription("videoRenderElement", "RenderStop", null);
				mediaUser.setDescription("videoRenderElement", "RenderDestroy", null);
			}
		}
		else
		{
			LOG.error("openUserVideo getMediaUser == null : " + mUri);
		}
	}

	/**
	 * Stops the render without destroying it, so resumeRtmp can restart drawing with RenderStart
	 * alone.
	 */
	public void pauseRtmp(String mUri, boolean openVideo)
	{
		mUri = "rtmp:" + mUri;
		MediaUser mediaUser = MediaGroup.getInstance().getMediaUser(mUri);
		if (mediaUser != null)
		{
			mediaUser.setDescription("videoReceiverElement", "RtmpPause", null);
			mediaUser.setDescription("audioReceiverElement", "RtmpPause", null);
			if (openVideo)
			{
				mediaUser.setDescription("videoRenderElement", "RenderStop", null);
			}
		}
		else
		{
			LOG.error("openUserVideo getMediaUser == null : " + mUri);
		}
	}

	public void resumeRtmp(String mUri, boolean openVideo)
	{
		mUri = "rtmp:" + mUri;
		MediaUser mediaUser = MediaGroup.getInstance().getMediaUser(mUri);
		if (mediaUser != null)
		{
			mediaUser.setDescription("videoReceiverElement", "RtmpResume", null);
			mediaUser.setDescription("audioReceiverElement", "RtmpResume", null);
			if (openVideo)
			{
				mediaUser.setDescription("videoRenderElement", "RenderStart", null);
			}
		}
		else
		{
			LOG.error("openUserVideo getMediaUser == null : " + mUri);
		}
	}

	/**
	 * Only the video receiver is sent the reconnect command.
	 */
	public void reConnectRtmp(String mUri)
	{
		mUri = "rtmp:" + mUri;
		MediaUser mediaUser = MediaGroup.getInstance().getMediaUser(mUri);
		if (mediaUser != null)
		{
			mediaUser.setDescription("videoReceiverElement", "RtmpReConnect", null);
		}
		else
		{
			LOG.error("openUserVideo getMediaUser == null : " + mUri);
		}
	}

	public void switchRtmpUrl(String mUri, int index)
	{
		mUri = "rtmp:" + mUri;
		MediaUser mediaUser = MediaGroup.getInstance().getMediaUser(mUri);
		if (mediaUser != null)
		{
			mediaUser.setDescription("videoReceiverElement", "RtmpSwitchUrl", index);
		}
		else
		{
			LOG.error("openUserVideo getMediaUser == null : " + mUri);
		}
	}

	public void setRtmpControllerListener(String mUri, IRtmpController.IRtmpControllerListener listener)
	{
		mUri = "rtmp:" + mUri;
		MediaUser mediaUser = MediaGroup.getInstance().getMediaUser(mUri);
		if (mediaUser != null)
		{
			mediaUser.setDescription("videoReceiverElement", "SetRtmpControllerListner", listener);
		}
		else
		{
			LOG.error("openUserVideo getMediaUser == null : " + mUri);
		}
	}

	/**
	 * Passes a fresh RtmpCurInfo for the video receiver to fill; if no user exists, the url of
	 * that unfilled object is returned.
	 */
	public String getCurrentUrl(String mUri)
	{
		RtmpCurInfo curInfo = new RtmpCurInfo();
		mUri = "rtmp:" + mUri;
		MediaUser mediaUser = MediaGroup.getInstance().getMediaUser(mUri);
		if (mediaUser != null)
		{
			mediaUser.setDescription("videoReceiverElement", "GetRtmpCurInfo", curInfo);
		}
		else
		{
			LOG.error("openUserVideo getMediaUser == null : " + mUri);
		}

		return curInfo.url;
	}

	/**
	 * Same lookup as getCurrentUrl, returning the status field instead.
	 */
	public int getRtmpCurStatus(String mUri)
	{
		RtmpCurInfo curInfo = new RtmpCurInfo();
		mUri = "rtmp:" + mUri;
		MediaUser mediaUser = MediaGroup.getInstance().getMediaUser(mUri);
		if (mediaUser != null)
		{
			mediaUser.setDescription("videoReceiverElement", "GetRtmpCurInfo", curInfo);
		}
		else
		{
			LOG.error("openUserVideo getMediaUser == null : " + mUri);
		}

		return curInfo.status;
	}
	
	/**
	 * A read failure gives an empty or partial text rather than an exception, and errors from
	 * Json2PE are logged, not thrown.
	 */
	public void loadPEConfig(Context context)
    {
    	LOG.info("loadPEConfig");
    	//读取配置文件
    	StringBuffer stringBuffer = readAssetText(context, getConfigFileName());
    	try
    	{
    		//写到SDK中
    		Json2PE.setUserJsonString(stringBuffer.toString());
    	}
    	catch(Exception e)
    	{
    		LOG.error("load PE json error:" , e);
    	}
    }
	
	/**
	 * Joins the asset's lines with the line breaks removed; on any exception it logs and returns
	 * what was read so far.
	 */
	public StringBuffer readAssetText(Context context, String fileName)
	{
		StringBuffer sb = new StringBuffer();
		try
		{
			InputStream inputStream = context.getAssets().open(fileName);

			BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream));
			String line = null;
			while ((line = bf.readLine()) != null)
			{
				sb.append(line);
			}
		}
		catch (Exception e)
		{
			LOG.error("loadPEConfig exception:", e);
		}

		return sb;
	}

	/**
	 * Protected so a subclass can load a different asset name.
	 */
	protected String getConfigFileName()
	{
		return RtmpConfig.getUserConfigFileName();
	}
}
