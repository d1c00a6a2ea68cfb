/*
 * Reads body parts and symptoms from a bundled symptom database through one shared helper.
 * getInstance builds and initializes it once, and each query then runs raw SQL on getDatabase()
 * and copies the cursor rows into BodyPart or Symptom objects, closing the cursor before
 * returning. The id, id-list and sex arguments are formatted straight into the SQL text.
 * querySymptom instead binds its search text as a parameter, after filterChineseQuery has made
 * each CJK character its own full-text term.
 */
package me.garsavio.Common.Db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Db.DbDataType.BodyPart;
import me.garsavio.Common.Db.DbDataType.Symptom;

@SuppressLint("DefaultLocale")
public final class SymptomDbHelper extends BaseDatabase {
    public static String appInitialUseDate = "";
    /**
     * Held in a static field and created lazily by getInstance.
     */
    private static SymptomDbHelper dbHelper = null;

    protected SymptomDbHelper(Context context) {
        super(context);
    }

    // Surrounds every non-Latin-1 character with spaces so full-text search treats it as its own token.
    public static String filterChineseQuery(String query) {
        // Example: "ab中c" becomes "ab 中 c". Side by side, "中文" becomes "中", two spaces, "文",
        // because each character adds its own space. No space goes before the first character or
        // after the last. Characters up to 254 pass through unchanged, and a null query throws on
        // length().
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < query.length(); i++) {
            char curr = query.charAt(i);
            if (curr < 255) {
                builder.append(curr);
            } else {
                if (i > 0) {
                    builder.append(" ");
                }
                builder.append(curr);
                if (i < query.length() - 1) {
                    builder.append(" ");
                }
            }
        }
        return builder.toString();
    }

    public static SymptomDbHelper getInstance(Context context) {
        // Only the first call creates and initializes the helper; later calls return it and ignore
        // their context.
        if (dbHelper == null) {
            dbHelper = new SymptomDbHelper(context);
            dbHelper.init();
        }
        return dbHelper;
    }

    @Override
    protected final DatabaseHelper getAdapter(Context context) {
        return SymptomDatabaseHelper.getInstance(context);
    }

    public final String getBodyPartName(String bodyId) {
        // bodyId is pasted in as it stands, so it must be a numeric id in text form. When no row
        // matches, the result is the empty string, while getSymptomName gives null.
        String sql = String.format("SELECT %s FROM %s WHERE %s=%s", "name", "bodypart", "id", bodyId);
        Cursor cur = getDatabase().rawQuery(sql, null);
        String name = cur.moveToFirst() ? cur.getString(0) : "";
        cur.close();
        return name;
    }

    public final ArrayList<BodyPart> getBodyParts(String strChart) {
        // strChart must be a comma-separated id list such as "1,3,7" to fill the IN clause; rows
        // come back sorted by id.
        String sql = String.format("SELECT %s, %s FROM %s WHERE %s in (%s) ORDER BY %s", "id", "name", "bodypart", "id", strChart, "id");
        ArrayList<BodyPart> partList = new ArrayList();
        Cursor cur = getDatabase().rawQuery(sql, null);
        if (cur.moveToFirst()) {
            int colId = cur.getColumnIndex("id");
            int colName = cur.getColumnIndex("name");
            do {
                BodyPart bp = new BodyPart();
                bp.bodyId = cur.getInt(colId);
                bp.bodyName = cur.getString(colName);
                // A row named exactly 全身 is shown as 全身症状; every other name is kept.
                if (bp.bodyName.equals("全身")) {
                    bp.bodyName = "全身症状";
                }
                partList.add(bp);
            } while (cur.moveToNext());
        }
        cur.close();
        return partList;
    }

    /**
     * The database file name and the single raw resource behind it are handed to BaseDatabase
     * through these two overrides.
     */
    @Override
    protected final String getDbName() {
        return "springrain.doctor.symptoms.db";
    }

    @Override
    protected final int[] getSplittedDbFiles() {
        return new int[]{R.raw.symptoms};
    }

    public final String getSymptomName(int sid) {
        String sql = String.format("SELECT %s FROM %s WHERE %s=%d", "name", "symptom_term", "sid", sid);
        Cursor c = getDatabase().rawQuery(sql, null);
        // Returns null, not an empty string, when no symptom has this sid.
        String name = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return name;
    }

    public final ArrayList<Symptom> getSymptomNames(String sidStr) {
        // sidStr is a comma-separated sid list for the IN clause; name_order only sorts the rows.
        String sql = String.format("SELECT %s, %s, %s FROM %s WHERE %s IN (%s) ORDER BY %s ASC", "name", "sid", "name_order", "symptom_term", "sid", sidStr, "name_order");
        ArrayList<Symptom> sList = new ArrayList();
        Cursor c = getDatabase().rawQuery(sql, null);
        if (c.moveToFirst()) {
            int nameCol = c.getColumnIndex("name");
            int sidCol = c.getColumnIndex("sid");
            do {
                String name = c.getString(nameCol);
                int sid = c.getInt(sidCol);
                // Only sid and name come from the row. The first and last constructor arguments,
                // which getSymptoms fills from id and name_order, are fixed at 0 and 1 here.
                sList.add(new Symptom(0, sid, name, "", 1));
            } while (c.moveToNext());
        }
        c.close();
        return sList;
    }

    public final ArrayList<Symptom> getSymptoms(int sex) {
        // A bodyId of -1 means no body-part filter.
        return getSymptoms(-1, sex);
    }

    public final ArrayList<Symptom> getSymptoms(int bodyId, int sex) {
        String sql;
        ArrayList<Symptom> sList = new ArrayList();
        // A bodyId of 0 or more joins symptom_bodies to keep only that body part's symptoms;
        // otherwise all symptoms are read. Sex 3 adds no sex filter, sex 1 drops rows whose sex is
        // 2, and any other value drops rows whose sex is 1. Example: getSymptoms(4, 2) gives WHERE
        // sb.bid =4 AND s.sex != 1.
        if (bodyId >= 0) {
            if (sex != 3) {
                String sqlFormat = "SELECT s.id, s.name, s.sid, s.name_order FROM symptom_term s INNER JOIN symptom_bodies sb ON s.sid=sb.sid WHERE sb.bid =%d AND s.sex != %d ORDER BY s.name_order ASC";
                Object[] args = new Object[2];
                args[0] = Integer.valueOf(bodyId);
                int excludedSex = 2;
                if (sex != 1) {
                    excludedSex = 1;
                }
                args[1] = Integer.valueOf(excludedSex);
                sql = String.format(sqlFormat, args);
            } else {
                sql = String.format("SELECT s.id, s.name, s.sid, s.name_order FROM symptom_term s INNER JOIN symptom_bodies sb ON s.sid=sb.sid WHERE sb.bid =%d ORDER BY s.name_order ASC", new Object[]{Integer.valueOf(bodyId)});
            }
        } else if (sex == 3) {
            sql = "SELECT s.id, s.name, s.sid, s.name_order FROM symptom_term s ORDER BY s.name_order ASC";
        } else {
            String sqlFormat;
            Object[] args;
            if (sex == 1) {
                sqlFormat = "SELECT s.id, s.name, s.sid, s.name_order FROM symptom_term s WHERE s.sex != %d ORDER BY s.name_order ASC";
                args = new Object[1];
                args[0] = Integer.valueOf(2);
                sql = String.format(sqlFormat, args);
            } else {
                sqlFormat = "SELECT s.id, s.name, s.sid, s.name_order FROM symptom_term s WHERE s.sex != %d ORDER BY s.name_order ASC";
                args = new Object[1];
                args[0] = Integer.valueOf(1);
                sql = String.format(sqlFormat, args);
            }
        }
        Cursor cur = getDatabase().rawQuery(sql, null);
        if (cur.moveToFirst()) {
            int colId = cur.getColumnIndex("id");
            int colName = cur.getColumnIndex("name");
            int colSId = cur.getColumnIndex("sid");
            int colOrder = cur.getColumnIndex("name_order");
            do {
                int id = cur.getInt(colId);
                String name = cur.getString(colName);
                int sid = cur.getInt(colSId);
                int nameOrder = cur.getInt(colOrder);
                sList.add(new Symptom(id, sid, name, "", nameOrder));
            } while (cur.moveToNext());
        }
        cur.close();
        return sList;
    }

    public final ArrayList<Symptom> querySymptom(String name, int sex) {
        // Joins the full-text table on docid = id and matches against the table name, so a hit in
        // any indexed column counts; results follow name_order.
        String sql = String.format("SELECT s.id, s.name, s.sid, s.name_order FROM %s s INNER JOIN %s vt ON vt.docid=s.id WHERE %s MATCH ? ORDER BY s.name_order ASC;", "symptom_term", "vt_symptom_term", "vt_symptom_term");
        ArrayList<Symptom> sList = new ArrayList();
        Cursor cur = getDatabase().rawQuery(sql, new String[]{filterChineseQuery(name)});
        if (cur.moveToFirst()) {
            int colId = cur.getColumnIndex("id");
            int colName = cur.getColumnIndex("name");
            int colSId = cur.getColumnIndex("sid");
            int colOrder = cur.getColumnIndex("name_order");
            do {
                int id = cur.getInt(colId);
                int sid = cur.getInt(colSId);
                String curName = cur.getString(colName);
                int nameOrder = cur.getInt(colOrder);
                sList.add(new Symptom(id, sid, curName, "", nameOrder));
            } while (cur.moveToNext());
        }
        cur.close();
        return sList;
    }
}
