/*
 * Rebuilds an SQLite file from raw resources when needed and gives subclasses the open handle.
 * init must run before anything else, because every query goes through the handle it sets.
 * initDatabaseNew then seeds the status table. If that table shows no finished join, or a version
 * below 5, it closes the handle, copies the subclass's resource parts over the file and reopens
 * it. Subclasses supply the helper, the file name and the resource list.
 */
package me.garsavio.Common.Db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Base for a database shipped as raw resources. The resources are concatenated into the database
 * file, and the garsavio_status table records whether that join happened and at which version.
 */
public abstract class BaseDatabase {
	public static final String FIELD_ID = "_id";
	public static final String FIELD_KEY = "key";
	public static final String FIELD_NAME = "name";
	public static final String FIELD_ORDER = "name_order";
	public static final String FIELD_VALUE = "value";
	public static final String KEY_DB_JOINED = "db_joined";
	public static final String KEY_DB_VERSION = "db_version";
	public static final String STATUS_TABLE = "garsavio_status";
	static final String[] PROJECTION_IN_DRUG = {"_id", "name" };
	private DatabaseHelper adapter;
	private SQLiteDatabase db;
	public boolean IS_OPEN = false;
	private Context mContext;
	/**
	 * Set by joinDatabaseSplitFiles when copying throws; initDatabaseNew reads it so that it does
	 * not mark a failed copy as joined.
	 */
	private boolean mJoinFailed = false;

	protected BaseDatabase(Context context) {
		this.mContext = context;
	}

	private String getAppUpdateDate() {
		return getCurrentDateTime();
	}

	private String getCurrentDateTime() {
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		// The formatter runs in GMT, so the fixed +0000 suffix matches it, and the space becomes
		// T, giving the shape yyyy-MM-ddTHH:mm:ss+0000.
		return dateFormat.format(now).replace(" ", "T") + "+0000";
	}

	private String getInitialAppUseDateTime() {
		return getCurrentDateTime();
	}

	private void initGarsavioStatusTable() {
		Cursor cursor = this.db.rawQuery("SELECT COUNT(_id) as count_x FROM garsavio_status", null);
		// A COUNT query with no grouping returns exactly one row, so the five defaults are
		// inserted only when the table has no rows. A table that already holds rows keeps its join
		// and version values.
		if ((cursor.moveToFirst()) && (cursor.getInt(cursor.getColumnIndex("count_x")) <= 0)) {
			insertRow(1, "garsavio_version", "0");
			insertRow(2, "initial_use_date", getInitialAppUseDateTime());
			insertRow(3, "recent_update_date", getAppUpdateDate());
			insertRow(4, "db_joined", "0");
			insertRow(5, "db_version", "0");
		}
		cursor.close();
	}

	private void insertRow(int id, String key, String value) {
		ContentValues values = new ContentValues();
		values.put("_id", Integer.valueOf(id));
		values.put("key", key);
		values.put("value", value);
		this.db.insert("garsavio_status", null, values);
	}

	public void close() {
		// The helper subclasses clear their singleton on close, so the next init gets a new helper
		// that opens the file again.
		if (this.adapter != null) {
			this.adapter.close();
			this.adapter = null;
		}
		if (this.db != null) {
			this.db.close();
			this.db = null;
		}
		this.IS_OPEN = false;
	}

	public void createGarsavioStatusTable() {
		try {
			// IF NOT EXISTS lets this run both before and after a join, including on a copied file
			// that already has the table.
			this.db.execSQL("CREATE TABLE IF NOT EXISTS garsavio_status (_id INTEGER PRIMARY KEY AUTOINCREMENT , key TEXT NOT NULL, value TEXT NOT NULL);");
		}catch (SQLException e) {
			e.printStackTrace();
		}catch (NullPointerException e) {
			// database not opened yet; nothing to create
		}
	}

