/*
 * Base for classes that carry a tag string and an integer instance code. release() does nothing,
 * and getIndexOfParent() returns 0 unless a subclass overrides it.
 */
package com.valbetec.mediacommon;

//  大部分类的基类
public class MediaCell {
	protected int getIndexOfParent(){ return  0;}

	protected int		mInstacneBaseCode;	// 流水号

	protected String 	mTag;				//!< 实例的标签，外部可赋值

	public void	setTag( String aTag )	{mTag=aTag;}
	public String getTag(){return mTag;}

	public int getInstanceBaseCode() {
		return mInstacneBaseCode;
	}

	public void setInstanceBaseCode(int mInstacneBaseCode) {
		this.mInstacneBaseCode = mInstacneBaseCode;
	}

	/**
	 * 释放资源
	 */
	public void release(){

	}
}
