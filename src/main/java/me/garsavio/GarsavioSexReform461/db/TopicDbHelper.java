/*
 * Caches forum topic previews in a local SQLite table and maps them to and from
 * TopicPreviewItemResult objects. Inserts copy an item's fields into columns and keep only its
 * first image. Reads run a raw query, and cursor2Topic rebuilds items by column position. Favor
 * and reply counters are changed in place by topicid. Each query or update method opens the
 * database, does its work and closes it before returning, so no open handle is shared between
 * calls.
 */
package me.garsavio.GarsavioSexReform461.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioSexReform461.Data.TopicPreviewItem.TopicPreviewItemResult;

/**
 * 话题列表数据库访问类
 */
public final class TopicDbHelper extends SQLiteOpenHelper {
	private static final String mDbName = "me.garsavio.bbs.db";
	private static final String mTopicTableName = "topic";
	
	public TopicDbHelper(Context context){
		// Schema version 1 is passed here, and onCreate runs when the database file is first
		// created.
		super(context, mDbName, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column order here sets the indexes that cursor2Topic reads: 0 is the local
		// autoincrement id, 1 is topicid, and so on up to 14 for favornum. Adding or reordering
		// columns shifts every index after the change. createtime falls back to local time only
		// when an insert leaves it out.
		String sql = String.format("create table %s (" +
				"id integer primary key autoincrement," +
				"topicid integer, " +
				"title text, " +
				"content text, " +
				"createtime timestamp not null default(datetime('now','localtime')), " +
				"istop integer," +
				"image text, " +
				"portrait text, " +
				"nickname varchar(20), " +
				"iselite integer," +
				"pv integer, " +
				"ishot integer, " +
				"reviewnum integer, " +
		        "isfavored integer, " +
				"favornum integer) ", mTopicTableName);
		db.execSQL(sql);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {		
	}

	public boolean checkIsEmpty() {
		String query = String.format("select count(*) from %s", mTopicTableName);
		SQLiteDatabase db =getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		int count = 0;
		// count stays 0 when the cursor has no row, so the table then reads as empty.
		if(cursor.moveToNext()){
			count = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return count == 0;
	}

	public void updateFavor(int topicId, boolean isFavor) {
		// Example: isFavor true sets isfavored to 1 and adds 1 to favornum, while false sets 0 and
		// subtracts 1. Every row with that topicid is changed.
		int inc = isFavor ? 1 : -1;
		String stmt = String.format("update %s set isfavored = %d , favornum = favornum + %d where topicid = %d", 
				mTopicTableName, isFavor?1:0, inc, topicId);
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(stmt);
		db.close();
	}
	
	public void updateReply(int topicId, int inc) {
		// inc is added as given, so a negative value lowers reviewnum.
		String stmt = String.format("update %s set reviewnum = reviewnum + %d where topicid = %d", 
				mTopicTableName, inc, topicId);
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(stmt);
		db.close();
	}

	public long insertItem(TopicPreviewItemResult item) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("topicid", item.itemId);
		values.put("title", item.itemTitle);
		values.put("content", item.itemContent);
		// The item's reviewTime is stored in createtime, and getAllTopics sorts by that column.
		values.put("createtime", item.reviewTime);
		values.put("istop", (item.isTop) ? 1 : 0);
		// Only the first image is kept. With no images the column stays NULL, and cursor2Topic
		// then leaves images null on read.
		if (item.images != null && item.images.size() > 0)
			values.put("image", item.images.get(0));
		values.put("portrait", item.userPortrait);
		values.put("nickname", item.nickname);
		values.put("iselite", (item.isElite) ? 1 : 0);
		values.put("pv", item.pv);
		values.put("ishot", (item.isHot) ? 1 : 0);
		values.put("reviewnum", item.reviewNum);
		values.put("isfavored", (item.isFavored) ? 1 : 0);
		values.put("favornum", item.favorNum);
		long res = db.insert(mTopicTableName, null, values);
		db.close();
		// SQLiteDatabase.insert returns -1 on failure, so this yields 1 for a stored row and 0
		// otherwise, not the row id. insertGroup sums these values into a count of stored rows.
		return (res >= 0) ? 1 : 0;
	}

	public long insertGroup(List<TopicPreviewItemResult> items) {
		long res = 0;
		// Each item opens and closes the database on its own. Example: three items with one failed
		// insert return 2.
		for (TopicPreviewItemResult itm : items) {
			res += insertItem(itm);
		}
		return res;
	}

	public TopicPreviewItemResult getTopic(int topicId) {
		String query = String.format("select * from %s where topicid = %d", mTopicTableName, topicId);
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		List<TopicPreviewItemResult> list = cursor2Topic(cursor);
		cursor.close();
		db.close();
		// Returns the first matching row, or null when no row has that topicid.
		return (list.size() > 0) ? list.get(0) : null;
	}

	public int deleteAll() {
		SQLiteDatabase db = getWritableDatabase();
		int count = db.delete(mTopicTableName, "", new String[0]);
		db.close();
		return count;
	}

	private ArrayList<TopicPreviewItemResult> cursor2Topic(Cursor cursor) {
		ArrayList<TopicPreviewItemResult> bbslist = new ArrayList<TopicPreviewItemResult>();
		while (cursor.moveToNext()) {
			TopicPreviewItemResult item = new TopicPreviewItemResult();
			// Indexes follow the column order in onCreate; index 0, the local id, is skipped.
			item.itemId = cursor.getInt(1);
			item.itemTitle = cursor.getString(2);
			item.itemContent = cursor.getString(3);
			item.reviewTime = cursor.getString(4);
			// Stored flags count as true only when equal to 1, which matches the 1/0 values
			// written by insertItem.
			item.isTop = cursor.getInt(5) == 1;
			String image = cursor.getString(6);
			if (!TextUtils.isEmpty(image)) {
				item.images = new ArrayList<String>();
				item.images.add(image);
			}
			item.userPortrait = cursor.getString(7);
			item.nickname = cursor.getString(8);
			item.isElite = cursor.getInt(9) == 1;
			item.pv = cursor.getInt(10);
			item.isHot = cursor.getInt(11) == 1;
			item.reviewNum = cursor.getInt(12);
			item.isFavored = cursor.getInt(13) == 1;
			item.favorNum = cursor.getInt(14);
			bbslist.add(item);
		}
		return bbslist;
	}
	
	public ArrayList<TopicPreviewItemResult> getAllTopics() {
		// Rows come back with the newest createtime first.
		String query = String.format("select * from %s order by createtime desc", mTopicTableName);
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		ArrayList<TopicPreviewItemResult> list = cursor2Topic(cursor);
		cursor.close();
		db.close();
		return list;
	}
	
}
