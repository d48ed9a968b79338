/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase: SQLCipher's native libraries are built for Android
 * devices only. Every call hands on to android.database.sqlite.SQLiteDatabase.
 * THE PASSPHRASE IS NOT APPLIED: the database file is a plain, unencrypted SQLite file.
 * Only the members TenantDatabaseHelper calls.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;

import java.io.File;

public class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase database;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * SQLCipher loads its native libraries here; android.database.sqlite needs none.
     */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, String password,
                                                      android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, factory));
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        database.execSQL(sql, bindArgs);
    }

    public net.sqlcipher.Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                                      String groupBy, String having, String orderBy) {
        return new DelegatingCursor(database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return database.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return database.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }

    private static final class DelegatingCursor extends CursorWrapper implements net.sqlcipher.Cursor {
        DelegatingCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
