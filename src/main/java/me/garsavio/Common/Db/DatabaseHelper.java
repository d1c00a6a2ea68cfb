/*
 * Opens one writable SQLite handle in the constructor and hands out that same handle until close.
 * onCreate and onUpgrade are empty, so the schema comes from the file itself, not from this
 * helper.
 */
package me.garsavio.Common.Db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private SQLiteDatabase db;

	protected DatabaseHelper(Context paramContext, String paramString, SQLiteDatabase.CursorFactory paramCursorFactory, int paramInt) {
		super(paramContext, paramString, paramCursorFactory, paramInt);
		this.db = getWritableDatabase();
	}

	public synchronized void close() {
		// The null check and reset let close be called more than once; after it, getDatabase
		// returns null.
		if (this.db != null)
			this.db.close();
		this.db = null;
	}

	public synchronized SQLiteDatabase getDatabase() {
		return this.db;
	}

	public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
	}

	public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2) {
	}
}
