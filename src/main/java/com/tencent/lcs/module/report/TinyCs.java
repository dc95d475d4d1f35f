/*
 * Writes raw byte arrays to one TCP server given by ip and port, and reports each outcome through
 * the ISocket callback set with setSendResult. That callback must be set before connecting or
 * sending. asynConnect, asynClose and the list send post their work to ThreadCenter under
 * ReportSendThread. The single-array send writes on the caller's thread instead. connect fills the
 * shared mSocket and mOutStream fields, and close sets both back to null.
 */
package com.tencent.lcs.module.report;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

/**
 * 目前暂时设计的是串行发送，线程池由外层保证(producer & consumer)  
 * 而且对于涉及到状态的变量没有保证原子操作
 *
 * 所有成员变量都会在线程池的线程中修改
 */
public class TinyCs {
	private Socket				mSocket;		
	private OutputStream 		mOutStream;
	private String				mIp; 
	private int					mPort;
	private ISocket				mSocketCallback; 
	
	/**
	 * Connection timeout of 6000 ms per attempt, with up to mMaxRetry attempts.
	 */
	private static final int 	mMaxConTimeout = 6*1000;
	private static final int	mMaxRetry = 3;
	
	/**
	 * Static, so one count is shared by all instances; it counts successful writes in the list
	 * send and is used only for logging.
	 */
	private static int			mSendCount = 0;
	
	public TinyCs(String ip, int port) {
		mIp = ip;
		mPort = port;

	}
	
	public void asynConnect() {
		ThreadCenter.postLogicTask(new Runnable() {
			public void run() {
				int retry = 0;
				// Stops at the first success. Success on the second try leaves retry at 1 and
				// calls onConnected; three failures leave retry at 3 and call onConnectFail.
				while(retry < mMaxRetry && !connect()) {retry++;}
				
				if (retry == mMaxRetry) {
					mSocketCallback.onConnectFail();
				} else {
					mSocketCallback.onConnected();
				}
			}
        }, ReportUtil.ReportSendThread);
	}

	//在一个线程里面做
    private boolean connect() {
    	
		try {
			// The name lookup can block, which is why callers run this on a background task.
			InetAddress adrTarget = InetAddress.getByName(mIp);  
			InetSocketAddress addr = new InetSocketAddress(adrTarget, mPort);  
			
			mSocket = new Socket();
			mSocket.connect(addr, mMaxConTimeout);
		    // Linger for 10 seconds, so close may block up to that long while unsent data is
		    // flushed.
		    mSocket.setSoLinger(true, 10);
		    
			mOutStream = mSocket.getOutputStream();
		
		} catch (IOException e) {
			LogUtil.e(ReportUtil.TAG, e.getMessage());
			// Closing on failure leaves mSocket null, which send relies on to detect that no
			// connection exists.
			close();
			
			return false;
		}
		
		return true;
    }

	public void asynClose() {
		ThreadCenter.postLogicTask(new Runnable() {
			public void run() {
				close();
			}
        }, ReportUtil.ReportSendThread);
	}

	private void close() {
		// The stream and the socket are closed in separate try blocks so an error on one does not
		// skip the other, and each field is nulled in finally.
		try {
			if(mOutStream != null) {
				mOutStream.close();
			}
		} catch (IOException e) {

		} finally{
			mOutStream = null;
		}
		
		try {
			if(mSocket != null) {
				mSocket.close();
				LogUtil.e(ReportUtil.TAG, "close socket ok");
			}
		} catch (IOException e) {
			LogUtil.e(ReportUtil.TAG, "close socket error: " + e.getMessage());
		} finally {
			mSocket = null;
		}
	} 

	public void send(final ArrayList<byte[]> sendList) {
		// Null or empty input returns at once without posting a task.
		if(sendList == null || sendList.size() == 0) return;
		
		//这个线程必须保证顺序
		ThreadCenter.postLogicTask(new Runnable() {
			public void run() {
				byte[] data = null;
				
				for(int i=0;i<sendList.size();i++) {
					data = sendList.get(i);
					// A null entry ends the task there, leaving the remaining entries and the list
					// as they were.
					if(data == null) {
						return;
					}
					
					try {
						// Because finally closes after every entry, each entry opens its own new
						// connection.
						if(mSocket == null) {
							//如果socket为空，先尝试连接
							if(!connect()) {
								mSocketCallback.onConnectFail();
								mSocketCallback.onSendFail(data);
							}
						}
					
						if(mSocket != null) {
							LogUtil.v(ReportUtil.TAG, "TinyCs send:BEGIN, data = " + data.length);
							mOutStream.write(data);
							mOutStream.flush();
							
							LogUtil.v(ReportUtil.TAG, "TinyCs send:END, mSendCount = " + mSendCount);
							
							mSocketCallback.onSendSuccess();
							
							mSendCount++;
						}
					} catch (IOException e) {
						LogUtil.e(ReportUtil.TAG, "send error " + e.getMessage());
						mSocketCallback.onSendFail(data);
					} finally{
						close();
					}
				}
				
				// Runs only when the loop finishes, emptying the caller's list.
				sendList.clear();
			}
		}, ReportUtil.ReportSendThread);
	}
	
	/**
	 * Synchronous and never connects: it writes only if a stream is already open. onSendFail is
	 * called when there is no stream or the write throws.
	 */
	public void send(byte[] data) {
		if(data == null) return;
		
		try {
			if(mOutStream != null) {
				LogUtil.v(ReportUtil.TAG, "TinyCs send:BEGIN ");
				mOutStream.write(data);
				mOutStream.flush();
				
				LogUtil.v(ReportUtil.TAG, "TinyCs send:END ");
				mSocketCallback.onSendSuccess();
				
				return;
			}
		} catch (IOException e) {
			LogUtil.e(ReportUtil.TAG, "send error " + e.getMessage());
			LogUtil.v(ReportUtil.TAG, "TinyCs send:exception " +e.getMessage());
		}
		
		mSocketCallback.onSendFail(data);
	}
	

	public void setSendResult(ISocket l) {
		mSocketCallback = l;
	}

}
