/*
 * Keeps a per-instance map from type strings to fully qualified class names, and getRegistObj
 * turns a type into a new object by reflection. registMediaClass throws on null arguments or a
 * class that cannot be loaded. An unregistered type or a failed instantiation yields null after
 * logging. The map is created on first registration and is not shared between instances.
 */
package com.valbetec.mediacommon;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaRegistryBase {
    static final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + MediaRegistryBase.class.getName());

    protected String TAG = "MediaUserRegistry";
    private HashMap <String , String> mRegistry;

    protected Object getRegistObj(String aType){
        return  getInstanceFromClassName(getClassName(aType));
    }

    protected Object  getInstanceFromClassName(String aClassName  ){
        Object iObj=null;

        // Class.newInstance needs an accessible no-argument constructor; the access and
        // instantiation failures are logged and leave the result null.
        if(aClassName!=null && checkClassIsExit(aClassName)) {
            try {
                iObj = Class.forName(aClassName).newInstance();
            } catch (ClassNotFoundException e) {
                mLogger.error("getUserObj|ClassNotFoundException->" + aClassName);
                mLogger.error("exception:",e);

            } catch (IllegalAccessException e) {
                mLogger.error("getUserObj|IllegalAccessException->" + aClassName);
                mLogger.error("exception:",e);

            } catch (InstantiationException e) {
                mLogger.error("getUserObj|InstantiationException->" + aClassName);
                mLogger.error("exception:",e);

            }
        }
        return iObj;

    }


    /*
	 * 资源使用完成后，将注册信息清空
	 * */
    public void clearMediaRegistry( ) {
        if(mRegistry!=null){
            mRegistry .clear();
        }


    }


    public void registMediaClass(String aType, String aClassName)
            throws Exception {
        if(aType ==null||aClassName==null){
            String iMessage="type or className is null.type:"+aType+",className:"+aClassName;
            mLogger.error(iMessage);
            throw new Exception(iMessage);
        }

        if(!checkClassIsExit(aClassName)){
            String iMessage = "className not found:"+aClassName;
            mLogger.error(iMessage);
            throw new Exception(iMessage);
        }

        if(mRegistry ==null){
            mRegistry = new HashMap<String, String> ();
        }

        // Registering an existing type replaces its class name.
        mRegistry.put(aType,aClassName);

        mLogger.info("RegistMediaClass successful:"+aType +"-->"+aClassName);

    }

    public void unregistMediaClass(String aType) {
        if(mRegistry!=null){
            mRegistry.remove(aType);
        }


    }

    /**
     * Every class is assignable to Object, so this is true whenever Class.forName can load the
     * name; loading also runs the class's static initialisers.
     */
    protected boolean checkClassIsExit(String aClassName ) {
        if(aClassName==null ) return false;
        try {
            if(Object.class.isAssignableFrom(Class.forName(aClassName))){
                return  true;
            }
        } catch (ClassNotFoundException e) {
            mLogger.error("checkClassIsExit:"+aClassName+" is not found.");
        }
        return false;
    }

    /**
     * Returns null for an unregistered type or before anything has been registered.
     */
    protected String  getClassName( String aType){
        if(mRegistry!=null&&mRegistry.containsKey(aType)){

            return mRegistry.get(aType);
        }
        return null ;
    }

}
