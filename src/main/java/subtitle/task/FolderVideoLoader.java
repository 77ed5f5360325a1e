/*
 * Queries the media store for one folder's videos and builds a Video for each, with a thumbnail, a
 * formatted duration and any saved playback progress. It then reports the list, or an empty
 * result, to a callback. loadAsync runs loadFolderVideos at high priority on the shared I/O
 * executor and keeps the Future so cancel can interrupt it. Called directly, loadFolderVideos
 * blocks its caller. The Activity is held weakly, and nothing happens once it has been collected.
 * Callbacks run on whichever thread performs the load.
 */
package subtitle.task;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.concurrent.AppExecutors;
import app.concurrent.Priority;
import app.concurrent.PriorityRunnable;

import app.util.FormatUtils;

import callback.VideoListCallback;

import com.titanx.videoplayerz.model.Recent;
import com.titanx.videoplayerz.model.Video;

import database.DatabaseHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Future;

public class FolderVideoLoader {

    private VideoListCallback listener;
    private WeakReference<Activity> activityRef;
    private String selection;
    private String folderPath;
    /**
     * Set by loadAsync; cancel does nothing before the first loadAsync call.
     */
    private Future loadTask;

    public FolderVideoLoader(WeakReference<Activity> activityRef, String selection, String folderPath, VideoListCallback listener) {
        this.activityRef = activityRef;
        this.selection = selection;
        this.folderPath = folderPath;
        this.listener = listener;
    }

    public void cancel() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    public void loadAsync() {
        loadTask = AppExecutors.getInstance().ioExecutor().submit(new PriorityRunnable(Priority.HIGH) {
            @Override
            public void run() {
                loadFolderVideos();
            }
        });
    }

    public void loadFolderVideos() {
        final Activity activity = activityRef.get();
        if (activity != null) {
            DatabaseHelper helper = new DatabaseHelper(activity);
            File file = new File(folderPath);
            String folderName = file.getName();
            // One selection argument is supplied, so the caller's selection must hold exactly one
            // placeholder. The % wildcards let other folders whose paths contain the same name
            // match, which is why each row's parent directory is compared with folderPath below.
            String[] selectionArgs = new String[]{"%" + folderName + "%"};
            ArrayList<Video> videos = new ArrayList<>();
            String[] projection = new String[]{MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.RESOLUTION,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media._ID};
            Cursor cursor = activity.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection, selectionArgs, MediaStore.Video.Media.DATE_TAKEN + " DESC");
            try {
                while (cursor.moveToNext()) {
                    String dataVideo = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    String duration = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    String name = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    String videoId = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    String dateAdded = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                    String resolution = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                    File fileDirectory = new File(dataVideo);
                    File directory = new File(fileDirectory.getParent());
                    // An exact match on the absolute parent path keeps only files directly inside
                    // folderPath, excluding subfolders and folders with similar names.
                    if (directory.getAbsolutePath().equals(folderPath)) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inDither = false;
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // Loads the stored mini thumbnail by media id, decoded as ARGB_8888
                        // without dithering.
                        Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(activity.getContentResolver(),
                                Long.parseLong(videoId), MediaStore.Video.Thumbnails.MINI_KIND, options);
                        String formattedDuration = "";
                        if (!TextUtils.isEmpty(duration)) {
                            // A non-numeric duration throws NumberFormatException. The outer catch
                            // handles it, which ends the whole load without calling the listener.
                            formattedDuration = FormatUtils.formatDuration(Integer.parseInt(duration));
                        }
                        Video video = new Video(videoId, directory.getAbsolutePath(),
                                directory.getName(), name, dataVideo, bitmap, formattedDuration,
                                size, dateAdded, mimeType, resolution);
                        // Progress is applied only when a recent record exists with a non-empty
                        // position and duration. If either fails to parse, the video is still
                        // added but without progress.
                        boolean recentExists = helper.getRecent(videoId) != null;
                        if (recentExists) {
                            Recent recent = helper.getRecent(videoId);
                            if (recent != null) {
                                try {
                                    String currentPos = recent.getCurrentPos();
                                    String totalDuration = recent.getDuration();
                                    if (!TextUtils.isEmpty(currentPos) && !TextUtils.isEmpty(totalDuration)) {
                                        long positionCounter = Long.parseLong(currentPos);
                                        long totalDurationCounter = Long.parseLong(totalDuration);
                                        int percent = 0;
                                        if (positionCounter > 0 && totalDurationCounter > 0) {
                                            // Percent is the watched share rounded down, so
                                            // position 45000 of 120000 gives 37. It stays 0 when
                                            // either value is not positive.
                                            percent = (int) ((positionCounter * 100) / totalDurationCounter);
                                        }
                                        video.setCurrentPosition(positionCounter);
                                        video.setPercent(percent);
                                    }
                                } catch (NumberFormatException exception) {
                                }
                            }
                        }
                        videos.add(video);
                    }
                }
                // Exactly one of onVideos or onNoVideos fires when the scan completes. An
                // exception during the scan is only printed, and then neither fires.
                if (videos.size() > 0) {
                    listener.onVideos(videos);
                } else {
                    listener.onNoVideos();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
