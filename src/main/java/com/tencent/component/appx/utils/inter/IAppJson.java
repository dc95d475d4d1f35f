/*
 * Declares the JSON reading contract that Json implements: typed getters that take either a parsed
 * JSONObject or raw JSON text, plus a key and a fallback default. The long, int and double getters
 * come in boxed and primitive-default pairs, and Java overload resolution picks one from the
 * default argument. A literal 5 or 5L selects the primitive long form of getLong by widening,
 * while a Long variable or null selects the boxed form, which may then return null.
 */
package com.tencent.component.appx.utils.inter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IAppJson
{

	Long getLong(JSONObject json, String key, Long defaultValue);

	Long getLong(String jsonString, String key, Long defaultValue);

	long getLong(JSONObject json,String key,long defaultValue);

	long getLong(String jsonString,String key,long defaultValue);
	
	
	
	
	Integer getInt(JSONObject json, String key, Integer defaultValue);
	
	Integer getInt(String jsonString, String key, Integer defaultValue);
	
	int getInt(JSONObject json,String key,int defaultValue);
	
	int getInt(String jsonString,String key,int defaultValue);
	
	
	Double getDouble(JSONObject json, String key, Double defaultValue);
	
	Double getDouble(String jsonString, String key, Double defaultValue);

	double getDouble(JSONObject json,String key,double defaultValue);

	double getDouble(String jsonString,String key,double defaultValue);
	
	
	String getString(JSONObject json, String key, String defaultValue);

	String getString(String jsonString, String key, String defaultValue);

    String[] getStringArray(JSONObject json, String key, String[] defaultValue);

    String[] getStringArray(String jsonString, String key, String[] defaultValue);

    List<String> getStringList(JSONObject json, String key, List<String> defaultValue);

    List<String> getStringList(String jsonString, String key, List<String> defaultValue);
	
	
	JSONObject getJSONObject(JSONObject json, String key, JSONObject defaultValue);

	JSONObject getJSONObject(String jsonString, String key, JSONObject defaultValue);

	JSONArray getJSONArray(JSONObject json, String key, JSONArray defaultValue);

	JSONArray getJSONArray(String jsonString, String key, JSONArray defaultValue);
	

	/**
	 * Takes a Boolean default but returns a primitive boolean, so the default is unboxed whenever
	 * it is returned.
	 */
	boolean getBoolean(JSONObject json, String key, Boolean defaultValue);

	boolean getBoolean(String jsonString, String key, Boolean defaultValue);
}
