/*
 * Opens the app's SQLite database and exposes save, list, lookup and delete operations on
 * recent-playback records. Each method obtains a database handle from SQLiteOpenHelper and hands
 * it to the static RecentTable helpers, which hold the actual SQL. Table creation and upgrade also
 * go through RecentTable.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.titanx.videoplayerz.model.Recent;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Constante Nombre de la Base de Datos
     */
    public static String DB_NAME = "OnePlayDatabase";

    /**
     * Constante Version de la Base de Datos
     */
    public static int DB_VERSION = 1;

    private SQLiteDatabase database;

    //The Android's default system path of your application database.

    private String dbPath;
    private Context context;


    /**
     * This constructor leaves dbPath and context unset; only the one-argument constructor fills
     * them.
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // On API 17 and above the data directory comes from ApplicationInfo; below that a fixed
        // path is built from the package name.
        if (Build.VERSION.SDK_INT >= 17) {
            dbPath = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            dbPath = "/data/data/" + context.getPackageName() + "/databases/";
        }
        this.context = context;
    }

    /**
     * Methods to recent
     */
    public void saveRecent(Recent recent) {
        // Opens a writable handle and closes it once RecentTable.save has inserted or updated the
        // row.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        RecentTable.save(recent, sqLiteDatabase);
        sqLiteDatabase.close();

    }


    public ArrayList<Recent> getRecentList() {
        SQLiteDatabase db = this.getReadableDatabase();
        // The transaction wraps only a read, so ending it without marking success leaves no writes
        // to roll back.
        db.beginTransaction();
        ArrayList<Recent> list = RecentTable.getAll(db);
        db.endTransaction();
        return list;
    }

    /**
     * Returns 0 when no row matches, because RecentTable.getPositionById starts from "0".
     */
    public long getPosition(String name) {
        SQLiteDatabase db = this.getReadableDatabase();
        long position = RecentTable.getPositionById(name, db);
        db.close();
        return position;
    }

    /**
     * Returns null when no row has this id, as cursorToRecent does on an empty cursor.
     */
    public Recent getRecent(String name) {
        SQLiteDatabase db = this.getReadableDatabase();
        return RecentTable.findById(name, db);
    }

    /**
     * The result reports whether the row existed before deletion, not whether delete removed
     * anything.
     */
    public boolean deleteRecent(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean result = RecentTable.exists(name, db);
        RecentTable.delete(name, db);
        db.close();
        return result;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        RecentTable.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table and recreates it empty, so all stored recent positions are
        // lost on a version bump.
        db.execSQL("DROP TABLE IF EXISTS " + RecentTable.TABLE_NAME);
        onCreate(db);
    }


}
