/*
 * Supplies the five parts of the dating-room mini user card, each built from the bundle passed to
 * the constructor. The top bar, bottom fans part and operation part are dating-room versions,
 * while the header and middle parts are the shared ones.
 */
package com.tencent.now.od.ui.minicard;

import android.os.Bundle;

import com.tencent.now.app.userinfomation.miniusercrad.part.AbstractMiniUserPart;
import com.tencent.now.app.userinfomation.miniusercrad.part.header.MiniUserHeaderPart;
import com.tencent.now.app.userinfomation.miniusercrad.part.middle.MiniUserMiddlePart;
import com.tencent.now.app.userinfomation.miniusercrad.register.AbstractMiniCardUI;

public class ODMiniCardUI extends AbstractMiniCardUI
{
	public ODMiniCardUI(Bundle miniBundle)
	{
		super(miniBundle);
	}

	@Override
	public AbstractMiniUserPart getTopBarPart()
	{
		return new ODTopBar(mBundle);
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
		return new ODFansBottomPart(mBundle);
	}

	/**
	 * The operation part is where a gift button may be added when the card shows a seated guest.
	 */
	@Override
	public AbstractMiniUserPart getOpPart()
	{
		return new ODOpPart(mBundle);
	}
}
