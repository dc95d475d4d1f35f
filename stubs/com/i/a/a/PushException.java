// Stand-in for the WNS SDK's push exception (JCE/WUP package com.i.a.a).
package com.i.a.a;

public class PushException extends RuntimeException {
    public PushException(String message) {
        super(message);
    }
}
