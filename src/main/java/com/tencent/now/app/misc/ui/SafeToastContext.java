package com.tencent.now.app.misc.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The context given to a toast's view on Android 7.1: its window manager ignores the
 * BadTokenException that a toast shown after its window token expired would throw.
 */
public class SafeToastContext extends ContextWrapper {
    private final Toast mToast;

    public SafeToastContext(Context base, Toast toast) {
        super(base);
        mToast = toast;
    }

    @Override
    public Context getApplicationContext() {
        return new ContextWrapper(getBaseContext().getApplicationContext()) {
            @Override
            public Object getSystemService(String name) {
                if (Context.WINDOW_SERVICE.equals(name)) {
                    return guard((WindowManager) getBaseContext().getSystemService(name));
                }
                return super.getSystemService(name);
            }
        };
    }

    /** The window manager with addView guarded; every other call goes to the real one. */
    private WindowManager guard(final WindowManager base) {
        return (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[]{WindowManager.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            return method.invoke(base, args);
                        } catch (InvocationTargetException e) {
                            if ("addView".equals(method.getName())
                                    && e.getCause() instanceof WindowManager.BadTokenException) {
                                mToast.cancel();
                                return null;
                            }
                            throw e.getCause();
                        }
                    }
                });
    }
}
