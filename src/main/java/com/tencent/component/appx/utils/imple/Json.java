/*
 * Reads typed values from JSON and returns a caller-supplied default instead of throwing. Every
 * getter has a JSONObject form that does the lookup and a String form that parses the text into a
 * new JSONObject and delegates to it. The long, int and double getters also have primitive-default
 * forms that box the default and delegate to the boxed form. The default comes back when the
 * object is null, the key or text is null, empty or only spaces, parsing fails, or the key is
 * absent or cannot be read as the requested type. The static isPrintException flag decides for all
 * callers whether caught JSONExceptions are printed.
 */
package com.tencent.component.appx.utils.imple;

import android.text.TextUtils;

import com.tencent.component.appx.utils.inter.IAppJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json implements IAppJson
{
	/**
	 * Static, so setting it affects every caller at once. When true, each JSONException a getter
	 * swallows is printed with printStackTrace before the default is returned; when false,
	 * failures are silent.
	 */
	public static boolean isPrintException = true;
	
	/**
	 * True for null, the empty string, or a string made only of ' ' characters. Only the plain
	 * space counts, so "   " is blank but " \t" is not. Used to reject both keys and JSON text
	 * before any lookup or parsing.
	 */
	public static boolean isEmpty(String s)
	{
		if(TextUtils.isEmpty(s))
		{
			return true;
		}
		else
		{
			for(int i=0; i<s.length(); ++i)
			{
				if(s.charAt(i) != ' ')
				{
					return false;
				}
			}
		}
		
		return true;
	}
	
	@Override
	public Long getLong(JSONObject json,String key,Long defaultValue) {
		// A null object or blank key skips the lookup, so no exception is raised or printed in
		// these cases.
		if (json==null||isEmpty(key))
			return defaultValue;
		
		try {
			// A JSONException here means the key is missing or its value cannot be converted to a
			// long; either way control falls through to the default.
			return json.getLong(key);
		} catch (JSONException e) {
			if (isPrintException)
				e.printStackTrace();
		}
		
		return defaultValue;
	}

	@Override
	public Long getLong(String jsonString,String key,Long defaultValue) {
		
		// Blank text is rejected before a JSONObject is built, so no parse exception is raised or
		// printed.
		if(isEmpty(jsonString))
			return defaultValue;
		
		try
		{
			JSONObject json = new JSONObject(jsonString);
			// The text is parsed again on every call, so reading several keys from one string is
			// cheaper through the JSONObject overload. Only parse errors reach the catch below,
			// because the delegate handles lookup errors itself.
			return getLong(json, key, defaultValue);
		}
		catch (JSONException e)
		{
			if (isPrintException)
				e.printStackTrace();
		}

		return defaultValue;
	}

	@Override
	public long getLong(JSONObject json,String key,long defaultValue) {
		// The boxed default is never null here, and the boxed overload returns either a parsed
		// value or that default, so unboxing the result cannot throw.
		return getLong(json,key,Long.valueOf(defaultValue));
	}

	@Override
	public long getLong(String jsonString,String key,long defaultValue) {
		return getLong(jsonString,key,Long.valueOf(defaultValue));
	}

	@Override
	public Integer getInt(JSONObject json,String key,Integer defaultValue) {
		if (json==null||isEmpty(key))
			return defaultValue;
		
		try {
			return json.getInt(key);
		} catch (JSONException e) {
			if (isPrintException)
				e.printStackTrace();
		}
		
		return defaultValue;
	}

	@Override
	public Integer getInt(String jsonString,String key,Integer defaultValue) {
		
		if(isEmpty(jsonString))
			return defaultValue;
		
		try
		{
			JSONObject json = new JSONObject(jsonString);
			return getInt(json, key, defaultValue);
		}
		catch (JSONException e)
		{
			if (isPrintException)
				e.printStackTrace();
		}

		return defaultValue;
	}

	@Override
	public int getInt(JSONObject json,String key,int defaultValue) {
		return getInt(json,key,Integer.valueOf(defaultValue));
	}

	@Override
	public int getInt(String jsonString,String key,int defaultValue) {
		return getInt(jsonString,key,Integer.valueOf(defaultValue));
	}

	@Override
	public Double getDouble(JSONObject json,String key,Double defaultValue) {
		if (json==null||isEmpty(key))
			return defaultValue;
		
		try {
			return json.getDouble(key);
		} catch (JSONException e) {
			if (isPrintException)
				e.printStackTrace();
		}
		
		return defaultValue;
	}

	@Override
	public Double getDouble(String jsonString,String key,Double defaultValue) {
		
		if(isEmpty(jsonString))
			return defaultValue;
		
		try
		{
			JSONObject json = new JSONObject(jsonString);
			return getDouble(json, key, defaultValue);
		}
		catch (JSONException e)
		{
			if (isPrintException)
				e.printStackTrace();
		}

		return defaultValue;
	}

	@Override
	public double getDouble(JSONObject json,String key,double defaultValue) {
		return getDouble(json,key,Double.valueOf(defaultValue));
	}

	@Override
	public double getDouble(String jsonString,String key,double defaultValue) {
		return getDouble(jsonString,key,Double.valueOf(defaultValue));
	}

	@Override
	public String getString(JSONObject json,String key,String defaultValue) {
		if (json==null||isEmpty(key))
			return defaultValue;
		
		try {
			return json.getString(key);
		} catch (JSONException e) {
			if (isPrintException)
				e.printStackTrace();
		}
		
		return defaultValue;
	}

	@Override
	public String getString(String jsonString,String key,String defaultValue) {
		
		if(isEmpty(jsonString))
			return defaultValue;
		
		try
		{
			JSONObject json = new JSONObject(jsonString);
			return getString(json, key, defaultValue);
		}
		catch (JSONException e)
		{
			if (isPrintException)
				e.printStackTrace();
		}

		return defaultValue;
	}

	@Override
	public String[] getStringArray(JSONObject json, String key, String[] defaultValue) {

		if (json == null || isEmpty(key))
			return defaultValue;

		try
		{
			JSONArray jsonArray = json.getJSONArray(key);
			if (jsonArray != null)
			{
				// An empty JSON array yields a zero-length array rather than the default. For
				// example, {"k":["a","b"]} gives {"a","b"}, while {"k":"a"} fails getJSONArray and
				// gives the default.
				String[] strArray = new String[jsonArray.length()];
				for (int idx = 0; idx < jsonArray.length(); idx++)
				{
					// If any element lookup throws, the partly filled array is discarded and
					// defaultValue is returned instead of a partial result.
					strArray[idx] = jsonArray.getString(idx);
				}

				return strArray;
			}
		}
		catch (JSONException e)
		{
			if (isPrintException)
				e.printStackTrace();
		}

		return defaultValue;
	}

	@Override
	public String[] getStringArray(String jsonString, String key, String[] defaultValue) {

		if(isEmpty(jsonString))
			return defaultValue;

		try
		{
			JSONObject json = new JSONObject(jsonString);
			return getStringArray(json, key, defaultValue);
		}
		catch (JSONException e)
		{
			if (isPrintException)
				e.printStackTrace();
		}

		return defaultValue;
	}

	@Override
	public List<String> getStringList(JSONObject json, String key, List<String> defaultValue) {

		if (json == null || isEmpty(key))
			return defaultValue;

		try
		{
			JSONArray jsonArray = json.getJSONArray(key);
			if (jsonArray != null)
			{
				// A new list is built on each call and belongs to the caller. As in
				// getStringArray, an element failure discards it and returns defaultValue.
				List<String> strList = new ArrayList<>();
				for (int idx = 0; idx < jsonArray.length(); idx++)
				{
					strList.add(jsonArray.getString(idx));
				}

				return strList;
			}
		}
		catch (JSONException e)
		{
			if (isPrintException)
				e.printStackTrace();
		}

		return defaultValue;
	}

	@Override
	public List<String> getStringList(String jsonString, String key, List<String> defaultValue) {

		if(isEmpty(jsonString))
			return defaultValue;

		try
		{
			JSONObject json = new JSONObject(jsonString);
			return getStringList(json, key, defaultValue);
		}
		catch (JSONException e)
		{
			if (isPrintException)
				e.printStackTrace();
		}

		return defaultValue;
	}

	@Override
	public JSONObject getJSONObject(JSONObject json,String key,JSONObject defaultValue) {
		if (json==null||isEmpty(key))
			return defaultValue;
		
		try {
			return json.getJSONObject(key);
		} catch (JSONException e) {
			if (isPrintException)
				e.printStackTrace();
		}
		
		return defaultValue;
	}

	@Override
	public JSONObject getJSONObject(String jsonString,String key,JSONObject defaultValue) {
		
		if(isEmpty(jsonString))
			return defaultValue;
		
		try
		{
			JSONObject json = new JSONObject(jsonString);
			return getJSONObject(json, key, defaultValue);
		}
		catch (JSONException e)
		{
			if (isPrintException)
				e.printStackTrace();
		}

		return defaultValue;
	}

	@Override
	public JSONArray getJSONArray(JSONObject json,String key,JSONArray defaultValue) {
		if (json==null||isEmpty(key))
			return defaultValue;
		
		try {
			return json.getJSONArray(key);
		} catch (JSONException e) {
			if (isPrintException)
				e.printStackTrace();
		}
		
		return defaultValue;
	}

	@Override
	public JSONArray getJSONArray(String jsonString,String key,JSONArray defaultValue) {
		
		if(isEmpty(jsonString))
			return defaultValue;
		
		try
		{
			JSONObject json = new JSONObject(jsonString);
			return getJSONArray(json, key, defaultValue);
		}
		catch (JSONException e)
		{
			if (isPrintException)
				e.printStackTrace();
		}

		return defaultValue;
	}

	@Override
	public boolean getBoolean(JSONObject json,String key,Boolean defaultValue) {
		// The return type is a primitive boolean while the default is a Boolean. On any fallback
		// path a null defaultValue is unboxed and throws NullPointerException, so callers need a
		// non-null default.
		if (json==null||isEmpty(key))
			return defaultValue;
		
		try {
			return json.getBoolean(key);
		} catch (JSONException e) {
			if (isPrintException)
				e.printStackTrace();
		}
		
		return defaultValue;
	}

	@Override
	public boolean getBoolean(String jsonString,String key,Boolean defaultValue) {
		if(isEmpty(jsonString))
			return defaultValue;
		
		try
		{
			JSONObject json = new JSONObject(jsonString);
			return getBoolean(json, key, defaultValue);
		}
		catch (JSONException e)
		{
			if (isPrintException)
				e.printStackTrace();
		}

		return defaultValue;
	}

}
