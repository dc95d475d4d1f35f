/*
 * Joins strings with a comma after each, so {a, b} gives "a,b,". A null array gives "".
 */
package com.cyvalix;

class StringUtils {

    public static String getArrStr(String[] arr) {
        String str = "";
        if (arr != null) {
            for (String s : arr) {
                str += s + ",";
            }
        }
        return str;
    }
}
