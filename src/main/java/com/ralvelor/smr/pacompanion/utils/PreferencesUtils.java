/*
 * Stores and reads a single logged-in flag in private app SharedPreferences, returning false when
 * it was never set.
 */
package com.ralvelor.smr.pacompanion.utils;

import android.content.Context;

public class PreferencesUtils {
    private static final String FILE_KEY = "com.ralvelor.smr.pacompanion.utils.FILE_KEY";
    private static final String IS_LOGGED_IN = "com.ralvelor.smr.pacompanion.utils.IS_LOGGED_IN";

    public static void setIsLoggedIn(boolean isLoggedIn, Context context) {
        // apply() writes to disk in the background, but the in-memory value changes at once, so
        // isLoggedIn sees it right away.
        context.getApplicationContext().getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(IS_LOGGED_IN, isLoggedIn)
                .apply();
    }

    public static boolean isLoggedIn(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE)
                .getBoolean(IS_LOGGED_IN, false);
    }
}
