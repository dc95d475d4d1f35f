/*
 * Event that stores liveType as the constructor argument minus one, so 5 gives 4.
 */
package com.tencent.component.av;

public class VideoRecoverEvent {
  
	public int liveType;
	
	  public VideoRecoverEvent(int orignalType) { 
		  liveType = orignalType - 1;
	  }
}
