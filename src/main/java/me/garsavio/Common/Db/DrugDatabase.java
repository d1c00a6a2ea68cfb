/*
 * Serves drug rows from one database instance per process, created and opened on the first
 * getInstance call. getAllDrug caches the whole list, sorted by name_order, until releaseAllDrug
 * drops it. queryDrugs runs a name search that is not cached.
 */
package me.garsavio.Common.Db;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctorCommon.R;

public final class DrugDatabase extends BaseDatabase {
	private static DrugDatabase dbHelper = null;
	public boolean IS_OPEN = false;
	private ArrayList<DbDataType.Drug> allDrugList = null;

	protected DrugDatabase(Context context) {
		super(context);
	}

	/**
	 * Only the first call's context is kept; later calls return the same instance.
	 */
	public static DrugDatabase getInstance(Context context) {
		if (dbHelper == null) {
			dbHelper = new DrugDatabase(context);
			dbHelper.init();
		}
		return dbHelper;
	}

	protected final DatabaseHelper getAdapter(Context context) {
		return DrugDatabaseHelper.getInstance(context);
	}

	public final ArrayList<DbDataType.Drug> getAllDrug() {
		if (this.allDrugList == null) {
			this.allDrugList = new ArrayList();
			// name_order is selected but not read, so nameOrder stays 0 and only the SQL sort sets
			// the order.
			Cursor cursor = getDatabase().rawQuery("SELECT id, name, pinyin, name_order FROM drug_items ORDER BY name_order ASC", null);
			if (cursor.moveToFirst()) {
				int colId = cursor.getColumnIndex("id");
				int colName = cursor.getColumnIndex("name");
				int colPinyin = cursor.getColumnIndex("pinyin");
				do {
					DbDataType.Drug drug = new DbDataType.Drug();
					// id is read as a string to match the Drug.id field type.
					drug.id = cursor.getString(colId);
					drug.name = cursor.getString(colName);
					drug.setCapital(cursor.getString(colPinyin));
					this.allDrugList.add(drug);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return this.allDrugList;
	}

	protected final String getDbName() {
		return "springrain.doctor.drug.db";
	}

	protected final int[] getSplittedDbFiles() {
		return new int[] { R.raw.drug };
	}

	public final ArrayList<DbDataType.Drug> queryDrugs(String query) {
		String sql = "SELECT id, name, name_order, pinyin FROM drug_items WHERE name MATCH ? ORDER BY name_order ASC";
		ArrayList drugs = new ArrayList();
		// The filtered query text is bound as a parameter, not placed into the SQL string.
		Cursor cursor = getDatabase().rawQuery(sql, new String[] { SymptomDbHelper.filterChineseQuery(query) });
		if (cursor.moveToFirst()) {
			int colId = cursor.getColumnIndex("id");
			int colPinyin = cursor.getColumnIndex("pinyin");
			int colName = cursor.getColumnIndex("name");
			do {
				DbDataType.Drug drug = new DbDataType.Drug();
				drug.id = cursor.getString(colId);
				drug.name = cursor.getString(colName);
				// Unlike the disease search, this search also reads the pinyin column into
				// capital.
				drug.setCapital(cursor.getString(colPinyin));
				drugs.add(drug);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return drugs;
	}

	/**
	 * Only clears the cache; the next getAllDrug call queries the table again.
	 */
	public final void releaseAllDrug() {
		this.allDrugList = null;
	}
}
