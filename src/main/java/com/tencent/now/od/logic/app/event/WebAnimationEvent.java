/*
 * Immutable request to play a web animation from a URL; the shorter constructors chain to the
 * four-argument one, defaulting needFinishEvent to false and animName and tag to null.
 */
package com.tencent.now.od.logic.app.event;

public class WebAnimationEvent {
    public static final String EVENT_NAME = WebAnimationEvent.class.getName();

    public static final String WEB_ANIM_OD_GAME_STAGE_SWITCH = "WebAnim_ODGameStageSwitch";
    public static final String WEB_ANIM_OD_GAME_CAP = "WebAnim_ODGameStageSwitch";

    public final String url;

    public final boolean needFinishEvent;

    public final String animName;

    /**
     * Opaque caller-supplied object; this class only stores it and prints it in toString.
     */
    public final Object tag;

    /**
     * URL only: no finish event requested, no name and no tag.
     */
    public WebAnimationEvent(String url) {
        this(url, false, null, null);
    }

    public WebAnimationEvent(String url, boolean needFinishEvent) {
        this(url, needFinishEvent, null, null);
    }

    public WebAnimationEvent(String url, boolean needFinishEvent, String animName) {
        this(url, needFinishEvent, animName, null);
    }

    public WebAnimationEvent(String url, boolean needFinishEvent, String animName, Object tag) {
        this.url = url;
        this.needFinishEvent = needFinishEvent;
        this.animName = animName;
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "[" + "WebAnimationEvent : " + "url = " + url
                + ", needFinishEvent = " + needFinishEvent
                + ", animName = " + animName + ", tag = " + tag + "]";

    }
}
