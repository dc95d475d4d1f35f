/*
 * Holds one waiting-list row: the user's uid, display data, action-button state and medal.
 * Equality and hash use uid only, so two rows for the same user compare equal.
 */
package com.tencent.now.od.ui.fragment.melee.admin;

import com.tencent.now.app.medal.data.MedalInfo;

import java.util.Objects;

public class MeleeWaitingUserListItem {
	public long uid;
	public String avatarUrl;
	public String nickName;
	public boolean showOptBtn = true;
	/**
	 * Rewritten by the fragment on each render; false when the opposing team's VIP seats are full.
	 */
	public boolean optBtnEnable = true;
	public MedalInfo medalInfo;

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj instanceof MeleeWaitingUserListItem) {
			return uid == ((MeleeWaitingUserListItem) obj).uid;
		}

		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(uid);
	}

	@Override
	public String toString() {
		return "WaitingUserListItem{" +
						"uid=" + uid +
						", avatarUrl='" + avatarUrl +
						", nickName='" + nickName +
						", showOptBtn=" + showOptBtn +
						", optBtnEnable=" + optBtnEnable +
						'}';
	}
}
