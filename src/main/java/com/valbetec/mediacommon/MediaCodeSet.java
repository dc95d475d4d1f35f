/*
 * Integer codes shared across the SDK: small SDK-level message codes, plus full 32-bit codes in
 * the user/pipeline/element/event layout that MediaDescriptionCodeSet splits with its masks.
 */
package com.valbetec.mediacommon;

/**
 1、一级事件码MediaDescEventCode

 2、二级事件码，MediaUserCode：
 clearInstaceCode ： 清楚逻辑代码 通过instance,解析出来对应的index

 3、三级事件码,MediaPipelineCode
 MediaElementCode ：元素逻辑码
 MediaElementEventCode ：元素事件码

 4、四级事件码，MediaElementEventCode
 */

public class MediaCodeSet {
	/**
	 * ==========================================================
	 * SDK 层消息码
	 * ==========================================================
	 */
	public final static int CREATE_USER			=	0x0;
	public final static int CREATE_PIPELINE	=	0x1;
	public final static int CREATE_ELEMENTS 	=	0x2;
	@Deprecated
	public final static int SET_ELEMENT_JSONARR=	0x3;
	public final static int SET_PIPELINE_JSONARRA=0x4;

	public final static int DELETE_USER			=	0x5;
	public final static int SET_SEAT=0x6;
	public final static int GET_SEAT=0x7;

	public final static int SET_COLLECTOR=101;
	public final static int SET_MEDIABUFF_TYPE=102;
	public final static int SET_MEDIABUFF_DESC=103;

	public final static int SET_PROCESSOR=201;

	public final static int SET_TERMINTOR=301;


	public static final int CAP_ELEMENT_CLASSCODE=0x1;
	/**
	 * Splits as user 0x1, pipeline 0x01, element 0x01, event 0. SET_CAPTURE_COLLECTOR adds 101
	 * (0x65) to the event field, giving 0x10101065.
	 */
	public static final int CAP_ELEMENT_EVENTCODE=0x10101000;
	public static final int SET_CAPTURE_COLLECTOR=CAP_ELEMENT_EVENTCODE+101;

	//管道代码
	public static final int UPLOAD_PIPELINE_CLASSCODE =1;
	/**
	 * Splits as user 0x1, pipeline 0x01, element 0xFF, event 0; adding 0x2 gives 0x101FF002.
	 */
	public static final int UPLOAD_PIPELINE_EVENTCODE = 0x101FF000;
	public static final int  UPLOAD_PIPELINE_CREATE_ELEMENT =UPLOAD_PIPELINE_EVENTCODE+0x2;

	/**
	 * ==========================================================
	 * 基础事件码
	 * ==========================================================
	 */
	public final static int MGROUP_BASE_CODE=0xF0000000;

	/**
	 * Same value as MGROUP_BASE_CODE. Bit 31 is set, so as a Java int it is negative (-268435456).
	 */
	public final static int ANCHOR_MGROUP_CREATE_USER=0xF0000000;
	public final static int ANCHOR_BASE_CODE=0x1FF00000;
	public final static int ANCHOR_USER =1<<0;
	/**
	 * 0x1FF00000 | 0x1 = 0x1FF00001; the base equals the user code that createUserCode builds for
	 * slot 1.
	 */
	public final static int ANCHOR_USER_CREATE_PIPELINE =ANCHOR_BASE_CODE | CREATE_PIPELINE;

}
