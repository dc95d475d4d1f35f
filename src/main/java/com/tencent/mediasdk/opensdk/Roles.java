package com.tencent.mediasdk.opensdk;

/** The media role a push runs under ("anchor", "anchor|960", …), as named in the media profile. */
public class Roles {
    public String current = "anchor";
}
