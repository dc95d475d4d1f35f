/*
 * Stand-in for the QAV SDK: AVChannelManager, where the app hands the SDK its signalling channel.
 */
package com.tencent.av.channel;

public class AVChannelManager {
    private static AVAppChannel sAppChannel;
    private static int sIMChannelType;

    public static void setAppChannel(AVAppChannel channel) {
        sAppChannel = channel;
    }

    public static AVAppChannel getAppChannel() {
        return sAppChannel;
    }

    public static void setIMChannelType(int type) {
        sIMChannelType = type;
    }

    public static int getIMChannelType() {
        return sIMChannelType;
    }
}