	public boolean databaseJoined() {
		Cursor cursor = this.db.rawQuery("SELECT value FROM garsavio_status WHERE key= 'db_joined'", null);
		boolean bJoined = false;
		if (cursor.moveToFirst()) {
			bJoined = false;
			// The value is stored as text; getInt converts it, so only a stored 1 counts as
			// joined, and a missing row gives false.
			if (cursor.getInt(cursor.getColumnIndex("value")) == 1) {
				bJoined = true;
			}
		}
		cursor.close();
		return bJoined;
	}

	protected boolean databaseVersionsMatch() {
		Cursor cursor = this.db.rawQuery("SELECT value FROM garsavio_status WHERE key= 'db_version'", null);
		boolean bMatch = false;
		if (cursor.moveToFirst()) {
			bMatch = false;
			// Seeding writes 0 and a finished join writes 5, so a freshly seeded file fails this
			// check and gets rebuilt.
			if (cursor.getInt(cursor.getColumnIndex("value")) >= 5) {
				bMatch = true;
			}
		}
		cursor.close();
		return bMatch;
	}

	public boolean deleteDatabase() {
		return this.mContext.deleteDatabase("symptomChecker.garsavio.drug.db");
	}

	protected abstract DatabaseHelper getAdapter(Context context);

	protected SQLiteDatabase getDatabase() {
		return this.db;
	}

	protected abstract String getDbName();

	protected abstract int[] getSplittedDbFiles();

	public void init() {
		this.adapter = getAdapter(this.mContext);
		this.db = this.adapter.getDatabase();
		this.IS_OPEN = true;
	}

	public void initDatabaseNew() {
		createGarsavioStatusTable();
		initGarsavioStatusTable();
		// The handle is closed before the copy so the file is not open while it is overwritten.
		// The copied file may bring its own status rows; if it has none, the seed defaults are
		// written and then updated below.
		if ((!databaseJoined()) || (!databaseVersionsMatch())) {
			close();
			joinDatabaseSplitFiles();
			init();
			createGarsavioStatusTable();
			initGarsavioStatusTable();
			// After a failed copy the file was deleted, and init created an empty one, so both
			// flags stay 0 and the next initDatabaseNew tries the join again.
			if (this.mJoinFailed)
				return;
			this.db.execSQL(String.format("UPDATE %s SET value = 1 WHERE key = '%s';", "garsavio_status", "db_joined"));
			// This must stay equal to the threshold in databaseVersionsMatch; a higher threshold
			// than the stamped value would trigger a rebuild on every start.
			this.db.execSQL(String.format("UPDATE %s SET value = %d WHERE key = '%s';", "garsavio_status", Integer.valueOf(5), "db_version"));
		}
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable == null)
			return;
		try {
			closeable.close();
		}catch (IOException e) {
			// nothing more to release
		}
	}

	public void joinDatabaseSplitFiles() {
		this.mJoinFailed = false;
		FileOutputStream output = null;
		InputStream input = null;
		try {
			output = new FileOutputStream(this.mContext.getDatabasePath(getDbName()));
			byte[] buffer = new byte[204800];
			int[] parts = getSplittedDbFiles();
			// Parts are appended in array order, so getSplittedDbFiles must list them in the order
			// they make up the file.
			for (int i = 0; i < parts.length; i++) {
				input = this.mContext.getResources().openRawResource(parts[i]);
				while (true) {
					int read = input.read(buffer);
					if (read < 0)
						break;
					if (read > 0)
						output.write(buffer, 0, read);
				}
				input.close();
				// Clearing the reference means the finally block closes only a stream that an
				// exception left open.
				input = null;
			}
			output.flush();
			output.close();
		}catch (Exception e) {
			e.printStackTrace();
			this.mJoinFailed = true;
		}finally {
			closeQuietly(input);
			closeQuietly(output);
		}
		// The partly written file is removed so the next open does not read half-copied data.
		if (this.mJoinFailed)
			this.mContext.deleteDatabase(getDbName());
	}
}
