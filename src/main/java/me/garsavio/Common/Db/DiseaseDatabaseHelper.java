/*
 * Keeps one helper for the disease database file at schema version 1. getInstance creates it on
 * demand under the class lock. close drops the singleton, so the next getInstance opens the file
 * again.
 */
package me.garsavio.Common.Db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class DiseaseDatabaseHelper extends DatabaseHelper {
	public static final String DB_NAME = "springrain.doctor.disease.db";
	private static DiseaseDatabaseHelper instance;

	protected DiseaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public static final DiseaseDatabaseHelper getInstance(Context paramContext) {
		initialize(paramContext);
		return instance;
	}

	private static synchronized void initialize(Context paramContext) {
		if (instance == null)
			instance = new DiseaseDatabaseHelper(paramContext, "springrain.doctor.disease.db", null, 1);
	}

	public final synchronized void close() {
		if (instance != null) {
			super.close();
			instance = null;
		}
	}
}
