package com.ralvelor.smr.pacompanion.db;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Tables "useCase" and "myDemo" share one set of columns; each is read through its own provider.
 */
public class DbContract {

    public static final String COLUMN_GUID = "guid";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_USE_CASE = "use_case";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_TAG_INDEX = "tag_index";
    public static final String COLUMN_TIMESTAMP = "timestamp";

    public static final String[] PROJECTION = {BaseColumns._ID, COLUMN_GUID, COLUMN_NAME,
            COLUMN_USE_CASE, COLUMN_CATEGORY, COLUMN_TAG_INDEX, COLUMN_TIMESTAMP};

    public static final class UseCaseEntry implements BaseColumns {
        public static final String TABLE_NAME = "useCase";
        public static final String AUTHORITY = "com.ralvelor.smr.pacompanion.provider.use_cases";
        public static final String PATH = "use_cases";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);
        public static final String[] PROJECTION = DbContract.PROJECTION;
    }

    public static final class MyDemoEntry implements BaseColumns {
        public static final String TABLE_NAME = "myDemo";
        public static final String AUTHORITY = "com.ralvelor.smr.pacompanion.provider.my_demos";
        public static final String PATH = "demos";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);
        public static final String[] PROJECTION = DbContract.PROJECTION;

        public static Uri buildMyDemoUriWithId(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }
}
