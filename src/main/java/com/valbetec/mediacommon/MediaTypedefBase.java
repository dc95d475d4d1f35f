/*
 * Names element and pipeline kinds as string constants. Every field of an interface is implicitly
 * public static final, so implementing classes can use the names unqualified.
 */
package com.valbetec.mediacommon;

public interface MediaTypedefBase {
	/*
     *
     *管道类型
     * */
	String MEDIA_PIPELINE_TYPE_UNKNOWN 		  ="MediaPipelineType_Unknown"      ;//!< 未知管道类型

	/**
	 * Element values take the form MediaElementType_ plus a suffix. Comparisons see the string,
	 * spelling included (for example Reciever), so changing a value changes the key while renaming
	 * a field does not.
	 */
	String MEDIA_ELEMENT_TYPE_UNKNOWN = "MediaElementType_Unknown" ;//!< 未知元素类型
	String MEDIA_ELEMENT_TYPE_AUDIO_CAPTURE = "MediaElementType_AudioCapture" ;//!< 音频采集
	String MEDIA_ELEMENT_TYPE_AUDIO_RENDER = "MediaElementType_AudioRender" ;//!< 音频渲染
	String MEDIA_ELEMENT_TYPE_AUDIO_FILTER  = "MediaElementType_AudioFilter" ;//!< 音频滤镜
	String MEDIA_ELEMENT_TYPE_AUDIO_DUB = "MediaElementType_AudioDub" ;//!< 配乐类
	String MEDIA_ELEMENT_TYPE_AUDIO_ENCODER = "MediaElementType_AudioEncoder" ;//!< 音频编码
	String MEDIA_ELEMENT_TYPE_AUDIO_DECODER = "MediaElementType_AudioDecoder" ;//!< 音频解码
	String MEDIA_ELEMENT_TYPE_AUDIO_SENDER = "MediaElementType_AudioSender" ;//!< 音频发送
	String MEDIA_ELEMENT_TYPE_AUDIO_RECIEVER = "MediaElementType_AudioReciever" ;//!< 音频接收
	String MEDIA_ELEMENT_TYPE_VIDEO_CAPTURE = "MediaElementType_VideoCapture" ;//!< 视频采集
	String MEDIA_ELEMENT_TYPE_VIDEO_RENDER = "MediaElementType_VideoRender" ;//!< 视频渲染
	String MEDIA_ELEMENT_TYPE_VIDEO_FILTER = "MediaElementType_VideoFilter" ;//!< 视频滤镜
	String MEDIA_ELEMENT_TYPE_VIDEO_ENCODER = "MediaElementType_VideoEncoder" ;//!< 视频编码
	String MEDIA_ELEMENT_TYPE_VIDEO_DECODER = "MediaElementType_VideoDecoder" ;//!< 视频解码
	String MEDIA_ELEMENT_TYPE_VIDEO_SENDER = "MediaElementType_VideoSender" ;//!< 视频发送
	String MEDIA_ELEMENT_TYPE_VIDEO_RECIEVER = "MediaElementType_VideoReciever" ;//!< 视频接受

	/**
	 * Pipeline values use the MediaPipelineType_ prefix and split by audio or video and by upload
	 * or download.
	 */
	String MEDIA_PIPELINE_TYPE_AUDIO_UPLOAD        = "MediaPipelineType_AudioUpload"     ;//!< 音频上行管道
	String MEDIA_PIPELINE_TYPE_AUDIO_DOWNLOAD     = "MediaPipelineType_AudioDownload"   ;//!< 音频下行管道
	String MEDIA_PIPELINE_TYPE_VIDEO_UPLOAD        = "MediaPipelineType_VideoUpload"     ;//!< 视频上行管道
	String MEDIA_PIPELINE_TYPE_VIDEO_DOWNLOAD     = "MediaPipelineType_VideoDownload"   ;

}
