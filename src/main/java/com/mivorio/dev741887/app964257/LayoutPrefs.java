/*
 * Reads the grid's column count from the default shared preferences.
 */
package com.mivorio.dev741887.app964257;

import android.content.Context;
import android.preference.PreferenceManager;

public final class LayoutPrefs {
    static final String COLUMN_COUNT_KEY = "column_count";
    static final int DEFAULT_COLUMN_COUNT = 3;

    private LayoutPrefs() {
    }

    public static int getColumnCount(Context context) {
        // Falls back to 3 when the key was never written; any stored int, zero included, is
        // returned as it is.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(COLUMN_COUNT_KEY, DEFAULT_COLUMN_COUNT);
    }
}
