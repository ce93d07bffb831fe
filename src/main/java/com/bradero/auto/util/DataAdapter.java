package com.bradero.auto.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bradero.auto.model.Todo;

import java.io.IOException;
import java.util.ArrayList;

public class DataAdapter {

	protected static final String TAG = "DataAdapter";

	private final Context mContext;
	/**
	 * Null until open is called, and every read and write uses it.
	 */
	private SQLiteDatabase mDb;
	private DataBaseHelper mDbHelper;

	public DataAdapter(Context context) {
		this.mContext = context;
		mDbHelper = new DataBaseHelper(mContext);
	}

	/**
	 * A failed copy or creation raises an Error, not an exception, so catch (Exception) blocks do
	 * not stop it.
	 */
	public DataAdapter createDatabase() throws SQLException {
		try {
			mDbHelper.createDataBase();
		} catch (IOException mIOException) {
			Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
			throw new Error("UnableToCreateDatabase");
		}
		return this;
	}

	public DataAdapter open() throws SQLException {
		try {
			// The helper opens its database and closes it again before mDb is taken from
			// getReadableDatabase.
			mDbHelper.openDataBase();
			mDbHelper.close();
			mDb = mDbHelper.getReadableDatabase();
		} catch (SQLException mSQLException) {
			Log.e(TAG, "open >>" + mSQLException.toString());
			throw mSQLException;
		}
		return this;
	}

	/**
	 * Closes the helper's connection; mDb is not cleared, so the adapter needs open again before
	 * more queries.
	 */
	public void close() {
		mDbHelper.close();
	}

	/**
	 * _id is left out, so the database assigns it; the result is the new row id, or -1 if the
	 * insert fails.
	 */
	public long insertTodo(Todo obj) {
		ContentValues cv = new ContentValues();
		cv.put("name", obj.getName());
		cv.put("date", obj.getDate());
		cv.put("time", obj.getTime());
		cv.put("priority", obj.getPriority());
		cv.put("category", obj.getCategory());
		cv.put("phone", obj.getPhone());
		cv.put("email", obj.getEmail());
		cv.put("note", obj.getNote());
		cv.put("alarm", obj.getAlarm());
		cv.put("status", obj.getStatus());
		long insert = mDb.insert("todo", null, cv);
		Log.e("insert", ". " + insert);
		return insert;
	}

	public ArrayList<Todo> getAll() {
		ArrayList<Todo> items = new ArrayList<Todo>();
		Cursor cursor;
		cursor = mDb.rawQuery("SELECT * FROM todo"+" ORDER BY date ASC, time ASC",null);
		// An empty result returns an empty list, not null.
		if (cursor == null | cursor.getCount() == 0) {
		} else {
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {

					// Columns are looked up by name, so the order of columns in the table does not
					// matter.
					int _id = cursor.getInt(cursor.getColumnIndex("_id"));
					String name = cursor.getString(cursor
							.getColumnIndex("name"));
					String date = cursor.getString(cursor
							.getColumnIndex("date"));
					String time = cursor.getString(cursor
							.getColumnIndex("time"));
					String priority = cursor.getString(cursor
							.getColumnIndex("priority"));
					String category = cursor.getString(cursor
							.getColumnIndex("category"));
					String phone = cursor.getString(cursor
							.getColumnIndex("phone"));
					String email = cursor.getString(cursor
							.getColumnIndex("email"));
					String note = cursor
							.getString(cursor.getColumnIndex("note"));
					long alarm = cursor.getLong(cursor.getColumnIndex("alarm"));
					int status = cursor
							.getInt(cursor.getColumnIndex("status"));

					Todo obj = new Todo(_id, name, date, time, priority,
							category, phone, email, note, alarm, status);
					items.add(obj);
					cursor.moveToNext();
				}
			}
		}
		cursor.close();
		return items;
	}

	/**
	 * Returns the number of rows removed, which is 0 when no row has that id.
	 */
	public long delete(int get_id) {
		return mDb.delete("todo", "_id='" + get_id + "'", null);
	}

	/**
	 * The new row gets a fresh _id, and that id is what is returned; anything still holding
	 * obj.get_id() will no longer find the row.
	 */
	public long update(Todo obj) {
		Log.e("update delete", "" + obj.get_id());
		mDb.delete("todo", "_id='" + obj.get_id() + "'", null);
		ContentValues cv = new ContentValues();
		cv.put("name", obj.getName());
		cv.put("date", obj.getDate());
		cv.put("time", obj.getTime());
		cv.put("priority", obj.getPriority());
		cv.put("category", obj.getCategory());
		cv.put("phone", obj.getPhone());
		cv.put("email", obj.getEmail());
		cv.put("note", obj.getNote());
		cv.put("alarm", obj.getAlarm());
		cv.put("status", obj.getStatus());
		long insert = mDb.insert("todo", null, cv);
		Log.e("insert", ". " + insert);
		return insert;
	}

	public boolean isAvailable(int id) {
		Cursor cursor;
		cursor = mDb.rawQuery("SELECT * FROM todo Where _id='" + id + "' And status='"+Todo.onStatus+"'", null);
		Log.i("isAvailable", cursor.getCount() + "");
		mDb.close();
		if (cursor == null | cursor.getCount() == 0) {
			cursor.close();
			return false;
		}
		cursor.close();
		return true;
	}

	/**
	 * Uses the same id and status filter as isAvailable. If several rows match, the last one is
	 * kept; if none match, the result is null.
	 */
	public Todo getTodo(int id) {
		Cursor cursor;
		cursor = mDb.rawQuery("SELECT * FROM todo Where _id='" + id + "' And status='"+Todo.onStatus+"'", null);
		Todo todo = null;
		if (cursor == null | cursor.getCount() == 0) {

		} else {
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {

					int _id = cursor.getInt(cursor.getColumnIndex("_id"));
					String name = cursor.getString(cursor
							.getColumnIndex("name"));
					String date = cursor.getString(cursor
							.getColumnIndex("date"));
					String time = cursor.getString(cursor
							.getColumnIndex("time"));
					String priority = cursor.getString(cursor
							.getColumnIndex("priority"));
					String category = cursor.getString(cursor
							.getColumnIndex("category"));
					String phone = cursor.getString(cursor
							.getColumnIndex("phone"));
					String email = cursor.getString(cursor
							.getColumnIndex("email"));
					String note = cursor
							.getString(cursor.getColumnIndex("note"));
					long alarm = cursor.getLong(cursor.getColumnIndex("alarm"));
					int status = cursor
							.getInt(cursor.getColumnIndex("status"));

					todo = new Todo(_id, name, date, time, priority, category,
							phone, email, note, alarm, status);
					cursor.moveToNext();
				}
			}
		}
		cursor.close();
		return todo;
	}
}// end of class
