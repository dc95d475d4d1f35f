/*
 * Terminal video element that draws frames. setDescription maps numeric codes to command names,
 * first choosing a renderer by type with NewRendeForType, then creating, starting, stopping or
 * destroying it. postTerminatorOutput draws incoming buffers only once the renderer is both
 * created and started. NewRendeForType must come first, because every other command calls the
 * renderer directly.
 */
package com.media;

import android.view.View;

import com.valbetec.mediacommon.MediaDescriptionCodeSet;
import com.valbetec.mediainterface.ITerminator;
import com.valbetec.mediatools.MediaBuffer;
import com.tencent.mediasdk.common.render.VideoRender360;
import com.tencent.mediasdk.common.render.VideoRender360OES;
import com.tencent.mediasdk.common.render.VideoRenderOES;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IRender;
import com.tencent.mediasdk.opensdkrtmp.VideoFrame;
import com.tencent.mediasdk.opensdkrtmp.VideoRender;

import java.nio.ByteBuffer;

public class VideoRenderTerminator implements ITerminator
{

	/**
	 * Null until NewRendeForType receives a type from 1 to 4; other type values leave it
	 * unchanged.
	 */
	IRender renderer = null;
	int renderType = 0;
	boolean started = false;
	boolean created = false;
	@Override
	public boolean startTerminator()
	{
		return false;
	}

	@Override
	public boolean stopTerminator()
	{
		return false;
	}

	@Override
	public boolean setDescription(int descriptionCode, Object description)
	{
		// Returns false whichever command runs.
		switch (MediaDescriptionCodeSet.getEventNameFromCode(descriptionCode))
		{
		case "RenderCreate":
			renderer.create((View)description);
			created = true;
			break;
		case "RenderDestroy":
			renderer.destroy();
			// Destroying also clears started, so frames are dropped until both RenderCreate and
			// RenderStart run again.
			created = false;
			started = false;
			break;
		case "RenderStart":
			renderer.start();
			started  = true;
			break;
		case "RenderStop":
			renderer.stop();
			started  = false;
			break;
		case "RenderRotation":
			renderer.setRotation((Integer)description);
			break;
		case "RenderSetData":
			renderer.draw((IAVFrame) description);
			break;
		case "NewRendeForType":
			renderType = (int) description;
			if (renderType == 1)
			{
				renderer = new VideoRender();
			}
			else if (renderType == 2)
			{
				renderer = new VideoRender360();
			}
			else if (renderType == 3)
			{
				renderer = new VideoRender360OES();
			}
			else if (renderType == 4)
			{
				renderer = new VideoRenderOES();
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public int postTerminatorOutput(MediaBuffer mediaBuffer)
	{
		// Returns -1 while not ready; returns 0 only after a frame is drawn.
		if(!started || !created)
		{
			return -1;
		}
		// only the YUV renderers (types 1 and 2) accept raw frame data here
		if (renderType == 1
			|| renderType == 2)
		{
			VideoFrame yuvBuffer = new VideoFrame();
			// mediaData may be a ByteBuffer or a byte array; the width and height entries must be
			// present as Integer values for the unboxing below.
			Object mediadata = mediaBuffer.getDescriptionMap().get("mediaData");
			if (mediadata instanceof ByteBuffer)
			{
				yuvBuffer.frameByteBuffer = (ByteBuffer) mediadata;
			}
			else if (mediadata instanceof byte[])
			{
				yuvBuffer.frameBytes = (byte[]) mediadata;
			}
			yuvBuffer.width = (int) mediaBuffer.getDescriptionMap().get("videoWidth");
			yuvBuffer.height = (int) mediaBuffer.getDescriptionMap().get("videoHeight");
			renderer.draw(yuvBuffer);
			return 0;
		}
		return -1;
	}

	@Override
	public boolean releaseTerminator()
	{
		return false;
	}

}
