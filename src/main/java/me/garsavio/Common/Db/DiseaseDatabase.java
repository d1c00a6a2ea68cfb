package me.garsavio.Common.Db;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctorCommon.R;

public final class DiseaseDatabase extends BaseDatabase {
	private static DiseaseDatabase dbHelper = null;
	public boolean IS_OPEN = false;
	private ArrayList<DbDataType.Disease> allDiseaseList = null;

	protected DiseaseDatabase(Context paramContext) {
		super(paramContext);
	}

	/**
	 * Creates and opens the instance on the first call. Later calls return that instance whatever
	 * context they pass.
	 */
	public static DiseaseDatabase getInstance(Context paramContext) {
		if (dbHelper == null) {
			dbHelper = new DiseaseDatabase(paramContext);
			dbHelper.init();
		}
		return dbHelper;
	}

	protected final DatabaseHelper getAdapter(Context paramContext) {
		return DiseaseDatabaseHelper.getInstance(paramContext);
	}

	public final ArrayList<DbDataType.Disease> getAllDiseases() {
		// The full list is cached after the first read and shared by all callers.
		// releaseAllDiseases drops it, so the next call queries again.
		if (this.allDiseaseList == null) {
			this.allDiseaseList = new ArrayList();
			Cursor localCursor = getDatabase().rawQuery("SELECT id, name, pinyin, name_order FROM disease_items ORDER BY name_order ASC", null);
			if (localCursor.moveToFirst()) {
				int colId = localCursor.getColumnIndex("id");
				int colName = localCursor.getColumnIndex("name");
				int colPinyin = localCursor.getColumnIndex("pinyin");
				// name_order is selected but not copied, so nameOrder stays 0. The list order
				// comes from the ORDER BY.
				do {
					DbDataType.Disease localDisease = new DbDataType.Disease();
					localDisease.setId(localCursor.getInt(colId));
					localDisease.setName(localCursor.getString(colName));
					localDisease.setCapital(localCursor.getString(colPinyin));
					this.allDiseaseList.add(localDisease);
				} while (localCursor.moveToNext());
			}
			localCursor.close();
		}
		return this.allDiseaseList;
	}

	protected final String getDbName() {
		return "springrain.doctor.disease.db";
	}

	protected final int[] getSplittedDbFiles() {
		int[] arrayOfInt = new int[1];
		// A single raw resource holds the whole disease file.
		arrayOfInt[0] = R.raw.disease;
		return arrayOfInt;
	}

	public final ArrayList<DbDataType.Disease> queryDrugs(String paramString) {
		String str = "SELECT id, name, name_order FROM disease_items WHERE name MATCH ? ORDER BY name_order ASC";
		ArrayList localArrayList = new ArrayList();
		// A full-text MATCH on name, so disease_items has to support MATCH. Rows carry only id and
		// name, and no hit gives an empty list.
		Cursor localCursor = getDatabase().rawQuery(str, new String[] { String.valueOf(SymptomDbHelper.filterChineseQuery(paramString)) });
		if (localCursor.moveToFirst()) {
			int colId = localCursor.getColumnIndex("id");
			int colName = localCursor.getColumnIndex("name");
			do {
				DbDataType.Disease localDisease = new DbDataType.Disease();
				localDisease.setId(localCursor.getInt(colId));
				localDisease.setName(localCursor.getString(colName));
				localArrayList.add(localDisease);
			} while (localCursor.moveToNext());
		}
		localCursor.close();
		return localArrayList;
	}

	public final void releaseAllDiseases() {
		this.allDiseaseList = null;
	}
}
