/*
 * Loads room configuration from the config_room.json asset on creation, keeping one record per
 * entry that pairs an integer room type with a factory class name. A lookup by room type loads
 * that class by reflection, creates it with its no-argument constructor and calls
 * createRoomProvider or createRoomBootstrap(int) on it. A lookup returns null when the list is
 * empty or destroyed, when no entry matches, or when reflection fails. The first matching entry
 * that builds without an exception decides the result.
 */
package com.tencent.extroom.roomframework;

import android.content.Context;

import com.tencent.biz.common.util.Util;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.extroom.roomframework.room.ExtBaseBootstrap;
import com.tencent.hy.common.utils.StringUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.util.IOUtils;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtRoomConfigCenter implements RuntimeComponent
{
    private static final String TAG = "ExtRoomConfigCenter";
    /**
     * Filled once by parseConfig in onCreate and set to null in onDestroy, which both lookups
     * check for.
     */
    private ArrayList<RoomConfigModel> mRoomConfigList;
    
    @Override
    public void onCreate(Context context)
    {
        mRoomConfigList = new ArrayList<RoomConfigModel>();
        parseConfig();
    }

    @Override
    public void onDestroy()
    {
        mRoomConfigList.clear();
        mRoomConfigList = null;
    }
    
    private void parseConfig()
    {
        InputStream is = null;
        // Starts empty, so any read failure leaves nothing to parse and the list stays empty.
        String configContent = "";
        try
        {
            is = AppRuntime.getContext().getAssets().open("config_room.json");
            configContent = Util.readFile(is);
            // A null read result is normalised to empty so the isEmpty check below skips parsing.
            if (null == configContent) {
                configContent = "";
            }
        }
        catch (Exception e)
        {
            LogUtil.printStackTrace(e);
        }
        finally
        {
            // Runs on every path, including when reading threw.
            IOUtils.closeQuietly(is);
        }
        if(!StringUtil.isEmpty(configContent))
        {
            JSONObject jsonObject = null;
            try
            {
                jsonObject = new JSONObject(configContent);
                // Expects a root object whose "rooms" array holds objects with an int "roomtype"
                // and a string "factory". A missing key or wrong type throws JSONException, which
                // ends parsing but keeps the entries already added; e.g. if the third entry lacks
                // "factory", only the first two remain.
                JSONArray jsonArray = jsonObject.getJSONArray("rooms");
                for(int i=0; i<jsonArray.length(); i++)
                {
                    RoomConfigModel configModel = new RoomConfigModel();
                    // jsonObject is reused for each entry once the root is no longer needed.
                    jsonObject = jsonArray.getJSONObject(i);
                    configModel.roomType = jsonObject.getInt("roomtype");
                    configModel.factory = jsonObject.getString("factory");
                    LogUtil.i(TAG, "roomtype = , factory = " + configModel.factory);
                    mRoomConfigList.add(configModel);
                }
            } catch (JSONException e)
            {
                LogUtil.printStackTrace(TAG, e);
            }
        }
    }
    
    public ExtBaseBootstrap getRoomBootstrap(int roomType, int version)
    {
        // This check also covers a call after onDestroy, which nulls the list.
        if(null == mRoomConfigList || mRoomConfigList.size() == 0)
        {
            return null;
        }

        for(RoomConfigModel roomConfigModel : mRoomConfigList)
        {
            if(roomConfigModel.roomType == roomType)
            {
                try
                {
                    LogUtil.e(TAG, "getRoomBootstrap---factory = " + roomConfigModel.factory);
                    // The name must be a loadable, fully qualified class with an accessible
                    // no-argument constructor; otherwise the exception is logged and the loop
                    // moves on to later entries with the same room type.
                    Class<?> factoryClass = Class.forName(roomConfigModel.factory);
                    Object objRoomFactory = factoryClass.newInstance();
                    
                    // getDeclaredMethod finds only a method declared on the factory class itself,
                    // not one it inherits; version is passed as its single int argument.
                    Method method = factoryClass.getDeclaredMethod("createRoomBootstrap", int.class);
                    Object objRoomBootstrap = method.invoke(objRoomFactory, version);
                    if(objRoomBootstrap instanceof ExtBaseBootstrap)
                    {
                        return (ExtBaseBootstrap) objRoomBootstrap;
                    }else{
                        LogUtil.e(TAG, "getRoomBootstrap---is Not Instance of ExtBaseBootstrap");
                    }
                    // A created object of the wrong type stops the search, so later entries for
                    // the same room type are not tried and null is returned.
                    break;
                } catch (Exception e)
                {
                    LogUtil.printStackTrace(TAG, e);
                }
            }
        }
        
        return null;
    }
    
    public IRoomProvider getRoomProvider(int roomType)
    {
        if(null == mRoomConfigList || mRoomConfigList.size() == 0)
        {
            return null;
        }
        
        for(RoomConfigModel roomConfigModel : mRoomConfigList)
        {
            if (roomConfigModel.roomType == roomType) 
            {
                try
                {
                    
                    LogUtil.e(TAG, "getRoomProvider---provider = " 
                                + roomConfigModel.factory);
                    Class<?> factoryClass =
                            Class.forName(roomConfigModel.factory);
                    Object obj = factoryClass.newInstance();
                    
                    Method method = 
                            factoryClass.getDeclaredMethod("createRoomProvider");
                    Object roomProvider = method.invoke(obj);
                    if(roomProvider instanceof IRoomProvider)
                    {
                        return (IRoomProvider) roomProvider;
                    }else
                    {
                        LogUtil.e(TAG, "getRoomProvider---is Not Instance of IRoomProvider");
                        return null;
                    }
                    
                } catch (Exception e)
                {
                    // Failures here go to printStackTrace instead of LogUtil, and the loop
                    // continues with later entries of the same room type.
                    e.printStackTrace();
                }
            }
        }
        
        return null;
    }
}
