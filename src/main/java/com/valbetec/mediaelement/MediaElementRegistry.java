/*
 * Lazily created single registry that looks up media elements by name. It returns either an
 * already registered object or a new instance built from a class name through MediaRegistryBase.
 */
package com.valbetec.mediaelement;

import com.valbetec.mediacommon.MediaRegistryBase;

public class MediaElementRegistry extends MediaRegistryBase {
    private static MediaElementRegistry mMediaRegistry = null;

    private MediaElementRegistry() {
        TAG = "MediaUserRegistry";
    }

    public MediaElement getElementObj(String elementName, boolean newInstance) {
        Object obj = null;
        if (!newInstance) {
            obj = super.getRegistObj(elementName);
        } else {
            obj = super.getInstanceFromClassName(elementName);
        }

        // Anything found that is not a MediaElement, including null, yields null.
        if (obj instanceof MediaElement) {
            return (MediaElement) obj;
        }

        return null;
    }


    public static MediaElementRegistry getMediaUserRegistry() {
        if (mMediaRegistry == null)
            mMediaRegistry = new MediaElementRegistry();

        return mMediaRegistry;
    }
}
