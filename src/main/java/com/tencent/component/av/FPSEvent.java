/*
 * Event holding one integer type code, set at construction.
 */
package com.tencent.component.av;

public class FPSEvent {
  
	public int type = 0;
	
	  public FPSEvent(int type) { 
		  this.type = type;
	  }
}
