/*
 * Stores room visits in a SQLite table, with one row per room id and its visit time. Any version
 * change, up or down, drops the table and recreates it, so stored history is lost. Each data
 * method opens and closes the database itself and logs exceptions without rethrowing them. A
 * failure therefore shows up only as no change, or as a shorter or empty list.
 */
package com.tencent.now.app.visithistory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.component.core.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近访问列表
 */
public class HistoryDbHelper extends SQLiteOpenHelper
{

	static final String TABLE_NAME = "visit_table";
	public final static String KEY_ROOMID = "room_id";
	public final static String KEY_TIME = "visit_time";
	/**
	 * Changing this number triggers onUpgrade or onDowngrade, which wipe every stored visit.
	 */
	static final int DATABASE_VERSION = 3;

	public HistoryDbHelper(Context context, String dbName)
	{
		super(context, dbName, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		try
		{
			createTable(db);
		} catch (SQLException e)
		{
			LogUtil.printStackTrace(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// The table is only marked successful after both statements, so a failed create rolls back
		// the drop.
		db.beginTransaction();
		try
		{
			dropTable(db);
			createTable(db);
			db.setTransactionSuccessful();
		} catch (SQLException e)
		{
			LogUtil.printStackTrace(e);
		} finally
		{
			db.endTransaction();
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		db.beginTransaction();
		try
		{
			dropTable(db);
			createTable(db);
			db.setTransactionSuccessful();
		} catch (SQLException e)
		{
			LogUtil.printStackTrace(e);
		} finally
		{
			db.endTransaction();
		}
	}

	static void createTable(SQLiteDatabase db)
	{
		// room_id is the primary key, which is what lets put overwrite an earlier visit to the
		// same room.
		db.execSQL(("CREATE TABLE IF NOT EXISTS ") + TABLE_NAME + (" (") + KEY_ROOMID + (" LONG PRIMARY KEY") + (", ") + KEY_TIME + (" LONG") + (")"));
	}

	static void dropTable(SQLiteDatabase db)
	{
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
	}

	void put(HistoryWatchEntity entity)
	{
		SQLiteDatabase db = null;
		try
		{
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(KEY_ROOMID, entity.roomId);
			values.put(KEY_TIME, entity.timestamp);
			// replace inserts, or replaces the row that has the same room_id. A revisit therefore
			// updates that room's time instead of adding a second row.
			db.replace(TABLE_NAME, null, values);
		} catch (Exception e)
		{
			LogUtil.printStackTrace(e);
		} finally
		{
			if (db != null)
			{
				db.close();
			}
		}
	}

	void remove(long roomId)
	{
		SQLiteDatabase db = null;
		try
		{
			db = getWritableDatabase();
			db.delete(TABLE_NAME, KEY_ROOMID + "=?", new String[]{Long.toString(roomId)});
		} catch (Exception e)
		{
			LogUtil.printStackTrace(e);
		} finally
		{
			if (db != null)
			{
				db.close();
			}
		}
	}

	List<HistoryWatchEntity> getAll(int sizelimit)
	{
		// sizelimit is also the initial capacity, so it must not be negative. A value of 0 means
		// no limit.
		List<HistoryWatchEntity> list = new ArrayList<HistoryWatchEntity>(sizelimit);
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try
		{
			db = getReadableDatabase();

			// When sizelimit is 0 or less, the limit is null and every row is returned. Rows come
			// newest first.
			String limitStr = sizelimit > 0 ? Integer.toString(sizelimit) : null;
			String orderBy = KEY_TIME + " DESC";
			cursor = db.query(TABLE_NAME, null, null, null, null, null, orderBy, limitStr);
			int id = cursor.getColumnIndex(KEY_ROOMID);
			int index = cursor.getColumnIndex(KEY_TIME);


			while (cursor.moveToNext())
			{
				long rid = cursor.getLong(id);
				long ridex = cursor.getLong(index);

				HistoryWatchEntity entity = new HistoryWatchEntity();
				entity.roomId = rid;
				entity.timestamp = ridex;
				list.add(entity);
			}
		} catch (Exception e)
		{
			LogUtil.printStackTrace(e);
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
			if (db != null)
			{
				db.close();
			}
		}

		return list;
	}

	void clear()
	{
		SQLiteDatabase db = null;
		try
		{
			db = getWritableDatabase();

			db.beginTransaction();
			// The inner finally ends the transaction before the outer finally closes the database.
			// Any exception still reaches the outer catch.
			try
			{
				dropTable(db);
				createTable(db);
				db.setTransactionSuccessful();
			} finally
			{
				db.endTransaction();
			}

		} catch (Exception e)
		{
			LogUtil.printStackTrace(e);
		} finally
		{
			if (db != null)
			{
				db.close();
			}
		}
	}
}
