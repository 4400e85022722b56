/*
 * Stores notification messages in a SQLite database and reads them back. insertItem writes one
 * NewsItem's four text fields into a table the caller names. getItems returns every row of that
 * table as NewsItems, ordered by id descending. The shown schema creates only News, whose
 * autoincrement id gives the newest insert the largest value, so it comes first.
 */
package com.lanvanor.mylibrary.Notification.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Saved notification messages, in the table "News".
 */
public class NewsDatabase extends SQLiteOpenHelper {

    public NewsDatabase(Context context) {
        // The file is news.db at schema version 1; onCreate runs only when that file does not
        // exist yet.
        super(context, "news.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE News (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, msg TEXT, link TEXT, image TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertItem(NewsItem item, String table) {
        ContentValues values = new ContentValues();
        values.put("title", item.getTitle());
        values.put("msg", item.getMsg());
        values.put("link", item.getLink());
        values.put("image", item.getImage());
        getWritableDatabase().insert(table, null, values);
    }

    /**
     * Newest first.
     */
    public ArrayList<NewsItem> getItems(String table) {
        ArrayList<NewsItem> items = new ArrayList<NewsItem>();
        Cursor cursor = getReadableDatabase().query(table, new String[]{"title", "msg", "link", "image"},
                null, null, null, null, "id DESC");
        while (cursor.moveToNext()) {
            // Indexes 0 to 3 follow the projection order title, msg, link, image, which is also
            // the NewsItem constructor's argument order.
            items.add(new NewsItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        return items;
    }
}
