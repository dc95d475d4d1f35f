/*
 * Reads device identity and hardware facts, keeping results in instance fields so later calls skip
 * the system queries. getDeviceID folds the Android ID, IMEI and SIM serial into a UUID-shaped hex
 * string. getIMEI keeps its first non-empty answer, and getCpuNumbers keeps its first positive
 * count.
 */
package com.tencent.component.appx.utils.imple;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.component.appx.utils.inter.IAppDevice;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.UUID;

public class AppDevice implements IAppDevice{
	Context context;
	private static final String TAG = "AppDevice";
	
	/**
	 * Caches: null or -1 means not yet computed.
	 */
	String sImei = null;
	String deviceId = null;
	int cpuNums = -1;
	
	public AppDevice(Context ctx) {
		context = ctx;
	}
	
	@Override
	public String getDeviceID() {
		if(deviceId == null) {
			String v = "";
			if (!TextUtils.isEmpty(v)) {
				deviceId = v;
				return v;
			}
			
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String androidId = "";
			String imei = "";
			String sn = "";
			try {
				// 需要 android.permission.READ_PHONE_STATE 权限
				imei = "" + tm.getDeviceId();
				sn = "" + tm.getSimSerialNumber();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				androidId = ""	+ android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}catch(Exception ex){
				// If the Android ID cannot be read, the IMEI string takes its place in the hash.
				androidId = imei;
			}
			
			// The high 64 bits come from the Android ID hash; the low 64 bits put the IMEI hash in
			// the top 32 bits and OR in the SIM serial hash.
			UUID deviceUuid = new UUID(androidId.hashCode(), ((long) imei.hashCode() << 32) | sn.hashCode());
			String id = deviceUuid.toString();
			
			
			// With the dashes removed the ID is 32 lowercase hex digits.
			id = id.replaceAll("-", "");
			deviceId = id;
		}
		
		return deviceId;
	}

	@Override
	public String getIMEI() {
		// An empty value as well as null triggers a query, so a device that returns nothing is
		// asked again on each call.
		if(TextUtils.isEmpty(sImei)) {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				sImei = telephonyManager.getDeviceId(); 
			} catch (Exception e) {
				e.printStackTrace();
			}
			 
			if(TextUtils.isEmpty(sImei)) {
				sImei = "";
			}
		}
		return sImei;
		
	}

	@Override
	public String getDeviceModel() {
		Build prop = new Build();
		return prop.MODEL;
	}

	@Override
	public String getDeviceName() {
		Build prop = new Build();
		return prop.BRAND;
	}
	/**
	 * Accepts names such as cpu0 or cpu12; the bare name cpu also passes, because the digit loop
	 * runs zero times for it.
	 */
	private static final FileFilter CPU_FILTER = new FileFilter() {
		@Override
		public boolean accept(File pathname) {
			String path = pathname.getName();
			// 匹配 "cpu" 后跟纯数字的目录名
			if(path.startsWith("cpu")) {
				for(int i = 3; i < path.length(); i++) {
					if(path.charAt(i) < '0' || path.charAt(i) > '9') {
						return false;
					}
				}
				return true;
			}
			return false;
		}
	};
	/**
	 * Count of one used when the CPU directory cannot be listed.
	 */
	private static final int DEVICEINFO_UNKNOWN = 0x0001;
	
	@Override
	public int getCpuNumbers() {
		int cpunums = cpuNums;
		// Only a positive count is reused, so the initial -1 forces the directory scan on the
		// first call.
		if(cpunums > 0) {
			return cpunums;
		}
		
		try {
			// listFiles returns null when the path cannot be listed, and the NullPointerException
			// that follows is caught below.
			cpunums = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
		}catch(SecurityException e) {
			cpunums = DEVICEINFO_UNKNOWN;
		}catch(NullPointerException e) {
			cpunums = DEVICEINFO_UNKNOWN;
		}
		
		cpuNums = cpunums;
		return cpunums;
	}
	
	@Override
	public List<String> getIMEIList(){
		return null;
	}
	
	

}
