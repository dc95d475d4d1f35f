/*
 * Callbacks for the start, end and each repeat of an APNG drawable's animation.
 */
package com.tencent.falco.apng.apngdrawable;

public interface ApngPlayListener{
    public void onAnimationStart( ApngDrawable drawable );
    public void onAnimationEnd( ApngDrawable drawable );
    public void onAnimationRepeat( ApngDrawable drawable );

}
