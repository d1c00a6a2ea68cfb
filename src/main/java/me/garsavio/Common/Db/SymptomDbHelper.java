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
    private static SymptomDbHelper dbHelper = null;

    protected SymptomDbHelper(Context context) {
        super(context);
    }

    // Surrounds every non-Latin-1 character with spaces so full-text search treats it as its own token.
    public static String filterChineseQuery(String query) {
        StringBuilder querybuild = new StringBuilder();
        for (int son = 0; son < query.length(); son++) {
            char curr = query.charAt(son);
            if (curr < 255) {
                querybuild.append(curr);
            } else {
                if (son > 0) {
                    querybuild.append(" ");
                }
                querybuild.append(curr);
                if (son < query.length() - 1) {
                    querybuild.append(" ");
                }
            }
        }
        return querybuild.toString();
    }

    public static SymptomDbHelper getInstance(Context cont) {
        // The context passed on later calls is ignored once the instance exists.
        if (dbHelper == null) {
            dbHelper = new SymptomDbHelper(cont);
            dbHelper.init();
        }
        return dbHelper;
    }

    @Override
    protected final DatabaseHelper getAdapter(Context cont) {
        return SymptomDatabaseHelper.getInstance(cont);
    }

    /**
     * bodyId is placed into the SQL unquoted, so it must be a bare numeric literal. If no row
     * matches, this returns "" rather than null.
     */
    public final String getBodyPartName(String bodyId) {
        String sql = String.format("SELECT %s FROM %s WHERE %s=%s", "name", "bodypart", "id", bodyId);
        Cursor cur = getDatabase().rawQuery(sql, null);
        String name = cur.moveToFirst() ? cur.getString(0) : "";
        cur.close();
        return name;
    }

    /**
     * strChart goes verbatim inside IN (...), so it must be a comma-separated list of ids. Results
     * come back ordered by id.
     */
    public final ArrayList<BodyPart> getBodyParts(String strChart) {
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
                // The name 全身 is shown as 全身症状; every other name is kept as stored.
                if (bp.bodyName.equals("全身")) {
                    bp.bodyName = "全身症状";
                }
                partList.add(bp);
            } while (cur.moveToNext());
        }
        cur.close();
        return partList;
    }

    @Override
    protected final String getDbName() {
        return "springrain.doctor.symptoms.db";
    }

    @Override
    protected final int[] getSplittedDbFiles() {
        return new int[]{R.raw.symptoms};
    }

    /**
     * Unlike getBodyPartName, this returns null when the sid has no row.
     */
    public final String getSymptomName(int sid) {
        String sql = String.format("SELECT %s FROM %s WHERE %s=%d", "name", "symptom_term", "sid", sid);
        Cursor c = getDatabase().rawQuery(sql, null);
        String name = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return name;
    }

    /**
     * Rows are sorted by name_order, but each Symptom is built with id 0 and order 1. Callers must
     * not rely on those two fields.
     */
    public final ArrayList<Symptom> getSymptomNames(String sidStr) {
        String sql = String.format("SELECT %s, %s, %s FROM %s WHERE %s IN (%s) ORDER BY %s ASC", "name", "sid", "name_order", "symptom_term", "sid", sidStr, "name_order");
        ArrayList<Symptom> sList = new ArrayList();
        Cursor c = getDatabase().rawQuery(sql, null);
        if (c.moveToFirst()) {
            int nameCol = c.getColumnIndex("name");
            int sidCol = c.getColumnIndex("sid");
            do {
                String name = c.getString(nameCol);
                int sid = c.getInt(sidCol);
                sList.add(new Symptom(0, sid, name, "", 1));
            } while (c.moveToNext());
        }
        c.close();
        return sList;
    }

    /**
     * A bodyId of -1 means no body-part filter.
     */
    public final ArrayList<Symptom> getSymptoms(int sex) {
        return getSymptoms(-1, sex);
    }

    /**
     * A sex of 3 applies no sex filter. A sex of 1 drops rows whose sex is 2, and any other value
     * drops rows whose sex is 1. This mapping is repeated in both the body and no-body branches,
     * so change them together.
     */
    public final ArrayList<Symptom> getSymptoms(int bodyId, int sex) {
        String sql;
        ArrayList<Symptom> sList = new ArrayList();
        if (bodyId >= 0) {
            if (sex != 3) {
                String str = "SELECT s.id, s.name, s.sid, s.name_order FROM symptom_term s INNER JOIN symptom_bodies sb ON s.sid=sb.sid WHERE sb.bid =%d AND s.sex != %d ORDER BY s.name_order ASC";
                Object[] objArr = new Object[2];
                objArr[0] = Integer.valueOf(bodyId);
                int i = 2;
                if (sex != 1) {
                    i = 1;
                }
                objArr[1] = Integer.valueOf(i);
                sql = String.format(str, objArr);
            } else {
                sql = String.format("SELECT s.id, s.name, s.sid, s.name_order FROM symptom_term s INNER JOIN symptom_bodies sb ON s.sid=sb.sid WHERE sb.bid =%d ORDER BY s.name_order ASC", new Object[]{Integer.valueOf(bodyId)});
            }
        } else if (sex == 3) {
            sql = "SELECT s.id, s.name, s.sid, s.name_order FROM symptom_term s ORDER BY s.name_order ASC";
        } else {
            String str2;
            Object[] objArr2;
            if (sex == 1) {
                str2 = "SELECT s.id, s.name, s.sid, s.name_order FROM symptom_term s WHERE s.sex != %d ORDER BY s.name_order ASC";
                objArr2 = new Object[1];
                objArr2[0] = Integer.valueOf(2);
                sql = String.format(str2, objArr2);
            } else {
                str2 = "SELECT s.id, s.name, s.sid, s.name_order FROM symptom_term s WHERE s.sex != %d ORDER BY s.name_order ASC";
                objArr2 = new Object[1];
                objArr2[0] = Integer.valueOf(1);
                sql = String.format(str2, objArr2);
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
        // The name is bound as a parameter and run through filterChineseQuery, so each wide
        // character matches as a separate full-text token. Matches are joined back to symptom_term
        // through docid = s.id.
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
