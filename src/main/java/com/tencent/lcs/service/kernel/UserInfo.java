/*
 * Holds user profile fields as a runtime component: fill copies them into a Bundle under
 * KEY_USER_* keys, and clean resets part of them.
 */
package com.tencent.lcs.service.kernel;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.core.runtime.impl.RuntimeComponent;

public class UserInfo implements RuntimeComponent{
	public String name;
	public String headKey; 
	public String headUrl;
	public int gender;
	public long timestamp;
	public String userSign;
	public int userType;
	public int userPrivilege;
	public int userFlag;
	public int userSource;
	public long utctime;
	

	/**
	 * Unlike CoreInfo.fill, null strings are written too, so every key is present, possibly mapped
	 * to null.
	 */
	public void fill(Bundle bd) {
		bd.putString("KEY_USER_NAME", name);
		bd.putString("KEY_USER_HEADKEY", headKey);
		bd.putString("KEY_USER_HEADURL", headUrl);
		bd.putLong("KEY_USER_TIMESTAMP", timestamp);
		bd.putInt("KEY_USER_GENDER", gender);
		bd.putString("KEY_USER_USERSIGN", userSign);
		bd.putInt("KEY_USER_USERTYPE", userType);
		bd.putInt("KEY_USER_USERPRIVILEGE", userPrivilege);
		bd.putInt("KEY_USER_USERFLAG", userFlag);
		bd.putInt("KEY_USER_USERSOURCE", userSource);
		bd.putLong("KEY_USER_UTCTIME", utctime);
	}
	
	/**
	 * Resets only the four strings and timestamp; gender, utctime and the four user int fields
	 * keep their values.
	 */
	public void clean(){
		name=null; 
		headKey=null;
		headUrl=null;
		timestamp=0;
		userSign=null;
	}

	@Override
	public void onCreate(Context context) {
		
	}

	@Override
	public void onDestroy() {
		
	}
}
