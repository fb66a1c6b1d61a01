package com.ralvelor.smr.pacompanion.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of the synced use cases ("useCase") and the user's demos ("myDemo").
 */
public class Db extends SQLiteOpenHelper {

    private static final String DB_NAME = "pacompanion.db";
    private static final int DB_VERSION = 1;

    public Db(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, DbContract.UseCaseEntry.TABLE_NAME);
        createTable(db, DbContract.MyDemoEntry.TABLE_NAME);
    }

    private void createTable(SQLiteDatabase db, String table) {
        db.execSQL("CREATE TABLE " + table + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DbContract.COLUMN_GUID + " TEXT, "
                + DbContract.COLUMN_NAME + " TEXT, "
                + DbContract.COLUMN_USE_CASE + " TEXT NOT NULL, "
                + DbContract.COLUMN_CATEGORY + " INTEGER NOT NULL DEFAULT 0, "
                + DbContract.COLUMN_TAG_INDEX + " INTEGER NOT NULL DEFAULT 0, "
                + DbContract.COLUMN_TIMESTAMP + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getReadable() {
        return getReadableDatabase();
    }

    public SQLiteDatabase getWritable() {
        return getWritableDatabase();
    }

    public List<UseCaseDb> getAllUseCaseDb(String table) {
        List<UseCaseDb> list = new ArrayList<>();
        try (Cursor cursor = getReadable().query(table, DbContract.PROJECTION, null, null, null, null,
                DbContract.COLUMN_TIMESTAMP + " desc")) {
            while (cursor.moveToNext()) {
                list.add(UseCaseDb.fromCursor(cursor));
            }
        }
        return list;
    }

    /**
     * Inserts the row when its id is -1, else updates the row with that id. Returns the saved
     * UseCaseDb, carrying the new id after an insert.
     */
    public UseCaseDb saveUseCaseDb(String table, UseCaseDb useCaseDb) {
        ContentValues values = useCaseDb.toContentValues();
        if (useCaseDb.getId() == -1) {
            long id = getWritable().insert(table, null, values);
            UseCaseDb saved = new UseCaseDb(id, useCaseDb.getUseCase());
            saved.setCategory(useCaseDb.getCategory());
            saved.setTagIndex(useCaseDb.getTagIndex());
            return saved;
        }
        values.remove(DbContract.COLUMN_TIMESTAMP);
        getWritable().update(table, values, BaseColumns._ID + " = ?",
                new String[]{String.valueOf(useCaseDb.getId())});
        return useCaseDb;
    }

    public int deleteUseCaseDb(String table, UseCaseDb useCaseDb) {
        return getWritable().delete(table, BaseColumns._ID + " = ?",
                new String[]{String.valueOf(useCaseDb.getId())});
    }
}
