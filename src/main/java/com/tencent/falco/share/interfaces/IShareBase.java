/*
 * Defines the single operation for sending a share entity with a completion listener.
 */
package com.tencent.falco.share.interfaces;

import com.tencent.falco.base.IShareService;

public interface IShareBase {
    void share(IShareService.ShareEntity shareEntity, IShareService.OnShareListener shareListener);
}
