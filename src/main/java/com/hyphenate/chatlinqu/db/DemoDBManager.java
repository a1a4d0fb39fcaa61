package com.hyphenate.chatlinqu.db;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the local chat database of the signed-in chat user; it is closed before another user
 * signs in.
 */
public class DemoDBManager {

    private static DemoDBManager dbMgr = new DemoDBManager();
    private SQLiteOpenHelper dbHelper;

    private DemoDBManager() {
    }

    public static synchronized DemoDBManager getInstance() {
        return dbMgr;
    }

    public synchronized void closeDB() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }
}
