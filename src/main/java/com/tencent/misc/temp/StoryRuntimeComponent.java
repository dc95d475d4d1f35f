/*
 * Runtime component contract that adds one query: whether an uploader is working.
 */
package com.tencent.misc.temp;

import com.tencent.component.core.runtime.impl.RuntimeComponent;

public interface StoryRuntimeComponent extends RuntimeComponent {
    boolean isUploaderWorking();
}
