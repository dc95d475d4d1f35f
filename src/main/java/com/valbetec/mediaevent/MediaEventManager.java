/*
 * Publish-subscribe hub: listeners register under the event class taken from their
 * IMediaEventListener type argument. post() looks up the queue for the posted object's exact class
 * and schedules one Runnable per listener on an Android Handler. The map key is the hashCode of
 * that class, so registration and posting meet only when the type argument is the same Class
 * object as evtObj.getClass(). setRecvHandler must be called before post(Object) delivers
 * anything; without it, events are dropped.
 */
package com.valbetec.mediaevent;

import android.os.Handler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaEventManager {
    private static final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + MediaEventManager.class.getName());

    /**
     * Created eagerly when the class loads, and returned by getInstance.
     */
    static MediaEventManager gInst = new MediaEventManager();

    Handler recvHandler;
    /**
     * Key is the hashCode of the event class; value is the listeners in registration order, where
     * a listener registered twice appears twice and is called twice.
     */
    ConcurrentHashMap<Integer, ConcurrentLinkedQueue<IMediaEventListener>> listeners = new ConcurrentHashMap<>();

    public static MediaEventManager getInstance() {
        return gInst;
    }

    public void setRecvHandler(Handler recvHandler) {
        this.recvHandler = recvHandler;
    }

    public void register(IMediaEventListener cb) {
        if (cb == null) {
            throw new RuntimeException("register IMediaEventListener null!");
        }

        // The type argument is taken from the parameterized IMediaEventListener interface found on
        // the listener class or its superclasses. A listener without one is silently ignored.
        Type paramTypes = eventTypeOf(cb.getClass());
        if (paramTypes != null) {
            // For a Class type argument, this equals evtObj.getClass().hashCode() in post, which
            // is how events find this queue.
            int evtCode = paramTypes.hashCode();

            ConcurrentLinkedQueue<IMediaEventListener> queue = getQByHashcode(evtCode);
            if (queue == null) {
                queue = new ConcurrentLinkedQueue<>();
                listeners.put(evtCode, queue);
            }

            queue.add(cb);
        }
    }

    public void remove(IMediaEventListener cb) {
        if (cb == null) {
            throw new RuntimeException("remove IMediaEventListener null!");
        }
        Type paramTypes = eventTypeOf(cb.getClass());
        if (paramTypes != null) {
            int evtCode = paramTypes.hashCode();

            ConcurrentLinkedQueue<IMediaEventListener> queue = getQByHashcode(evtCode);
            if (queue != null) {
                try {
                    // Removes one occurrence. The queue is dropped once it is empty, so post finds
                    // no entry for that class.
                    queue.remove(cb);
                    if (queue.isEmpty()) {
                        listeners.remove(evtCode);
                    }
                } catch (Exception e) {
                }
            }
        }

    }


    /**
     * 通过事件id移除此事件id所有订阅者
     */
    public void removeEventAllListeners(int evtId) {
        // evtId is the map key, that is the event class hashCode, not an index. -1 is rejected.
        if (evtId == -1) {
            throw new RuntimeException("remove IMediaEventListener null!");
        }
        if (listeners != null) {
            ConcurrentLinkedQueue<IMediaEventListener> queue = listeners.get(evtId);
            if (queue != null) {
                listeners.remove(evtId);
                queue.clear();
            }
        }

    }

    public void post(Object evtObj) {
        if (evtObj == null) throw new RuntimeException("post MediaEvent is null!");
        // Matches the exact class only, so a subclass instance does not reach listeners typed on
        // its superclass.
        ConcurrentLinkedQueue<IMediaEventListener> queue = getQByHashcode(evtObj.getClass().hashCode());

        post(queue, evtObj);
    }


    public void post(final Object evtObj, final Handler handler) {
        if (evtObj == null) throw new RuntimeException("post MediaEvent is null!");
        ConcurrentLinkedQueue<IMediaEventListener> queue = getQByHashcode(evtObj.getClass().hashCode());
        // With no handler given, delivery falls back to recvHandler; with no listeners, nothing is
        // posted.
        if (handler != null && queue != null) {
            for (final IMediaEventListener cb : queue) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLogger.error("onMediaEvent  : " + evtObj.getClass().getSimpleName() + "=" + evtObj.toString());
                        cb.onMediaEvent(evtObj);
                    }
                });
            }
        } else {
            post(queue, evtObj);
        }

    }


    private static Type eventTypeOf(Class<?> c) {
        // Walks the class and its superclasses, checking only the interfaces each one declares
        // directly, and returns the first IMediaEventListener type argument. For example, it
        // returns MediaExitRoomEvent for a class implementing
        // IMediaEventListener<MediaExitRoomEvent>.
        for (; c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType
                        && ((ParameterizedType) t).getRawType() == IMediaEventListener.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return null;
    }

    ConcurrentLinkedQueue<IMediaEventListener> getQByHashcode(int evtCode) {
        ConcurrentLinkedQueue<IMediaEventListener> ret = null;
        if (listeners.containsKey(evtCode)) {
            ret = listeners.get(evtCode);
        }
        return ret;
    }

    void post(ConcurrentLinkedQueue<IMediaEventListener> queue, final Object evtObj) {
        // Listeners run later on the handler's thread, each in its own Runnable, so post returns
        // before any of them is called.
        if (queue == null || recvHandler == null) return;

        for (final IMediaEventListener cb : queue) {
            recvHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLogger.error("onMediaEvent  : " + evtObj.getClass().getSimpleName() + "=" + evtObj.toString());
                    cb.onMediaEvent(evtObj);
                }
            });
        }
    }
}
