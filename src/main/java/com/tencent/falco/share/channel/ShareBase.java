/*
 * Base for share channels: keeps the Context given at construction for subclasses and requires
 * each to handle activity results.
 */
package com.tencent.falco.share.channel;

import android.content.Context;
import android.content.Intent;

import com.tencent.falco.share.interfaces.IShareBase;

public abstract class ShareBase implements IShareBase{
    Context context;
    public ShareBase(Context context) {
        this.context = context;
    }
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
