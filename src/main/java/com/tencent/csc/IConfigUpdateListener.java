/*
 * Abstract callback that receives an updated ConfigModel through onUpdate.
 */
package com.tencent.csc;

public abstract class IConfigUpdateListener {

    public abstract void onUpdate(ConfigModel configModel);
}
