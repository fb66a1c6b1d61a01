package com.ralvelor.smr.pacompanion;

import android.app.Application;

import com.ralvelor.smr.pacompanion.db.Db;

/**
 * Application object; owns the database that the providers, the sync service and the tag
 * registration share.
 */
public class PaCompanionApplication extends Application {

    private Db mDb;

    @Override
    public void onCreate() {
        super.onCreate();
        mDb = new Db(this);
    }

    public Db getDb() {
        return mDb;
    }
}
