/*
 * Builds a form-encoded query string from a map, encoding each name and value with the given
 * charset and joining the pairs with & and =.
 */
package com.tencent.hy.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 用于url的处理
 */
public class URLEncodedUtils {
	private static final char PARAMETER_SEPARATOR = '&';
	private static final char NAME_VALUE_SEPARATOR = '=';

	/**
	 * 拼装请求的参数
	 * 
	 * @param params
	 *            请求的参数列表
	 * @param charset
	 *            统一编码标准
	 * @return 拼装后的请求参数
	 */
	public static String format(Map<String, String> params, String charset) {
		final StringBuilder result = new StringBuilder();

		try {
			// Pair order follows the map's iteration order; {a=1, b=x y} gives "a=1&b=x+y", since
			// URLEncoder turns spaces into +.
			for (Map.Entry<String, String> param : params.entrySet()) {
				final String encodedName = URLEncoder.encode(param.getKey(), charset);
				final String encodedValue = URLEncoder.encode(param.getValue(), charset);
				if (result.length() > 0) {
					result.append(PARAMETER_SEPARATOR);
				}
				result.append(encodedName);
				result.append(NAME_VALUE_SEPARATOR);
				result.append(encodedValue);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}

		return result.toString();
	}

}
