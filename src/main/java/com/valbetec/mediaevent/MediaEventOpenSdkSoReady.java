/*
 * Field-less marker event whose class alone selects its listeners.
 */
package com.valbetec.mediaevent;

public class MediaEventOpenSdkSoReady{
}
