/*
 * Provides static SQL helpers for the recent-playback table, keyed by a text id. save upserts a
 * row by first checking existence, then updating or inserting. The read methods turn cursors into
 * Recent objects, carrying over only id, position and duration. Callers pass in an open
 * SQLiteDatabase and keep ownership of it; these helpers close only the cursors they create.
 */
package database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.titanx.videoplayerz.model.Recent;

import java.util.ArrayList;

public class RecentTable {

    public static final String TABLE_NAME = "table_recent_titan";


    /**
     * Records the time in whole seconds; for example, 12345678 ms becomes 12345.
     */
    public static void save(Recent recent, SQLiteDatabase sqLiteDatabase) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(RecentColumns.ID_COLUMN, recent.getId());
        contentValues.put(RecentColumns.POSITION_COLUMN, recent.getCurrentPos());
        contentValues.put(RecentColumns.DURATION_COLUMN, recent.getDuration());
        long timeStamp = System.currentTimeMillis() / 1000;
        contentValues.put(RecentColumns.TIME_STAMP_COLUMN, timeStamp);
        // Checking first keeps one row per id: an existing id is updated in place, and otherwise a
        // new row with a fresh autoincrement key is inserted.
        if (exists(recent.getId(), sqLiteDatabase)) {
            sqLiteDatabase.update(TABLE_NAME, contentValues, RecentColumns.ID_COLUMN + "=?", new String[]{String.valueOf(recent.getId())});
        } else {
            sqLiteDatabase.insert(TABLE_NAME, null, contentValues);
        }
    }

    public static boolean exists(String id, SQLiteDatabase db) {
        // String.valueOf turns a null id into the text "null", so a null id matches rows stored
        // under that text.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + RecentColumns.ID_COLUMN + "=?", new String[]{String.valueOf(id)});

        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }

    public static void createTable(SQLiteDatabase db) {
        // Position and duration are stored as TEXT, so readers receive strings and must parse them
        // themselves.
        db.execSQL("CREATE TABLE " + TABLE_NAME + "(" +
                RecentColumns.PK_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                RecentColumns.ID_COLUMN + " TEXT," +
                RecentColumns.TIME_STAMP_COLUMN + " INTEGER," +
                RecentColumns.POSITION_COLUMN + " TEXT," +
                RecentColumns.DURATION_COLUMN + " TEXT )");
    }


    public static void delete(String id, SQLiteDatabase db) {
        db.delete(TABLE_NAME, RecentColumns.ID_COLUMN + "=?", new String[]{String.valueOf(id)});
    }


    public static ArrayList<Recent> getAll(SQLiteDatabase db) {
        ArrayList<Recent> recents = new ArrayList<>();
        // Sorting by time_stamp descending puts the most recently saved entry first.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " ORDER BY " + RecentColumns.TIME_STAMP_COLUMN + " DESC", null);
        recents = cursorToList(cursor);
        cursor.close();
        return recents;
    }

    /**
     * Reads only the first row; it returns null for a null or empty cursor, and the timestamp is
     * not copied into the Recent.
     */
    public static Recent cursorToRecent(Cursor cursor) {
        Recent recent = null;
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            String id = cursor.getString(cursor.getColumnIndex(RecentColumns.ID_COLUMN));
            String position = cursor.getString(cursor.getColumnIndex(RecentColumns.POSITION_COLUMN));
            String duration = cursor.getString(cursor.getColumnIndex(RecentColumns.DURATION_COLUMN));

            recent = new Recent();
            recent.setId(id);
            recent.setCurrentPos(position);
            recent.setDuration(duration);
        }
        return recent;
    }

    /**
     * Walks every row in cursor order; a null or empty cursor yields an empty list, never null.
     */
    public static ArrayList<Recent> cursorToList(Cursor cursor) {
        ArrayList<Recent> recents = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex(RecentColumns.ID_COLUMN));
                String position = cursor.getString(cursor.getColumnIndex(RecentColumns.POSITION_COLUMN));
                String duration = cursor.getString(cursor.getColumnIndex(RecentColumns.DURATION_COLUMN));
                Recent recent = new Recent();
                recent.setId(id);
                recent.setCurrentPos(position);
                recent.setDuration(duration);
                recents.add(recent);
            } while (cursor.moveToNext());
        }
        return recents;
    }

    public static Recent findById(String id, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + RecentColumns.ID_COLUMN + "=?", new String[]{String.valueOf(id)});
        Recent recent = cursorToRecent(cursor);
        cursor.close();
        return recent;
    }

    /**
     * Falls back to "0" when nothing matches. A stored value such as "15000" becomes 15000L, while
     * non-numeric text makes Long.parseLong throw NumberFormatException.
     */
    public static long getPositionById(String id, SQLiteDatabase db) {
        String result = "0";
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + RecentColumns.ID_COLUMN + "=?", new String[]{String.valueOf(id)});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            result = cursor.getString(cursor.getColumnIndex(RecentColumns.POSITION_COLUMN));
        }
        cursor.close();
        return Long.parseLong(result);
    }


    /**
     * Column names shared by the SQL above; the primary-key column is created but never read back.
     */
    public class RecentColumns {
        public static final String PK_COLUMN = "idp";
        public static final String ID_COLUMN = "id";
        public static final String POSITION_COLUMN = "position_play";
        public static final String DURATION_COLUMN = "duration_play";
        public static final String TIME_STAMP_COLUMN = "time_stamp";
    }


}
