// Stand-in for an outside library's logger interface (shrunk com.d.a): log(tag, message).
package com.d.a;

public interface a_2 {
    void log(String tag, String msg);
}
