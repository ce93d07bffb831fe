package com.bradero.auto.util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * Holds the todo table that DataAdapter reads and writes.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "todo.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on a file that already exists.
	 */
	private static final int DB_VERSION = 1;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT means the id of a deleted row is never handed out again. Date and time are
		// TEXT columns; alarm and status are INTEGER columns.
		db.execSQL("CREATE TABLE todo (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, date TEXT,"
				+ " time TEXT, priority TEXT, category TEXT, phone TEXT, email TEXT, note TEXT,"
				+ " alarm INTEGER, status INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Creates the database file and its table when they are not there yet.
	 */
	public void createDataBase() throws IOException {
		getWritableDatabase();
	}

	public void openDataBase() throws SQLException {
		getReadableDatabase();
	}
}
