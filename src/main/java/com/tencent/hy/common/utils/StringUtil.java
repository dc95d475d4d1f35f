/*
 * String helpers: a blank check that treats space-only text as empty, resource lookup through the
 * app context, and a split on one character.
 */
package com.tencent.hy.common.utils;

import android.text.TextUtils;

import com.tencent.now.app.AppRuntime;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {
	
	public static boolean isEmpty(String s) {
		if (TextUtils.isEmpty(s))
			return true;

		int length = s.length();
		for (int i = 0; i < length; i++) {
			// Only the space character counts as blank; a tab or newline makes the string
			// non-empty.
			if (s.charAt(i) != ' ')
				return false;
		}
		return true;
	}
	
	public static String getStringById(int resId)
	{
		return AppRuntime.getContext().getResources().getString(resId);
	}
	
	// 按分隔符切分，末尾的分隔符不产生空串
	public static String[] split(String str, char separatorChar) {
		if (str == null) {
			return null;
		}
		final int len = str.length();
		if (len == 0) {
			return new String[] { str };
		}
		final List<String> list = new ArrayList<String>(50);
		final char[] chars = str.toCharArray();
		int i = 0, start = 0;
		boolean match = false;
		while (i < len) {
			if (chars[i] == separatorChar) {
				list.add(str.substring(start, i));
				match = false;
				start = ++i;
				continue;
			}
			match = true;
			i++;
		}
		// Empty fields between separators are kept, but a trailing one is dropped: "a,,b," gives
		// [a, "", b], and "" gives [""].
		if (match) {
			list.add(str.substring(start, i));
		}
		return list.toArray(new String[list.size()]);
	}

}
