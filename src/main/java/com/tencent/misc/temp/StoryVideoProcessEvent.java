/*
 * Holds one int progress value, 0 by default, set through the constructor.
 */
package com.tencent.misc.temp;

public class StoryVideoProcessEvent {

    public int process = 0;

    public StoryVideoProcessEvent(int process){
        this.process = process;
    }
}
