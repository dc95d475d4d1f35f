/*
 * Fills the five part slots of the card layout with fixed part types, handing each one the Bundle
 * given at construction.
 */
package com.tencent.now.app.userinfomation.miniusercrad.register;

import android.os.Bundle;

import com.tencent.now.app.userinfomation.miniusercrad.part.AbstractMiniUserPart;
import com.tencent.now.app.userinfomation.miniusercrad.part.bottom.NormalFansBottomPart;
import com.tencent.now.app.userinfomation.miniusercrad.part.header.MiniUserHeaderPart;
import com.tencent.now.app.userinfomation.miniusercrad.part.header.topbar.NormalTopBar;
import com.tencent.now.app.userinfomation.miniusercrad.part.middle.MiniUserMiddlePart;
import com.tencent.now.app.userinfomation.miniusercrad.part.operate.NormalOpPart;

public class NormalMiniCardUI extends AbstractMiniCardUI
{
  public NormalMiniCardUI(Bundle bundle)
  {
    super(bundle);
  }

  /**
   * Every getter constructs a fresh part on each call and caches nothing, so calling a getter
   * twice gives two distinct instances; all of them share the same mBundle reference.
   */
  @Override
  public AbstractMiniUserPart getTopBarPart()
  {
    return new NormalTopBar(mBundle);
  }

  @Override
  public AbstractMiniUserPart getHeaderPart()
  {
    return new MiniUserHeaderPart(mBundle);
  }

  @Override
  public AbstractMiniUserPart getMiddlePart()
  {
    return new MiniUserMiddlePart(mBundle);
  }

  @Override
  public AbstractMiniUserPart getBottomPart()
  {
    return new NormalFansBottomPart(mBundle);
  }

  @Override
  public AbstractMiniUserPart getOpPart()
  {
    return new NormalOpPart(mBundle);
  }
}
