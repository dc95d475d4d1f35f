/*
 * Callback interfaces through which room operations report their outcome. Each one pairs a success
 * method with an error method that takes an integer code and a message. The create and set-info
 * callbacks get the raw response bytes, while the two info queries get the parsed DestroyRoomInfo
 * or ExtRoomInfo models.
 */
package com.tencent.extroom.roomframework.protocol.interfaces;

import com.tencent.extroom.roomframework.protocol.model.DestroyRoomInfo;
import com.tencent.extroom.roomframework.protocol.model.ExtRoomInfo;

public interface IRoomCallback {
	public interface OnEnterRoom {
		void onSuccess();

		void onError(int errorType, String errorMsg, String extInfo, String uuid);
		
		// 直播间类型与当前UI不匹配时回调
		void onRoomTypeNotMatch(String enterType, int realType, long roomId, String url);
	}

	public interface OnExitRoom {
		void onSuccess(int errorType);

		void onError(int errorType, String errorMsg);
	}

	public interface OnCreateRoom {
		/**
		 * ExtRoomImpl passes 0 and the unparsed response bytes here, so decoding the response is
		 * up to the implementer.
		 */
		void OnSuccess(int errorType, byte[] rsp);

		void OnError(int errorType, String errorMsg);
	}
	
	public interface OnSetRoomInfo {
		void OnSuccess(int errorType, byte[] rsp);

		void OnError(int errorType, String errorMsg);
	}
	public interface OnDestroyRoom {
		/**
		 * ExtRoomImpl.destroyRoom always passes 0 here and ignores the response body.
		 */
		void onSuccess(int errorType);

		void onError(int errorType, String errorMsg);
	}
	
	public interface OnGetDestroyRoomInfo {
		void onSuccess(DestroyRoomInfo rsp);

		void onError(int errorType, String errorMsg);
	}
	public interface OnGetRoomInfo {
		void onSuccess(ExtRoomInfo rsp);

		void onError(int errorType, String errorMsg);
	}
}
