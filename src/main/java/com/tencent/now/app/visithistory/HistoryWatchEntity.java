package com.tencent.now.app.visithistory;

public class HistoryWatchEntity 
{
	public long roomId;
	public long timestamp;

	// entries are identified by room, so cache lookups by roomId find existing visits
	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof HistoryWatchEntity)) return false;
		return roomId == ((HistoryWatchEntity) o).roomId;
	}

	@Override
	public int hashCode()
	{
		// Uses both halves of roomId and ignores timestamp, matching equals.
		return (int) (roomId ^ (roomId >>> 32));
	}
}
