/*
 * Builds, splits and tracks 32-bit event codes laid out from the top bit down as 4 bits user, 8
 * bits pipeline, 8 bits element and 12 bits event. All state is static. sEventCodes maps codes to
 * descriptions, and broadcast codes come from a counter and are mirrored in a name-to-code map.
 * mUseCodeValue and sUserCodesInstances track user slots and their MediaUser objects.
 * createUserCode claims a slot and registers the user; lookup and removal first reduce any code to
 * its user key.
 */
package com.valbetec.mediacommon;

import com.valbetec.mediauser.MediaUser;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 1、一级事件码MediaDescEventCode

 2、二级事件码，MediaUserCode：
 clearInstaceCode ： 清楚逻辑代码 通过instance,解析出来对应的index

 3、三级事件码,MediaPipelineCode
 MediaElementCode ：元素逻辑码
 MediaElementEventCode ：元素事件码

 4、四级事件码，MediaElementEventCode
 */

public class MediaDescriptionCodeSet {
	final static Logger mLogger = LoggerFactory.getLogger("MediaSdk|"+MediaDescriptionCodeSet.class.getName());

	/**
	 * The three ranges do not overlap inside the 12-bit event field: 0x1-0x1FF, 0x200-0x3FF for
	 * broadcasts, and 0x400-0xFFE.
	 */
	public final static int MAX_EXECUATE_MSG=0xFFE;//0xFFE
	public final static int MIN_EXECUATE_MSG=0x400;//1024
	public final static int MIN_PE_CURRENT_MSG=0x1;
	public final static int MAX_PE_CURRENT_MSG=0x1FF;


	public final static int BROADCAST_CODE=0x0;
	public final static int MIN_BROADCAST_MSG=0x200;//0x200
	public final static int MAX_BROADCAST_MSG=0x3FF;
	/**
	 * Next broadcast code to hand out; it never goes back down, and release() leaves it as it is.
	 */
	private static int sBroadcastCount=MIN_BROADCAST_MSG;

	public final static int CURRENT_GROUP=0xF;
	public final static int CURRENT_INSTANCE=0xFF;
	/**
	 * One slot per value of the 4-bit user field. 0 means free, 1 marks a slot claimed by
	 * getEmptyIndex before its code is stored, and any other value is the stored user code.
	 */
	public static  int[]	mUseCodeValue	= new int[16];;	//!< 四级用户码占有情况


	public final static int	MEDIA_USER_AND_CODE	        = 0xF0000000;	//!< 高4bit为用户码
	public final static int	MEDIA_PIPELINE_AND_CODE	    = 0xFF00000;	//!< 管道码
	public final static int	MEDIA_ELEMENT_AND_CODE		= 0xFF000;
	public final static int	MEDIA_EVENT_AND_CODE	= 0xfff;	//!< 元素事件码


	public final static int	MEDIA_USER_BIT_COUNT	    = 0x4;	//!< 高4bit为用户码
	public final static int	MEDIA_PIPELINE_BIT_COUNT	= 8;	//!< 管道码
	public final static int	MEDIA_ELEMENT_BIT_COUNT	    = 8;
	public final static int	MEDIA_EVENT_BIT_COUNT	    = 12;	//!< 元素事件码

	/**
	 * Equals 0xFFF00000 (user and pipeline bits); its complement below, 0x000FFFFF, keeps element
	 * and event.
	 */
	public final static int	MEDIA_USER_PIPELINE_AND_CODE	= MEDIA_PIPELINE_AND_CODE|MEDIA_USER_AND_CODE;

// 高位去除MEDIA_USER_PIPELINE_AND_CODE ,得到的是元素码
	public final static int	PIPELINE_2_ELEMENT_AND_CODE	= ~MEDIA_USER_PIPELINE_AND_CODE;
	public final static int	USER_2_PIPELINE_AND_CODE	= ~MEDIA_USER_AND_CODE;



	private static Map<Integer,String > 	sEventCodes;
	private static Map<String , Integer> sBroadCastEventCodes;
	/**
	 * Overwrites any earlier description for the same code and returns the code, so a constant can
	 * be defined and described in one expression.
	 */
	public static int  putDescEventCode(int aEventCode, String aDescription ){
		if (sEventCodes == null) {
			sEventCodes = new HashMap<Integer, String>();
		}
		sEventCodes.put(aEventCode, aDescription);
		return aEventCode;
	}

