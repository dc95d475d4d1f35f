package com.tencent.shortvideoplayer.player.exo2;

/** Names shared by the video players. */
public class ExoMedia {
    /** The kinds of track a player renders. */
    public enum RendererType {
        AUDIO,
        VIDEO,
        CLOSED_CAPTION,
        METADATA
    }
}
