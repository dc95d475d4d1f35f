/*
 * Holds one Bundle in a public field.
 */
package com.tencent.now.app.videoroom;

import android.os.Bundle;

public class LinkMicGiftEvent {
    public Bundle bundle;
}
