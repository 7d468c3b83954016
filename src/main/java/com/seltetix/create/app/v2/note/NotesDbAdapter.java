/*
 * Wraps one SQLite notes table through a private SQLiteOpenHelper. open() must be called before
 * any query or write, because db stays null until then; close() ends the connection. Create and
 * update both go through the values() builder, so the three text columns are always written
 * together. Rows are addressed by their integer _id.
 */
package com.seltetix.create.app.v2.note;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The notes table: _id, title, body and date (the text shown, e.g. "05 Mar 02:30 PM").
 */
public class NotesDbAdapter {

    private static final String TABLE = "notes";
    private final Context context;
    private SQLiteDatabase db;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // The database file name and schema version 1. A higher version would run onUpgrade,
            // whose body is empty, so existing tables would stay as they are.
            super(context, "notepad.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created; all three text columns reject
            // null.
            db.execSQL("create table " + TABLE + " (_id integer primary key autoincrement, title text not null, body text not null, date text not null)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public NotesDbAdapter(Context context) {
        this.context = context;
    }

    public void open() {
        db = new DatabaseHelper(context).getWritableDatabase();
    }

    public void close() {
        db.close();
    }

    public long createNote(String title, String body, String date) {
        // Returns the new row id, or -1 on failure, as SQLiteDatabase.insert does.
        return db.insert(TABLE, null, values(title, body, date));
    }

    public boolean updateNote(int rowId, String title, String body, String date) {
        // True when at least one row matched; since _id is the primary key, at most one row can
        // match.
        return db.update(TABLE, values(title, body, date), "_id = ?", new String[]{String.valueOf(rowId)}) > 0;
    }

    public void deleteNote(int rowId) {
        db.delete(TABLE, "_id = ?", new String[]{String.valueOf(rowId)});
    }

    /**
     * Newest first.
     */
    public Cursor fetchAllNotes() {
        // Because _id autoincrements, descending _id follows insertion order, whatever the date
        // text says.
        return db.query(TABLE, new String[]{"_id", "title", "body", "date"}, null, null, null, null, "_id desc");
    }

    /**
     * The cursor is on the note's row.
     */
    public Cursor fetchNote(int rowId) {
        Cursor cursor = db.query(TABLE, new String[]{"_id", "title", "body", "date"}, "_id = ?", new String[]{String.valueOf(rowId)}, null, null, null);
        // When no row has that id, moveToFirst returns false and the cursor comes back with no
        // current row; the caller owns the cursor and closes it.
        cursor.moveToFirst();
        return cursor;
    }

    private static ContentValues values(String title, String body, String date) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("body", body);
        values.put("date", date);
        return values;
    }
}