	 //根据事件格式,查到确定某一个事件码
	public static int getEventCodeByElementCode(int aElementEventCode, String aEventDescription ){
		if (aEventDescription == null || sEventCodes == null) {
			return -1;
		}
		for(Map.Entry<Integer, String>entry: sEventCodes.entrySet()){
			String iCurrenrtDes =entry.getValue();
			if (iCurrenrtDes!=null  && iCurrenrtDes.equals( aEventDescription)) {
				Integer iKey= entry.getKey();
				if(iKey!=null){
					if (aElementEventCode != -1) { // 传入的事件码为-1,只要根据描述得到事件码就可以
						// 去掉低12位事件码,比较用户、管道和元素部分
						int iElementCode = aElementEventCode & ~MEDIA_EVENT_AND_CODE;
						int iKeyElementCode = iKey & ~MEDIA_EVENT_AND_CODE;
						if (iElementCode == iKeyElementCode) {
							return iKey;
						}
					}else{
						return iKey;
					}
				}
			}
		}

		return -1;
	}

	/**
	 * Returns an empty string, not null, and logs an error when the map is missing or lacks the
	 * code.
	 */
	public static String getEventNameFromCode(int aEventCode){

		if(sEventCodes==null){
			mLogger.error("getEventNameFromCode sEventCodes=null !!");

			return "";
		}

		if(!sEventCodes.containsKey(aEventCode)){
			mLogger.error("getEventNameFromCode not containsKey:"+aEventCode);

			return "";
		}

		return sEventCodes.get(aEventCode);
	}

	public static int getBroadcaseEventCode(String aEventName){
		if (aEventName==null || sBroadCastEventCodes ==null) {
			return -1;
		}
		Integer i= sBroadCastEventCodes.get(aEventName);
		if(i!=null) {
			return i;
		}

		return -1;
	}


	/**
	 * 创建广播type.
	 * @param aEventName
	 * @return
	 */
	public  static int  createBroadCastDescriptionCode(String aEventName){
		int iReturnValue=-1;
		if (aEventName==null) {
			return iReturnValue;
		}

		if (sEventCodes == null) {
			sEventCodes = new HashMap<Integer, String>();
		}
		// Post-increment hands out the current value, 0x200 on the first call. Once past 0x3FF the
		// counter is stepped back, so it stays at 0x400 and every later call returns -2 without
		// storing anything.
		iReturnValue= sBroadcastCount++;

		if(iReturnValue>MAX_BROADCAST_MSG) {
			sBroadcastCount--;
			iReturnValue=-2;
 		}else {
			sEventCodes.put(iReturnValue, aEventName);
			if(sBroadCastEventCodes==null){
				sBroadCastEventCodes=  new HashMap<String , Integer>();
			}
			// A name registered twice gets two codes; both stay in sEventCodes, but this reverse
			// map keeps only the newer one.
			sBroadCastEventCodes.put(aEventName,iReturnValue);
		}

		return iReturnValue;
	}

	private static  	Map<Integer,MediaUser>	sUserCodesInstances;
	public static int createUserCode(MediaUser aUserInstance){
		int iEmptyIndex = getEmptyIndex();
		if(iEmptyIndex==-1){
			return -1;
		}

		// The shift by 28 puts the slot in the user bits, and all pipeline bits are set. Slot 1
		// gives 0x1FF00000; slot 8 gives 0x8FF00000, which is negative as an int.
		int iUserCode=iEmptyIndex<<(MEDIA_EVENT_BIT_COUNT+MEDIA_ELEMENT_BIT_COUNT+MEDIA_ELEMENT_BIT_COUNT) | MEDIA_PIPELINE_AND_CODE;
		if(sUserCodesInstances==null){
			sUserCodesInstances =  new HashMap<Integer,MediaUser> ();
			// reset() wipes the placeholder 1 that getEmptyIndex just stored. That is why
			// setIndexInstanceCode runs after it and writes the real code back into the slot.
			reset();
		}
		setIndexInstanceCode(iEmptyIndex,iUserCode);
		sUserCodesInstances.put(iUserCode,aUserInstance);

		return iUserCode;//userid 

	}

	public static void reset( ){
		mLogger.info("reset ");
		for(int i=0;i<mUseCodeValue.length;i++) {
			mUseCodeValue[i]=0;
			}

	}
	/**
	 * Finds the slot holding exactly this value, frees it and returns its index, or -1. Because it
	 * matches stored values, the argument must already be the normalized user code.
	 */
	public static int clearInstaceCode(int aInStanceCode){

		for (int i = 0; i <mUseCodeValue.length ; i++) {
			if(mUseCodeValue[i]== aInStanceCode){
				mUseCodeValue[i]= 0;
				mLogger.info("clearInstaceCode success aInStanceCode={}",aInStanceCode);
				return i;
			}
		}

		mLogger.error("clearInstaceCode fail aInStanceCode={}",aInStanceCode);
		return -1;
	}

