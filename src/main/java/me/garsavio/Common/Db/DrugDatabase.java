package me.garsavio.Common.Db;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctorCommon.R;

public final class DrugDatabase extends BaseDatabase {
	private static DrugDatabase dbHelper = null;
	public boolean IS_OPEN = false;
	private ArrayList<DbDataType.Drug> allDrugList = null;

	protected DrugDatabase(Context paramContext) {
		super(paramContext);
	}

	/**
	 * Creates and opens the instance on the first call. Later calls return that instance whatever
	 * context they pass.
	 */
	public static DrugDatabase getInstance(Context paramContext) {
		if (dbHelper == null) {
			dbHelper = new DrugDatabase(paramContext);
			dbHelper.init();
		}
		return dbHelper;
	}

	protected final DatabaseHelper getAdapter(Context paramContext) {
		return DrugDatabaseHelper.getInstance(paramContext);
	}

	public final ArrayList<DbDataType.Drug> getAllDrug() {
		// The full list is cached after the first read and shared by all callers. releaseAllDrug
		// drops it, so the next call queries again.
		if (this.allDrugList == null) {
			this.allDrugList = new ArrayList();
			Cursor localCursor = getDatabase().rawQuery("SELECT id, name, pinyin, name_order FROM drug_items ORDER BY name_order ASC", null);
			if (localCursor.moveToFirst()) {
				int colId = localCursor.getColumnIndex("id");
				int colName = localCursor.getColumnIndex("name");
				int colPinyin = localCursor.getColumnIndex("pinyin");
				// name_order is selected but not copied into nameOrder, so that field stays 0. The
				// list order comes from the ORDER BY.
				do {
					DbDataType.Drug localDrug = new DbDataType.Drug();
					localDrug.id = localCursor.getString(colId);
					localDrug.name = localCursor.getString(colName);
					localDrug.setCapital(localCursor.getString(colPinyin));
					this.allDrugList.add(localDrug);
				} while (localCursor.moveToNext());
			}
			localCursor.close();
		}
		return this.allDrugList;
	}

	protected final String getDbName() {
		return "springrain.doctor.drug.db";
	}

	protected final int[] getSplittedDbFiles() {
		int[] arrayOfInt = new int[1];
		// A single raw resource holds the whole drug file.
		arrayOfInt[0] = R.raw.drug;
		return arrayOfInt;
	}

	public final ArrayList<DbDataType.Drug> queryDrugs(String paramString) {
		String str = "SELECT id, name, name_order, pinyin FROM drug_items WHERE name MATCH ? ORDER BY name_order ASC";
		ArrayList localArrayList = new ArrayList();
		// A full-text MATCH on name, so drug_items has to support MATCH. Rows carry id, name and
		// pinyin, and no hit gives an empty list.
		Cursor localCursor = getDatabase().rawQuery(str, new String[] { String.valueOf(SymptomDbHelper.filterChineseQuery(paramString)) });
		if (localCursor.moveToFirst()) {
			int colId = localCursor.getColumnIndex("id");
			int colPinyin = localCursor.getColumnIndex("pinyin");
			int colName = localCursor.getColumnIndex("name");
			do {
				DbDataType.Drug localDrug = new DbDataType.Drug();
				localDrug.id = localCursor.getString(colId);
				localDrug.name = localCursor.getString(colName);
				localDrug.setCapital(localCursor.getString(colPinyin));
				localArrayList.add(localDrug);
			} while (localCursor.moveToNext());
		}
		localCursor.close();
		return localArrayList;
	}

	public final void releaseAllDrug() {
		this.allDrugList = null;
	}
}
