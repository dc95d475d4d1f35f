/*
 * Maps between boolean and int states: only STATE_TRUE reads as true, so STATE_INVALID and
 * STATE_FALSE both read as false.
 */
package com.tencent.now.od.logic.common;

public class ODStateHelper {
    public final static int STATE_INVALID = -1;
    public final static int STATE_FALSE = 0;
    public final static int STATE_TRUE = 1;

    public static boolean getBooleanState(int state) {
	return state == STATE_TRUE;
    }

    public final static int getIntState(boolean state){
	return state ? STATE_TRUE : STATE_FALSE;
    }
}
