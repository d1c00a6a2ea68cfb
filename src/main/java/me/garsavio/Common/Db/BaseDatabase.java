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
	private boolean mJoinFailed = false;

	protected BaseDatabase(Context paramContext) {
		this.mContext = paramContext;
	}

	private String getAppUpdateDate() {
		return getCurrentDateTime();
	}

	private String getCurrentDateTime() {
		Date localDate = new Date();
		// Yields the form yyyy-MM-ddThh:mm:ss+0000 in GMT. The space becomes T and a fixed offset
		// is appended.
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		localSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		return localSimpleDateFormat.format(localDate).replace(" ", "T") + "+0000";
	}

	private String getInitialAppUseDateTime() {
		return getCurrentDateTime();
	}

	private void initGarsavioStatusTable() {
		Cursor localCursor = this.db.rawQuery("SELECT COUNT(_id) as count_x FROM garsavio_status", null);
		// Seeds rows only when the table is empty, so running again on a filled table keeps the
		// stored values. The rows use fixed ids.
		if ((localCursor.moveToFirst()) && (localCursor.getInt(localCursor.getColumnIndex("count_x")) <= 0)) {
			insertRow(1, "garsavio_version", "0");
			insertRow(2, "initial_use_date", getInitialAppUseDateTime());
			insertRow(3, "recent_update_date", getAppUpdateDate());
			insertRow(4, "db_joined", "0");
			insertRow(5, "db_version", "0");
		}
		localCursor.close();
	}

	private void insertRow(int paramInt, String paramString1, String paramString2) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("_id", Integer.valueOf(paramInt));
		localContentValues.put("key", paramString1);
		localContentValues.put("value", paramString2);
		this.db.insert("garsavio_status", null, localContentValues);
	}

	/**
	 * Clears both the helper and the connection so a later init can reopen them.
	 */
	public void close() {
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
			// Before init, db is null. The resulting NullPointerException is swallowed and nothing
			// is created.
			this.db.execSQL("CREATE TABLE IF NOT EXISTS garsavio_status (_id INTEGER PRIMARY KEY AUTOINCREMENT , key TEXT NOT NULL, value TEXT NOT NULL);");
		}catch (SQLException localSQLException) {
			localSQLException.printStackTrace();
		}catch (NullPointerException localNullPointerException) {
			// database not opened yet; nothing to create
		}
	}

	public boolean databaseJoined() {
		Cursor localCursor = this.db.rawQuery("SELECT value FROM garsavio_status WHERE key= 'db_joined'", null);
		boolean bJoined = false;
		if (localCursor.moveToFirst()) {
			bJoined = false;
			// Only the value 1 means joined. A missing row or any other value reads as not joined.
			if (localCursor.getInt(localCursor.getColumnIndex("value")) == 1) {
				bJoined = true;
			}
		}
		localCursor.close();
		return bJoined;
	}

	protected boolean databaseVersionsMatch() {
		Cursor localCursor = this.db.rawQuery("SELECT value FROM garsavio_status WHERE key= 'db_version'", null);
		boolean bMatch = false;
		if (localCursor.moveToFirst()) {
			bMatch = false;
			// Any stored version of 5 or more counts as a match. A missing db_version row gives
			// false, which makes initDatabaseNew rebuild the file.
			if (localCursor.getInt(localCursor.getColumnIndex("value")) >= 5) {
				bMatch = true;
			}
		}
		localCursor.close();
		return bMatch;
	}

	public boolean deleteDatabase() {
		return this.mContext.deleteDatabase("symptomChecker.garsavio.drug.db");
	}

	protected abstract DatabaseHelper getAdapter(Context paramContext);

	protected SQLiteDatabase getDatabase() {
		return this.db;
	}

	protected abstract String getDbName();

	/**
	 * Raw resource ids of the parts, in the order their bytes are appended.
	 */
	protected abstract int[] getSplittedDbFiles();

	/**
	 * Must run before any query, because getDatabase returns null until then.
	 */
	public void init() {
		this.adapter = getAdapter(this.mContext);
		this.db = this.adapter.getDatabase();
		this.IS_OPEN = true;
	}

	public void initDatabaseNew() {
		createGarsavioStatusTable();
		initGarsavioStatusTable();
		// The handle is closed before the file is overwritten. It is then reopened, so the status
		// table is recreated inside the copied file before the flags are set.
		if ((!databaseJoined()) || (!databaseVersionsMatch())) {
			close();
			joinDatabaseSplitFiles();
			init();
			createGarsavioStatusTable();
			initGarsavioStatusTable();
			if (this.mJoinFailed)
				return;
			SQLiteDatabase localSQLiteDatabase1 = this.db;
			Object[] arrayOfObject1 = new Object[2];
			arrayOfObject1[0] = "garsavio_status";
			arrayOfObject1[1] = "db_joined";
			localSQLiteDatabase1.execSQL(String.format("UPDATE %s SET value = 1 WHERE key = '%s';", arrayOfObject1));
			SQLiteDatabase localSQLiteDatabase2 = this.db;
			Object[] arrayOfObject2 = new Object[3];
			arrayOfObject2[0] = "garsavio_status";
			arrayOfObject2[1] = Integer.valueOf(5);
			arrayOfObject2[2] = "db_version";
			// The 5 written here must equal the threshold in databaseVersionsMatch, or the file is
			// rebuilt on every start.
			String str = String.format("UPDATE %s SET value = %d WHERE key = '%s';", arrayOfObject2);
			localSQLiteDatabase2.execSQL(str);
		}
	}

	private static void closeQuietly(Closeable paramCloseable) {
		if (paramCloseable == null)
			return;
		try {
			paramCloseable.close();
		}catch (IOException localIOException) {
			// nothing more to release
		}
	}

	public void joinDatabaseSplitFiles() {
		this.mJoinFailed = false;
		FileOutputStream localFileOutputStream = null;
		InputStream localInputStream = null;
		try {
			localFileOutputStream = new FileOutputStream(this.mContext.getDatabasePath(getDbName()));
			// Uses a 204800-byte copy buffer. Resources are written back to back in array order,
			// so the parts must be listed in file order.
			byte[] arrayOfByte = new byte[204800];
			int[] arrayOfInt = getSplittedDbFiles();
			for (int i = 0; i < arrayOfInt.length; i++) {
				localInputStream = this.mContext.getResources().openRawResource(arrayOfInt[i]);
				while (true) {
					int read = localInputStream.read(arrayOfByte);
					if (read < 0)
						break;
					if (read > 0)
						localFileOutputStream.write(arrayOfByte, 0, read);
				}
				localInputStream.close();
				localInputStream = null;
			}
			localFileOutputStream.flush();
			localFileOutputStream.close();
		}catch (Exception localException) {
			localException.printStackTrace();
			this.mJoinFailed = true;
		}finally {
			closeQuietly(localInputStream);
			closeQuietly(localFileOutputStream);
		}
		if (this.mJoinFailed)
			this.mContext.deleteDatabase(getDbName());
	}
}
