/*
 * Supplies the asset file name that RtmpUserManager loads as its JSON configuration.
 */
package com.media;

public class RtmpConfig
{
	public static String getUserConfigFileName()
	{
		return "av_user_rtmp.json";
	}
}
