/*
 * Stand-in for SQLCipher's net.sqlcipher.Cursor: SQLCipher's native libraries are built for Android devices only.
 * A cursor of android.database.sqlite (see net.sqlcipher.database.SQLiteDatabase in stubs/main).
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
