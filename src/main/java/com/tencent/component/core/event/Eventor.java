package com.tencent.component.core.event;

import com.tencent.component.core.event.impl.OnEvent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds an owner's EventCenter receivers so they can be dropped together with {@link #removeAll()}.
 * The event class of each OnEvent is read from its generic interface type; a receiver whose class
 * names none (a lambda or method reference) is refused.
 */
public class Eventor {

    private final List<Object[]> registered = new ArrayList<>();

    public Eventor addOnEvent(OnEvent<?> onEvent) {
        Class<?> eventClass = eventClassOf(onEvent.getClass());
        if (eventClass == null) {
            throw new IllegalArgumentException("no event type on " + onEvent.getClass().getName()
                    + "; give an OnEvent<T> class, not a lambda or method reference");
        }
        EventCenter.register(eventClass, onEvent);
        synchronized (registered) {
            registered.add(new Object[]{eventClass, onEvent});
        }
        return this;
    }

    public void removeAll() {
        synchronized (registered) {
            for (Object[] pair : registered) {
                EventCenter.unregister((Class<?>) pair[0], (OnEvent<?>) pair[1]);
            }
            registered.clear();
        }
    }

    static Class<?> eventClassOf(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == OnEvent.class) {
                    Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (arg instanceof Class) {
                        return (Class<?>) arg;
                    }
                    if (arg instanceof ParameterizedType) {
                        return (Class<?>) ((ParameterizedType) arg).getRawType();
                    }
                }
            }
        }
        return null;
    }
}
