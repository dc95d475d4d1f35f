/* Stand-in for the old Weibo SDK: shares through the Weibo app (package com.sina.weibo), which it starts for a result. */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
