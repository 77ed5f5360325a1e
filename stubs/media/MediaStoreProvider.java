// Stand-in for the device's media store: a ContentProvider for MediaStore's authority, over one
// SQLite table of videos with the columns that the app's loaders ask for. Robolectric registers it
// (register(), or Robolectric.setupContentProvider); rows come in through insert, as apps insert
// into MediaStore, and insertFolder() adds one row for each video file of a folder and its
// subfolders, as the device indexes them.
package media;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;

import org.robolectric.Robolectric;

public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "video";
    private SQLiteDatabase database;

    public static void register() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * Inserts each video file of the folder and of its subfolders (by its type) with its path, name,
     * size, type and date.
     */
    public static int insertFolder(ContentResolver resolver, File folder) {
        int count = 0;
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                count += insertFolder(resolver, file);
                continue;
            }
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (file.isFile() && type != null && type.startsWith("video/")) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
                values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
                values.put(MediaStore.Video.Media.SIZE, file.length());
                values.put(MediaStore.Video.Media.MIME_TYPE, type);
                values.put(MediaStore.Video.Media.DATE_ADDED, file.lastModified() / 1000);
                resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                count++;
            }
        }
        return count;
    }

    @Override
    public boolean onCreate() {
        database = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + MediaStore.Video.Media._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + MediaStore.Video.Media.DATA + " TEXT, " + MediaStore.Video.Media.DISPLAY_NAME + " TEXT, "
                        + MediaStore.Video.Media.SIZE + " INTEGER, " + MediaStore.Video.Media.DATE_ADDED + " INTEGER, "
                        + MediaStore.Video.Media.DATE_TAKEN + " INTEGER, " + MediaStore.Video.Media.MIME_TYPE + " TEXT, "
                        + MediaStore.Video.Media.RESOLUTION + " TEXT, " + MediaStore.Video.Media.DURATION + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return database.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, database.insert(TABLE, null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return database.delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return database.update(TABLE, values, selection, selectionArgs);
    }
}
