/*
 * Media control event carrying an int type code, such as the pause and resume constants below.
 */
package com.tencent.component.av;

public class MediaCtrlEvent {
  
	public static final int PAUSE_VIDEO = 0;
	public static final int PAUSE_AUDIO = 1;
	public static final int RESUME_AUDIO = 2;
	
	public int type = -1;
	
	  public MediaCtrlEvent(int type) { 
		  this.type = type;
	  }
}