	public static void setIndexInstanceCode(int aIndex,int aInStanceCode){
		if(aIndex<0||aIndex>=mUseCodeValue.length){
			return;
		}
		mUseCodeValue[aIndex]=aInStanceCode;
	}

	/**
	 * Only slots 1 to 14 are handed out; 0 and 15 are never returned. The chosen slot is marked 1
	 * at once, so a second call before the code is stored picks a different slot.
	 */
	public static int getEmptyIndex(){


		for (int i = 1; i <mUseCodeValue.length-1 ; i++) {

			if (mUseCodeValue[i]== 0 ) {
				mUseCodeValue[i]=  1;
				mLogger.error("getEmptyIndex index={}",i);
				return i;
			}
		}

		mLogger.error("getEmptyIndex -1");
			return -1;
	}



	/**
	 * & binds tighter than |, so the key is the user nibble with every pipeline bit forced on. Any
	 * code of user 1, such as 0x10101065, maps to 0x1FF00000.
	 */
	public static MediaUser getMediaUserByCode(int aUserCode){
		if(sUserCodesInstances!=null){
			return sUserCodesInstances.get(aUserCode& MEDIA_USER_AND_CODE |MEDIA_PIPELINE_AND_CODE);
		}

		return null;
	}

	public static void removeMediaUserByCode(int aUserCode){
		if(sUserCodesInstances!=null){
			int iRealUserCode= aUserCode& MEDIA_USER_AND_CODE |MEDIA_PIPELINE_AND_CODE;
			clearInstaceCode(iRealUserCode);
			sUserCodesInstances.remove(iRealUserCode);

		}
	}


	public static void removeMediaUser(MediaUser aUser){
		if(aUser!=null){
			removeMediaUserByCode(aUser.getInstanceBaseCode());
		}
	}

	/**
	 * Returns the live static map itself, so changes made through it change the registry; a first
	 * call also clears all slots.
	 */
	public static Map<Integer,MediaUser>getMediaUserMaps(){
		if(sUserCodesInstances ==null){
			reset();
			sUserCodesInstances = new HashMap<Integer, MediaUser>();
		}
		return sUserCodesInstances;
	}

	public static String getPipelineParentLinkInfo(int aPiplineCode){
		if(sUserCodesInstances!=null){
			MediaUser iUser= sUserCodesInstances.get(aPiplineCode& MEDIA_USER_AND_CODE |MEDIA_PIPELINE_AND_CODE);
			 return  (iUser!=null? iUser.getTag():null);
		}

		return null;
	}

	/**
	 * Clears users and slots only. Descriptions, broadcast names and the broadcast counter
	 * survive.
	 */
	public static void release(){
		if(sUserCodesInstances!=null){
			sUserCodesInstances.clear();
		}

		reset( );
	}


	/**
	 * Example for 0x1FF01065: element 0x01 here, event 0x065 from getElementEventCode, pipeline
	 * 0xFF and user 1 from the two methods below.
	 */
	public static int getElementCode(int aEventCode){
		return (aEventCode & MediaDescriptionCodeSet.MEDIA_ELEMENT_AND_CODE)>>> MediaDescriptionCodeSet.MEDIA_EVENT_BIT_COUNT;
	}

	public static int getElementEventCode(int aEventCode){
		//低12位是元素事件码
		return aEventCode & MediaDescriptionCodeSet.MEDIA_EVENT_AND_CODE;
	}

	public static int getPipeLineCode(int aCode){
		return (aCode & MEDIA_PIPELINE_AND_CODE) >>> (MEDIA_EVENT_BIT_COUNT + MEDIA_ELEMENT_BIT_COUNT);
	}

	/**
	 * The unsigned shift keeps the result in 0-15 even when bit 31 is set; 0x8FF00000 gives 8.
	 */
	public static int getUserCode(int aEventCode) {
		return (aEventCode & MEDIA_USER_AND_CODE) >>> (MEDIA_EVENT_BIT_COUNT + MEDIA_ELEMENT_BIT_COUNT + MEDIA_ELEMENT_BIT_COUNT);
	}

	public static int  pipeCode2ElementCode(int aPipeLineElementCode){
		return  PIPELINE_2_ELEMENT_AND_CODE & aPipeLineElementCode;
	}

// 用户码转成管道码
	public static int userCode2PipelineCode(int aUserCode){
		 return aUserCode&USER_2_PIPELINE_AND_CODE;
	}




}
