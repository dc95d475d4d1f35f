/*
 * Defines a card layout as five part slots (top bar, header, middle, bottom and operations), each
 * built by a subclass, plus the Bundle kept from construction that getBundle returns and
 * subclasses read directly.
 */
package com.tencent.now.app.userinfomation.miniusercrad.register;

import android.os.Bundle;

import com.tencent.now.app.userinfomation.miniusercrad.part.AbstractMiniUserPart;

public abstract class AbstractMiniCardUI
{
  protected Bundle mBundle;
  public AbstractMiniCardUI(Bundle bundle)
  {
    mBundle = bundle;
  }

  public final Bundle getBundle() {
    return mBundle;
  }

  public abstract AbstractMiniUserPart getTopBarPart();

  public abstract AbstractMiniUserPart getHeaderPart();

  public abstract AbstractMiniUserPart getMiddlePart();

  public abstract AbstractMiniUserPart getBottomPart();

  public abstract AbstractMiniUserPart getOpPart();

}
