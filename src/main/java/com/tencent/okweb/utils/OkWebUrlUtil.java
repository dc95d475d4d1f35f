package com.tencent.okweb.utils;

import android.text.TextUtils;

/**
 * URL相关的工具类。提供处理URL的相关API
 * <p></p>
 *
 */
public class OkWebUrlUtil {

    /**
     * 获取当前页面的绝对路径
     * <p>举例：传入 http://pages.example/page/feed.html?#rd 将返回 pages.example/page/feed.html</p>
     *
     * @param url 页面URL
     * @return 页面的绝对路径
     */
    public static String getAbsoluteUrlPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        url = url.substring(url.indexOf(":") + 3);
        String[] array = url.split("\\?");
        if (array[0].contains("#")) {
            array = array[0].split("#");
        }
        return array[0];
    }

    /**
     * 添加参数到URL中。
     * <p>
     * <p>该方法会处理 参数在"?"后面或"#"后面的情况</p>
     * 示例：<ul>
     * <li>in: "http://www.baidu.com", param: "a=1"	out: "http://www.baidu.com?a=1"</li>
     * <li>in: "http://www.baidu.com?a=1", param: "b=2"	out: "http://www.baidu.com?b=2&a=1"</li>
     * <li>in: "http://www.baidu.com?a=1#rd", param: "b=2"	out: "http://www.baidu.com?b=2&a=1#rd"</li>
     * </ul>
     *
     * @param url   待添加参数的URL
     * @param param 查询参数
     * @return 添加好参数的url
     */
    public static String addParamToUrl(String url, String param) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param)) {
            return url;
        }

        String newUrl;

        //有"#"的时候需要处理"?"在前还是在后的情况，优先在"?"后面添加参数
        if (url.contains("#")) {
            String[] array = url.split("#");
            String rootUrl = array[0];
            StringBuilder rdBuilder = new StringBuilder("");
            for (int i = 1, len = array.length; i < len; i++) {
                rdBuilder.append("#");
                rdBuilder.append(array[i]);
            }
            String rd = rdBuilder.toString();
            if (rootUrl.contains("?")) {
                newUrl = rootUrl.replace("?", "?" + param + "&") + rd;
            } else {
                newUrl = rootUrl + "?" + param + rd;
            }
        } else {
            if (url.contains("?")) {
                newUrl = url.replace("?", "?" + param + "&");
            } else {
                newUrl = url + "?" + param;
            }
        }

        return newUrl;
    }
}
