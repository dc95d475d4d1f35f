/* Stand-in for the Tencent IM SDK: element types. */
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid, Text, Custom, GroupSystem
}
