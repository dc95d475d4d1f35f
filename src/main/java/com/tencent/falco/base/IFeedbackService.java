/*
 * Service that shows the feedback page.
 */
package com.tencent.falco.base;

public interface IFeedbackService extends IService {
    public void showFeedBackPage();
}
