/*
 * Provides one process-wide registry, created lazily on first request, from which MediaUser
 * objects are obtained by registered name or by class name.
 */
package com.valbetec.mediauser;

import com.valbetec.mediacommon.MediaRegistryBase;

public class MediaUserRegistry  extends MediaRegistryBase {
    private static MediaUserRegistry mMediaRegistry;

    private MediaUserRegistry() {
        TAG = "MediaUserRegistry";
    }

    public MediaUser getUserObj(String name) {
        Object object = getRegistObj(name);

        if (object instanceof MediaUser) {
            return (MediaUser) object;
        }
        return null;
    }

    /**
     * With isTypeName true, the name is resolved as a class name through getInstanceFromClassName
     * instead of being looked up as a registered name. In both cases, anything that is not a
     * MediaUser, null included, yields null.
     */
    public MediaUser getUserObj(String name, boolean isTypeName) {
        Object object = null;
        if (!isTypeName)
            object = getRegistObj(name);
        else
            object = getInstanceFromClassName(name);

        if (object instanceof MediaUser) {
            return (MediaUser) object;
        }
        return null;
    }

    public static MediaUserRegistry getMediaUserRegistry() {
        if (mMediaRegistry == null)
            mMediaRegistry = new MediaUserRegistry();
        return mMediaRegistry;
    }
}
