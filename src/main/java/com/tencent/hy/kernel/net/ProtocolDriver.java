/*
 * Frames outgoing requests into length-prefixed packets and writes them to a TCP socket on a
 * Handler looper, while a background thread reads bytes into a bit buffer, splits out whole
 * packets, unpacks them and passes them to the ProtocolDelegate. Delegates should be set and
 * connect called before send, because send refuses while done is true, and done starts true. The
 * done flag, socket, streams and bufStream are shared between the receiver thread, the looper
 * thread and close(). A static CsHelper registers each sent task, matches it on receive by
 * sequence number, and is cleared with an error code on stream failures.
 */
package com.tencent.hy.kernel.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.now.framework.channel.CsHelper;
import com.tencent.qt.framework.network.HostNameResolver;
import com.tencent.qt.framework.util.BitStream;
import com.tencent.qt.framework.util.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class ProtocolDriver
{
	public static final int MSG_SEND = 1;
	public static final int SUCCESS = 0;
	public static final int ERROR_UNKNOWN = -1;
	public static final int ERROR_INCOMPLETE = -2;
	public static final int ERROR_LOST_SYNC = -3;
	/**
	 * pack() writes this header, and setPackhead can replace it; unpack() still checks only the
	 * fixed protocol constants.
	 */
	byte[] PACK_HEAD = ProtocolConstants.Protocol.PROXY_HEADER;

	ProtocolDelegate mProtocolDelegate;
	ConnectionDelegate mConnectionDelegate;
	SendCallbackDelegate mSendCallbackDelegate;
	/**
	 * One static counter is shared by every driver instance, so sequence numbers are unique across
	 * all of them.
	 */
	static short sequenceNumber = 1;
	protected final static String TAG = "pd_log";
	Socket socket;
	/**
	 * Starts true so send() fails before connect(); the receiver loop runs only while it is false.
	 */
	boolean done;
	ReceiverThread receiveThread;
	InputStream input;
	OutputStream output;
	SendHandler sendHandler;
	BitStream bufStream;
	private Looper looper;
	private static final CsHelper csHelper = new CsHelper();

	public void setConnectionDelegate(ConnectionDelegate delegate)
	{
		mConnectionDelegate = delegate;
	}

	public void setProtocolDelegate(ProtocolDelegate delegate)
	{
		mProtocolDelegate = delegate;
	}

	public void setSendCallbackDelegate(SendCallbackDelegate delegate)
	{
		mSendCallbackDelegate = delegate;
	}

	public ProtocolDriver(Looper sendLooper)
	{
		super();
		looper = sendLooper;

		// A null looper falls back to the shared "io_looper" object from ProtocolContext.
		if (looper == null)
		{
			LogUtil.v(TAG, "looper null, use default");
			looper = (Looper) ProtocolContext.getInstance().getSystemObject(
					"io_looper");
		}

		bufStream = new BitStream();
		done = true;
	}

	private static int next()
	{
		// Returns the value before incrementing, reduced modulo 0xffff; the first call returns 1
		// and leaves the counter at 2.
		return sequenceNumber++ % 0xffff;
	}

	public void setPackhead(byte[] head)
	{
		this.PACK_HEAD = head;
	}

	public void close()
	{
		// Set first so the receiver loop stops and its error branches skip willDisconnectWithError
		// for a close that was asked for.
		done = true;
		LogUtil.i(TAG, "socket close");

		try
		{
			if (socket != null)
			{
				socket.close();
			}

			if (input != null)
			{
				input.close();
			}

			if (output != null)
			{
				output.close();
			}
		} catch (Exception e)
		{
			LogUtil.v("LOGIN_LOG", "socket close error: " + e.getMessage());
		}
	}

	public boolean connect(String hostname, int port)
	{
		boolean ret = false;

		try
		{
			String ip = HostNameResolver.resovleHost(hostname);
			InetAddress inetAddress = InetAddress.getByName(ip);
			socket = new Socket();
			SocketAddress socketAddress = new InetSocketAddress(inetAddress,
					port);
			// Connecting times out after 3 seconds; any failure goes to the catch, which reports
			// ERROR_UNKNOWN and returns false.
			socket.connect(socketAddress, 3000);
			socket.setReceiveBufferSize(100 * 1024); // 100K
			input = socket.getInputStream();// byte stream
			output = socket.getOutputStream();// byte stream
			ret = true;
			LogUtil.i(TAG, "socket conn ok");
			sendHandler = new SendHandler(looper);
			receiveThread = new ReceiverThread();

			receiveThread.setName("tcp_receiver" + gThreadSeq++);
			// Cleared just before the thread starts so its loop begins, and so send() is accepted
			// from this point.
			done = false;
			receiveThread.start();

			if (mConnectionDelegate != null)
			{
				mConnectionDelegate.didConnectToHost(hostname, port);
			}
		} catch (Exception e)
		{
			LogUtil.e(TAG, "socket conn error " + hostname + ":" + port
					+ " " + e.getMessage());
			ret = false;

			if (mConnectionDelegate != null)
			{
				mConnectionDelegate.onSocketError(ERROR_UNKNOWN,
						e.getMessage());
			}
		}

		return ret;
	}

	public byte[] pack(Request request)
	{
		try
		{
			if (mProtocolDelegate == null)
			{
				return null;
			}

			// The length field counts 12 bytes for the length, version, command, sequence and uin
			// fields, the delegate's body, any extra bytes, and 2 more; a 20-byte body with no
			// extra gives 34.
			int length = 12 + mProtocolDelegate.length(request);

			if (request.extra != null)
			{
				length += request.extra.length;
			}

			length += 2;

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			// paklen short
			IOUtils.writeShort(baos, length);
			// header
			baos.write(PACK_HEAD);
			// version
			IOUtils.writeShort(baos, 9602);
			// cmd
			IOUtils.writeShort(baos, request.command);

			// next() runs on every pack, so the shared counter advances even when the request
			// keeps its own sequence number.
			int next = next();

			if (request.needSequenceNumber)
			{
				request.sequenceNumber = next;
			}

			// seq
			IOUtils.writeShort(baos, request.sequenceNumber);
			// uin
			IOUtils.writeInt(baos, request.uin);

			// The delegate writes the body straight into the stream; false drops the whole packet.
			if (!mProtocolDelegate.pack(request, baos))
			{
				return null;
			}

			// extra
			if (request.extra != null && request.extra.length > 0)
			{
				baos.write(request.extra);
			}

			// tail
			baos.write(ProtocolConstants.Protocol.TAIL);

			return baos.toByteArray();
		} catch (Exception e)
		{
			LogUtil.printStackTrace(e);
			return null;
		}
	}

	public boolean send(Request req)
	{
		if (done)
		{
			return false;
		}

		byte[] pk = pack(req);

		if (pk == null)
		{
			return false;
		}

		// The task is registered under the sequence number cut to a short, matching the key doRecv
		// uses, and is then cleared from the request.
		csHelper.doPreSend((short) req.sequenceNumber, req.task);
		req.task = null;

		if (sendHandler != null)
		{
			Message msg = sendHandler.obtainMessage(MSG_SEND, pk);
			// payload must be non-null here; its length and the subcmd go with the packet to
			// onDataSendOut.
			msg.arg1 = req.payload.length;
			msg.arg2 = req.subcmd;
			sendHandler.sendMessage(msg);
		}

		return true;
	}

	public void cancelCs(Object who)
	{
		csHelper.remove(who);
	}

	public void didReadData()
	{
		byte[] pack;

		// Runs on the receiver thread after each read and drains every complete packet, leaving
		// any partial tail in bufStream.
		while ((pack = extract(bufStream)) != null)
		{
			QtMessage msg = unpack(pack);

			if (msg != null)
			{
				csHelper.doRecv((short) msg.seqNum, msg.command, msg.subcmd,
						msg.payload);
				pump(msg);
			}
		}
	}

	public QtMessage unpack(byte[] data)
	{
		if (data == null)
		{
			return null;
		}

		QtMessage msg = QtMessage.obtain();
		byte[] header = ProtocolConstants.Protocol.PROXY_HEADER;
		byte[] tail = ProtocolConstants.Protocol.TAIL;
		byte[] newHeader = ProtocolConstants.Protocol.NEW_PROXY_HEADER;
		boolean isProxyHeader = false;

		// Proxy and voice headers count as proxy framing; any packet without a known header or
		// without the tail is dropped as null.
		if (IOUtils.startWiths(data, header)
				|| IOUtils.startWiths(data,
						ProtocolConstants.Protocol.VOICE_HEADER))
		{
			isProxyHeader = true;
		}

		// Voice packets carry no uin; proxy packets read a 4-byte uin and new-header packets an
		// 8-byte one.
		boolean isVoice2D = !IOUtils.startWiths(data,
				ProtocolConstants.Protocol.VOICE_HEADER);

		if (!isProxyHeader && !IOUtils.startWiths(data, newHeader))
		{
			return null;
		}

		if (!IOUtils.endWiths(data, tail))
		{
			return null;
		}

		int offset = header.length;
		int length = data.length - header.length - tail.length;
		ByteArrayInputStream bais = new ByteArrayInputStream(data, offset,
				length);

		try
		{
			// version
			msg.version = IOUtils.readShort(bais);
			// command
			msg.command = IOUtils.readShort(bais);
			// sequence number
			msg.seqNum = IOUtils.readShort(bais);

			// uin IF is NOT voice
			if (isVoice2D)
			{
				if (isProxyHeader)
				{
					msg.uin = IOUtils.readInt(bais);
				}
				else
				{
					msg.uin = IOUtils.readNumber(bais, 8, true); // 8 byte uin
				}
			}

			if (mProtocolDelegate == null)
			{
				return null;
			}

			if (!mProtocolDelegate.unpack(msg, bais))
			{
				return null;
			}

			// extra
			if (bais.available() > 0)
			{
				msg.extra = IOUtils.readBytes(bais, bais.available());
			}

			return msg;
		} catch (IOException e)
		{
			LogUtil.v(TAG, "unpack error!!!");
		}

		return null;
	}

	public void pump(QtMessage msg)
	{
		if (mProtocolDelegate != null)
		{
			mProtocolDelegate.onRecevice(msg);
		}
	}

	// splits one length-prefixed packet off the buffer, or returns null if incomplete
	public byte[] extract(BitStream buffer)
	{
		// available() is in bits, so dividing by 8 gives bytes; 2 bytes or fewer can't yet hold
		// more than the length prefix.
		int len = buffer.available() / 8;

		if (len <= 2)
		{
			return null;
		}

		// Peeks the 16-bit length without consuming it, so an incomplete packet stays buffered for
		// the next read.
		int pk = (int) buffer.preReadBits(16);

		if (pk > len)
		{
			return null;
		}

		// The length includes its own 2 bytes, so 2 or less means the stream is out of sync: the
		// buffer goes to onError and the socket is closed.
		if (pk <= 2)
		{
			if (mProtocolDelegate != null)
			{
				mProtocolDelegate.onError(buffer.toByteArray());
			}

			if (socket != null)
			{
				try
				{
					socket.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}

			return null;
		}

		buffer.skip(16);
		// With pk 34 and 40 bytes buffered, 32 bytes are returned and 6 remain after compact()
		// drops the consumed part.
		byte[] buf = new byte[pk - 2];
		buffer.read(buf);
		buffer.compact();

		return buf;
	}

	/**
	 * Gives each receiver thread a distinct name suffix.
	 */
	private static int gThreadSeq = 0;

	/**
	 * Matches the -1 that InputStream.read returns at end of stream.
	 */
	public static int SOCKET_ERROR = -1;

	class SendHandler extends Handler
	{
		public SendHandler(Looper looper)
		{
			super(looper);
		}

		@Override
		public void handleMessage(Message msg)
		{
			// Writes happen on the looper thread, so send() never blocks on the socket; a write
			// failure clears pending tasks with 100005 and reports the disconnect.
			super.handleMessage(msg);

			try
			{
				if (msg.what == MSG_SEND)
				{
					byte[] pack = (byte[]) msg.obj;
					output.write(pack, 0, pack.length);

					if (mSendCallbackDelegate != null)
					{
						mSendCallbackDelegate.onDataSendOut(msg);
					}
				}
			} catch (IOException e)
			{
				LogUtil.e(TAG, e.getMessage());
				csHelper.removeAll(100005);
				if (mConnectionDelegate != null)
				{
					mConnectionDelegate.willDisconnectWithError();
				}
			}
		}
	}

	// receive thread

	class ReceiverThread extends Thread
	{
		@Override
		public void run()
		{
			byte[] buf = new byte[1024];
			int len;

			while (!done)
			{
				try
				{
					// Each read chunk of up to 1024 bytes is appended to bufStream and then parsed
					// at once.
					if ((len = input.read(buf)) != SOCKET_ERROR)
					{
						bufStream.write(buf, 0, len, true);
						didReadData();
					}
					else
					{
						LogUtil.i(TAG, "input read SOCKET_ERROR");
						csHelper.removeAll(100002);
						if (!done && mConnectionDelegate != null)
						{
							mConnectionDelegate.willDisconnectWithError();
						}
						break;
					}
				} catch (IOException e)
				{
					LogUtil.e(TAG, "socket exception :" + e.getMessage());
					csHelper.removeAll(100005);
					if (!done && mConnectionDelegate != null)
					{
						mConnectionDelegate.willDisconnectWithError();
					}
					break;
				} catch (ArrayIndexOutOfBoundsException e)
				{
					// A parse overrun clears tasks with 100004 and closes the socket; the next
					// read on the closed socket throws and ends the loop through the IOException
					// branch.
					csHelper.removeAll(100004);
					if (socket != null)
					{
						try
						{
							socket.close();
							if (mProtocolDelegate != null)
							{
								mProtocolDelegate.onError(null);
							}
							continue;
						} catch (IOException e1)
						{
							continue;
						}
					}
				}
			}

			// Set on every exit path, so later send() calls return false.
			done = true;
			LogUtil.v(TAG, "input close ok");
		}
	}
}
