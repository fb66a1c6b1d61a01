/*
 * Exposes the myDemo table through a content provider with two URI shapes: the whole collection,
 * and a single row addressed by a numeric id appended to the path. Queries accept both shapes,
 * inserts accept only the collection, and updates and deletes accept only a single row. Every
 * operation gets its database from the application object. Writes notify the content resolver so
 * that cursors registered on the affected URI can reload.
 */
package com.ralvelor.smr.pacompanion.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.ralvelor.smr.pacompanion.PaCompanionApplication;
import com.ralvelor.smr.pacompanion.db.DbContract;

public class MyDemosProvider extends ContentProvider {

    private static final String TAG = MyDemosProvider.class.getCanonicalName();
    private static final int CODE_MYDEMOS = 100;
    private static final int CODE_MYDEMOS_WITH_ID = 101;
    /**
     * Built once when the class loads; any URI that matches neither pattern yields NO_MATCH.
     */
    private static final UriMatcher sUriMatcher = buildUriMatcher();

    private static UriMatcher buildUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = DbContract.MyDemoEntry.AUTHORITY;
        matcher.addURI(authority, DbContract.MyDemoEntry.PATH, CODE_MYDEMOS);
        // The # wildcard matches only a numeric segment, so a path ending in abc does not match.
        matcher.addURI(authority, DbContract.MyDemoEntry.PATH + "/#", CODE_MYDEMOS_WITH_ID);
        return matcher;
    }

    @Override
    public boolean onCreate() {
        // No setup is needed here because each operation fetches the database from the application
        // when it is called.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Log.d(TAG, uri.toString());
        Cursor retCursor;
        switch (sUriMatcher.match(uri)) {
            case CODE_MYDEMOS: {
                // Relies on the provider's context being the PaCompanionApplication; any other
                // context makes this cast throw ClassCastException.
                SQLiteDatabase db = ((PaCompanionApplication)getContext()).getDb().getReadable();
                retCursor = db.query(
                        "myDemo",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case CODE_MYDEMOS_WITH_ID: {
                SQLiteDatabase db = ((PaCompanionApplication)getContext()).getDb().getReadable();
                retCursor = db.query(
                        "myDemo",
                        projection,
                        "_id = ?",
                        new String[] {uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            default:
                // Unmatched URIs return null rather than throwing, unlike the write operations.
                retCursor = null;
        }
        if (retCursor != null) {
            // Registers the cursor for change notifications on the queried URI, which the
            // notifyChange calls in the write methods trigger.
            retCursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return retCursor;
    }

    @Override
    public String getType(Uri uri) {
        throw new RuntimeException("Not implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (sUriMatcher.match(uri) != CODE_MYDEMOS) {
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        SQLiteDatabase db = ((PaCompanionApplication)getContext()).getDb().getWritable();
        // The row id returned by the insert is used to build the returned item URI.
        long id = db.insert(
                "myDemo",
                null,
                values
        );
        // Notifies observers of the collection URI after every insert.
        getContext().getContentResolver().notifyChange(uri, null);
        return DbContract.MyDemoEntry.buildMyDemoUriWithId(id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (sUriMatcher.match(uri) != CODE_MYDEMOS_WITH_ID) {
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        SQLiteDatabase db = ((PaCompanionApplication)getContext()).getDb().getWritable();
        int count = db.delete(
                "myDemo",
                "_id=?",
                new String[] { uri.getLastPathSegment() }
        );
        // No notification is sent when nothing was deleted, for example when the id does not
        // exist.
        if (count != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (sUriMatcher.match(uri) != CODE_MYDEMOS_WITH_ID) {
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        SQLiteDatabase db = ((PaCompanionApplication)getContext()).getDb().getWritable();
        int count = db.update(
                "myDemo",
                values,
                "_id=?",
                new String[] { uri.getLastPathSegment() }
        );
        // As with delete, observers are told only if at least one row changed.
        if (count != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
