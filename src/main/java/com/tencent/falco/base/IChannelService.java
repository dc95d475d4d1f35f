/*
 * Connection channel contract: it creates, closes and monitors a channel, and through the
 * interfaces it extends it also sends requests, lets callers watch them and receives pushes.
 */
package com.tencent.falco.base;

public interface IChannelService extends IService, IRequestSender, IRequestListener, IPushReceiver {
    public interface OnCreateChannel{
        public void onSucceed();
        public void onFail( int code, String msg);
    }
    public interface OnKickOffChannel{
        public void onKickOff(int code,String reason);
    }
    public interface OnDestroyChannel{
        public void onSucceed();
        public void onFail(int code, String reason);
    }
	public void createChannel(ITicketService ticketService, OnCreateChannel callback);
    /**
     * Overload that also takes the ip and idc values.
     */
    public void createChannel(String ip, String idc, ITicketService ticketService, OnCreateChannel callback);
    public void closeChannel(OnDestroyChannel callback);
    /**
     * Registers listeners for channel creation and kick-off events, separate from the per-call
     * callbacks.
     */
    public void addChannelCreateListener(OnCreateChannel callback);
    public void addChannelKickOffListener(OnKickOffChannel callback);
}
