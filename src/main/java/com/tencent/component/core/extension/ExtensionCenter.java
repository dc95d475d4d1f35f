/*
 * Static front over one shared ExtensionImplLoader. init must run first, because callExtension and
 * register use the loader without a null check, while unRegister skips quietly when it is absent.
 */
package com.tencent.component.core.extension;

import android.content.Context;

import com.tencent.component.core.extension.impl.ExtensionImplLoader;

public class ExtensionCenter {
	
	static ExtensionImplLoader parser;
	
	public static void init(Context context, int xml){
		// Later init calls are ignored and keep the first context and resource id.
		if(parser == null){
			parser = new ExtensionImplLoader(context,xml);
		}
	}
	
	public static void callExtension(String pointId,ExtensionData data){
		parser.call(pointId,data);
	}
	
	public static void register(String pointId, IExtension impl){
		parser.addImpl(pointId, impl);
	}
	
	public static void unRegister(String pointId, IExtension impl){
		if(parser != null){
			parser.removeImpl(pointId, impl);
		}
	}

}
