/*
 * Opens and creates the SQLite database "telaniram" with a single table "kahani". onCreate runs
 * the create statement when the database file does not exist yet. onUpgrade drops the table and
 * rebuilds it, so every stored row is lost on a version change.
 */
package com.mob.learnlanguages.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBCreator extends SQLiteOpenHelper {

    private static final String TAG = DBCreator.class.getSimpleName();
    private static final String DATABASE_NAME = "telaniram";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_KAHANI = "kahani";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_STORY = "story";

    public DBCreator(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table "
            + TABLE_KAHANI + "( " + COLUMN_ID
            + " integer primary key autoincrement, " + COLUMN_TITLE
            + " text not null, " + COLUMN_STORY
            + " text not null" + " );";

    @Override
    public void onCreate(SQLiteDatabase database) {
        Log.i(TAG, "=========onCreate");
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_KAHANI);
        onCreate(db);
    }

}
