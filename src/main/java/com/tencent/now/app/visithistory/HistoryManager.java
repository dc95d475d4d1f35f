/*
 * Keeps a newest-first, in-memory list of room visits for the current account, mirrored to a
 * per-account HistoryDbHelper. The list is loaded from the database lazily, the first time any
 * public method runs. Each change updates memory at once on the caller's thread, queues the
 * matching database write as a logic task, and publishes HistoryUpdateEvent. put also checks
 * whether the account uid has changed, and if so switches to that account's database first.
 */
package com.tencent.now.app.visithistory;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.now.app.AppRuntime;

import java.util.ArrayList;
import java.util.List;

public class HistoryManager 
{
	final static String TAG = "HistoryManager";
	HistoryDbHelper mDbHelper;
	ArrayList<HistoryWatchEntity> mMemCache;
	Context mContext = null;
	/**
	 * If limit is 0 or less, 100 is used. The value bounds the rows loaded from the database.
	 */
	int mLimit = 0;
	private final static int DEFAULT_LIMIT_SIZE = 100;
	boolean mInited = false;
	long mUid = 0;
	
	public HistoryManager(int limit, Context context)
	{
		mContext = context.getApplicationContext();
		mLimit = limit;
		if (mLimit <= 0)
		{
			mLimit = DEFAULT_LIMIT_SIZE;
		}
		mMemCache = new ArrayList<HistoryWatchEntity> (mLimit);

		mDbHelper = new HistoryDbHelper(mContext, getDbName());
	}
	
	protected String getDbName()
	{
		// This call also records the uid in mUid, which put compares against. For example, uid
		// 12345 gives "12345_RecentVisitList.db".
		mUid = AppRuntime.getAccount().getUid();
		LogUtil.i(TAG, "getDbName--mUid=" + mUid);
		return mUid + "_RecentVisitList.db";
	}
	
	public void loadSync()
	{
		// The first check skips the lock once loaded. The second check, inside the lock, stops two
		// threads from both loading.
		if (mInited) return;
		
		synchronized (this)
		{
			if (mInited) return;
			mMemCache.clear();
			mMemCache.addAll(mDbHelper.getAll(mLimit));
			mInited = true;
		}
	}
	
	private void userChangeClear() 
	{
		// Clearing mInited makes the next loadSync read the new account's database.
		mInited = false;
		mDbHelper = null;
		mMemCache.clear();
		mDbHelper = new HistoryDbHelper(mContext, getDbName());
	}
	
	public HistoryWatchEntity put(long roomId, long currentUid)
	{
		LogUtil.i(TAG, "HistoryManager--put--mUid=" + mUid + ";currentUid=" + currentUid);
		// Only put checks for an account change. remove, getAll and clear use whichever database
		// is currently bound.
		if(mUid != currentUid)
		{
			userChangeClear();
		}
		
		loadSync();
		
		//update mem cache
		final HistoryWatchEntity entity = new HistoryWatchEntity();
		entity.roomId = roomId;
		// indexOf matches by roomId through HistoryWatchEntity.equals. A repeat visit is moved to
		// index 0 with a fresh time, not duplicated.
		int index = mMemCache.indexOf(entity);
		if (index != -1)
			mMemCache.remove(index);
		// The timestamp is in seconds, not milliseconds.
		entity.timestamp = System.currentTimeMillis() / 1000;
		mMemCache.add(0, entity);
		
		//update db
		ThreadCenter.postLogicTask(new Runnable() {
			
			@Override
			public void run() 
			{
				mDbHelper.put(entity);
			}
		});
		
		//notify listener
		NotificationCenter.defaultCenter().publish(HistoryUpdateEvent.getInstance());
		
		return entity;
	}
	
	public void remove(final long roomId)
	{
		loadSync();
		
		//update mem cache
		HistoryWatchEntity entity = new HistoryWatchEntity();
		entity.roomId = roomId;
		mMemCache.remove(entity);
		
		//update db
		ThreadCenter.postLogicTask(new Runnable() {
			
			@Override
			public void run() 
			{
				mDbHelper.remove(roomId);
			}
		});
		
		//notify listener
		NotificationCenter.defaultCenter().publish(HistoryUpdateEvent.getInstance());
	}
	
	public List<HistoryWatchEntity> getAll()
	{
		loadSync();
		// This is a shallow copy. Callers can change the returned list freely, but the entity
		// objects are shared with the cache.
		return (List<HistoryWatchEntity>)mMemCache.clone();
	}
	
	public void clear()
	{
		loadSync();
		mMemCache.clear();
		
		//update db
		ThreadCenter.postLogicTask(new Runnable() {
			
			@Override
			public void run() 
			{
				mDbHelper.clear();
			}
		});
		
		//notify listener
		NotificationCenter.defaultCenter().publish(HistoryUpdateEvent.getInstance());
	}
}
