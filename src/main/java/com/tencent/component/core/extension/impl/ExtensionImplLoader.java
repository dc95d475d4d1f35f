/*
 * Maps extension point ids to IExtension implementations from two sources: class names read from
 * an XML resource, and objects registered at runtime. On each call, configured classes get fresh
 * instances built by reflection; each instance runs onCreate, process and onDestroy once and is
 * then dropped. Registered objects persist until removed and get process on every call. The XML is
 * parsed on the first call rather than at construction, and each point's no-arg constructors are
 * cached after its first use, so class names are resolved only once.
 */
package com.tencent.component.core.extension.impl;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;
import com.tencent.component.core.log.LogUtil;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ExtensionImplLoader {
	
	final String TAG = "ExtensionParser";
	
	Context context;
	int xmlId;
	
	/**
	 * Set by call once parsePoints has run, even if parsing threw, so call reads the resource at
	 * most once.
	 */
	boolean init = false;
	
	public ExtensionImplLoader(Context context ,int xmlId){
		this.context = context;
		this.xmlId = xmlId;
	}
	
	/**
	 * Point id to class names from the XML; createExtension removes an id's entry after trying its
	 * classes once.
	 */
	ConcurrentHashMap<String, Set<String>> clsPathFromConfig = new ConcurrentHashMap<String, Set<String>>();
	/**
	 * Point id to cached no-arg constructors, filled by buildObject(String,String); once an id has
	 * an entry here, its instances are built from it instead of from class names.
	 */
	ConcurrentHashMap<String, Set<Constructor<?>>> clsConstructFromConfig = new ConcurrentHashMap<String, Set<Constructor<?>>>();
	/**
	 * Point id to objects added through addImpl; unlike configured instances they outlive a call.
	 */
	ConcurrentHashMap<String, Set<IExtension>> objectFromRegister = new ConcurrentHashMap<String, Set<IExtension>>();

	public void call(String pointId,ExtensionData data){
		if(!init){
			parsePoints(xmlId);
			init = true;
		}
		
		// Fresh instances that have already had onCreate; each is processed, destroyed and removed
		// from this local set, so nothing keeps a reference to it.
		Set<IExtension> set = createExtension(pointId);
		if(set != null){
			Iterator<IExtension> it = set.iterator();
			while(it.hasNext()){
				IExtension ext = it.next();
				if(ext != null){
					ext.process(data);
					ext.onDestroy();
					it.remove();
				}
			}
			
		}
		
		Set<IExtension> reg = objectFromRegister.get(pointId);
		Set<IExtension> copy = null;
		if (reg != null) {
			// Iterating a copy lets an extension's process add or remove registrations without a
			// ConcurrentModificationException from this loop.
			copy = new HashSet<IExtension>(reg);
		}
		
		if(copy != null){
			Iterator<IExtension> itt = copy.iterator();
			while(itt.hasNext()){
				IExtension ext = itt.next();
				if(ext != null){
					ext.process(data);
				}
			}
		}
		
	}
	
	/**
	 * Walks the pull parser events. For each Point start tag, the tag's text is added under its id
	 * attribute; for example, <Point id="a">x.Y</Point> adds x.Y to the set for a. Empty text is
	 * skipped, and any exception stops parsing but keeps what was already collected.
	 */
	void parsePoints(int xmlResId){
		LogUtil.v(TAG, "parse xml extension begin...");
		try {
			Resources themedResources = context.getResources();
			XmlResourceParser xpp = themedResources.getXml(xmlResId);
			while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (xpp.getEventType() == XmlPullParser.START_TAG) {
					if ("Point".equals(xpp.getName())) {
						String id = xpp.getAttributeValue(null,"id");
						String clsPath = xpp.nextText();
						if(clsPath!=null && !"".equals(clsPath) ){
							LogUtil.v(TAG, "point id: " + id + ", cls path: " + clsPath);
							Set<String> set = clsPathFromConfig.get(id);
							if(set==null){
								set = new HashSet<String>();
								clsPathFromConfig.put(id, set);
							}
							set.add(clsPath);
						}
					}
				}
				// After nextText the parser sits on the END_TAG, and this step moves past it.
				xpp.next();
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		
		LogUtil.e(TAG, "total points " + clsPathFromConfig.size());
		
	}
	
	/**
	 * Returns new instances for the point, each with onCreate called, or null when none could be
	 * built. Cached constructors are used when present. Otherwise the XML class names are
	 * resolved, which also fills the constructor cache. Example: the first call for point a loads
	 * x.Y and caches its constructor; later calls go straight to that constructor.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	Set<IExtension> createExtension(String pointId){
		
		Set<IExtension> set = null;
		
		
		Set<Constructor<?>> cons_set = clsConstructFromConfig.get(pointId);
		if(cons_set != null){
			Iterator<Constructor<?>> itt = cons_set.iterator();
			while(itt.hasNext()){
				Constructor<?> cons = itt.next();
				IExtension also = buildObject(cons);
				if(also != null){
					also.onCreate(context);
					if(set == null){
						set = new HashSet<IExtension>();
					}
					set.add(also);
				}
			}
		}else{
		
			Set<String> strClssets = clsPathFromConfig.get(pointId);
			if(strClssets != null){
				Iterator<String> it = strClssets.iterator();
				while(it.hasNext()){
					String path = it.next();
					IExtension also = buildObject(pointId, path);
					if(also != null){
						also.onCreate(context);
						if(set == null){
							set = new HashSet<IExtension>();
						}
						set.add(also);
					}
				}
				// The names are removed even when some failed, so a class that could not be loaded
				// or had no public no-arg constructor is never tried again.
				clsPathFromConfig.remove(pointId);
			}
			
		}
		
		return set;
	}
	
	/**
	 * Loads the class by name, caches its public no-arg constructor under the point id, then
	 * builds one instance. A failed class or constructor lookup is logged, returns null and caches
	 * nothing.
	 */
	IExtension buildObject(String pointId,String clsStr){
		
		if(clsStr!=null && pointId != null){
				try {
					Class cls = Class.forName(clsStr);
					if(cls!=null){
						Constructor<?> cons = cls.getConstructor();
						Set<Constructor<?>> consSet = clsConstructFromConfig.get(pointId);
						if(consSet == null){
							consSet = new HashSet<Constructor<?>>();
							clsConstructFromConfig.put(pointId, consSet);
						}
						consSet.add(cons);
						return buildObject(cons);
					}
						
				} catch (Exception e) {
					LogUtil.e(TAG, e.getMessage());
				}
				LogUtil.e(TAG, "create extension impl: "+clsStr + "fail");
				return null;
		}
		return null;
	}
	
	/**
	 * Invokes the no-arg constructor. A class that is abstract, is not an IExtension, or throws in
	 * its constructor is logged and gives null.
	 */
	IExtension buildObject(Constructor<?> cons){
		if(cons!=null){
			try {
				IExtension ex = (IExtension)cons.newInstance();
				if(ex != null){
					return ex;
				}
			} catch (IllegalAccessException e) {
				LogUtil.e(TAG, e.getLocalizedMessage());
			} catch (InstantiationException e) {
				LogUtil.e(TAG, e.getLocalizedMessage());
			} catch (InvocationTargetException e) {
				LogUtil.e(TAG, e.getLocalizedMessage());
			} catch (ClassCastException e) {
				LogUtil.e(TAG, e.getLocalizedMessage());
			}
		}
		return null;
	}
	
	/**
	 * Null id or impl is ignored. onCreate runs before the add, so an object registered twice
	 * under one id gets onCreate twice but is stored once.
	 */
	public void addImpl(String id, IExtension impl){
		if(id!=null && impl!=null){
			LogUtil.v(TAG, "add extension: "+impl.getClass());
			Set<IExtension> set = objectFromRegister.get(id);
			if(set==null) {
				set = new HashSet<IExtension>();
				objectFromRegister.put(id,set);
			}
			impl.onCreate(context);
			set.add(impl);
		}
	}
	
	/**
	 * onDestroy runs whenever the id has a set, even if impl was never in it; if the id has no
	 * set, impl is left untouched.
	 */
	public void removeImpl(String id, IExtension impl){
		if(id!=null && impl!=null){
			Set<IExtension> set = objectFromRegister.get(id);
			if(set!=null){
				impl.onDestroy();
				set.remove(impl);
			}
		}
	}

}
