/*
 * Lets an extension register under a point id and remember that id, so unRegister removes the same
 * entry.
 */
package com.tencent.component.core.extension;

public abstract class ExtensionBaseImpl implements IExtension{
	
	String pointId;
	
	public void register(String pointId){
		this.pointId = pointId;
		ExtensionCenter.register(pointId, this);
	}
	
	public void unRegister(){
		ExtensionCenter.unRegister(pointId, this);
	}

}
