/*
 * Serves disease rows from one database instance per process, created and opened on the first
 * getInstance call. getAllDiseases caches the whole list, sorted by name_order, until
 * releaseAllDiseases drops it. queryDrugs runs a name search that is not cached.
 */
package me.garsavio.Common.Db;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctorCommon.R;

public final class DiseaseDatabase extends BaseDatabase {
	private static DiseaseDatabase dbHelper = null;
	public boolean IS_OPEN = false;
	private ArrayList<DbDataType.Disease> allDiseaseList = null;

	protected DiseaseDatabase(Context context) {
		super(context);
	}

	/**
	 * Only the first call's context is kept; later calls ignore their argument and return the same
	 * instance.
	 */
	public static DiseaseDatabase getInstance(Context context) {
		if (dbHelper == null) {
			dbHelper = new DiseaseDatabase(context);
			dbHelper.init();
		}
		return dbHelper;
	}

	protected final DatabaseHelper getAdapter(Context context) {
		return DiseaseDatabaseHelper.getInstance(context);
	}

	public final ArrayList<DbDataType.Disease> getAllDiseases() {
		if (this.allDiseaseList == null) {
			this.allDiseaseList = new ArrayList();
			// name_order is selected but not read, so each Disease keeps nameOrder 0; the order
			// comes only from the SQL sort.
			Cursor cursor = getDatabase().rawQuery("SELECT id, name, pinyin, name_order FROM disease_items ORDER BY name_order ASC", null);
			// An empty table leaves an empty list, which is still cached and returned until
			// release.
			if (cursor.moveToFirst()) {
				int colId = cursor.getColumnIndex("id");
				int colName = cursor.getColumnIndex("name");
				int colPinyin = cursor.getColumnIndex("pinyin");
				do {
					DbDataType.Disease disease = new DbDataType.Disease();
					disease.setId(cursor.getInt(colId));
					disease.setName(cursor.getString(colName));
					disease.setCapital(cursor.getString(colPinyin));
					this.allDiseaseList.add(disease);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return this.allDiseaseList;
	}

	protected final String getDbName() {
		return "springrain.doctor.disease.db";
	}

	protected final int[] getSplittedDbFiles() {
		return new int[] { R.raw.disease };
	}

	public final ArrayList<DbDataType.Disease> queryDrugs(String query) {
		String sql = "SELECT id, name, name_order FROM disease_items WHERE name MATCH ? ORDER BY name_order ASC";
		ArrayList diseases = new ArrayList();
		// The filtered query text is bound as a parameter, not placed into the SQL string.
		Cursor cursor = getDatabase().rawQuery(sql, new String[] { SymptomDbHelper.filterChineseQuery(query) });
		if (cursor.moveToFirst()) {
			int colId = cursor.getColumnIndex("id");
			int colName = cursor.getColumnIndex("name");
			do {
				DbDataType.Disease disease = new DbDataType.Disease();
				disease.setId(cursor.getInt(colId));
				disease.setName(cursor.getString(colName));
				diseases.add(disease);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return diseases;
	}

	/**
	 * Only clears the cache; the next getAllDiseases call queries the table again.
	 */
	public final void releaseAllDiseases() {
		this.allDiseaseList = null;
	}
}
