package com.tencent.hy.kernel.net;

public interface ChannelDelegate {

	int TYPE_INVALID = -1;
	/**
	 * Channel types are distinct bits (1, 2, 4), so they can be OR-ed into a mask. Example: VOICE
	 * | VIDEO = 3.
	 */
	int CHANNEL_TYPE_NONE = 0;
	int CHANNEL_TYPE_VOICE = 1;
	int CHANNEL_TYPE_VIDEO = 1 << 1;
	int CHANNEL_TYPE_RPOXY = 1 << 2;

	/**
	 * Zero means no error and every failure code is negative.
	 */
	int ERROR_NONE = 0;
	int ERROR_RECONNECT_EXCEED = -1;// exceed max reconnect count
	int ERROR_NETWORK_UNAVAILABLE = -2;// network is unavailable
	int ERROR_REJECT_BY_USER = -3;// reject by frontend user
	int ERROR_REJECT_BY_SERVER = -4;// reject by backend server
	int ERROR_NETWORK_CHANGED = -5;// network changed
	int ERROR_RECONNECT_FAILED = -6;// reconnect failed

	/**
	 * 
	 * Restore the channel
	 * 
	 * @param channelType
	 *            value = {CHANNEL_TYPE_VOICE, CHANNEL_TYPE_VIDEO,
	 *            CHANNEL_TYPE_RPOXY}
	 */
	void onRestore(int channelType);

	int getChannelType();

	/**
	 * Breakdown of the channel
	 * 
	 * @param channelType
	 *            value = {CHANNEL_TYPE_VOICE, CHANNEL_TYPE_VIDEO,
	 *            CHANNEL_TYPE_RPOXY}
	 * @param errCode
	 *            one of the ERROR_* values
	 */
	void onBreakDown(int channelType, int errCode);

}
