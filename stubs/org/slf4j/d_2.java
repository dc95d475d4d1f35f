// Shrunk name of slf4j-api's LoggerFactory: a(name) and a(class) are getLogger.
package org.slf4j;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public final class d_2 {
    private d_2() {
    }

    public static c_2 a(String name) {
        final Logger logger = LoggerFactory.getLogger(name);
        return (c_2) Proxy.newProxyInstance(c_2.class.getClassLoader(), new Class<?>[] {c_2.class}, (proxy, method, args) -> {
            try {
                return method.invoke(logger, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }

    public static c_2 a(Class<?> cls) {
        return a(cls.getName());
    }
}
