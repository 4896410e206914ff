package com.syvenor.data.db;

import android.database.Cursor;

/**
 * Reads one column of the row a cursor points at, by column name. The read* methods give null for
 * a missing column or a NULL value; the get* methods give 0 or null instead.
 */
public class CursorColumnReader {

    public static Integer readInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return null;
        }
        return cursor.getInt(index);
    }

    public static String readString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return null;
        }
        return cursor.getString(index);
    }

    public static int getInt(Cursor cursor, String column) {
        Integer value = readInt(cursor, column);
        return value == null ? 0 : value;
    }

    public static String getString(Cursor cursor, String column) {
        return readString(cursor, column);
    }
}
