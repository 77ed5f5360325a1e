/*
 * Scans every video in the external media store on a background executor and makes a Video with a
 * 64x64 thumbnail for each. It groups the videos into VideoFolder objects by parent directory and
 * reports the folders, or onNoFolders, from the worker thread. loadVideos reads the Activity once
 * and submits the scan at high priority, keeping the Future for cancel. A null reference or a
 * collected Activity means nothing is submitted.
 */
package subtitle.task;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import app.concurrent.AppExecutors;
import app.concurrent.Priority;
import app.concurrent.PriorityRunnable;

import callback.FolderListCallback;

import com.titanx.videoplayerz.model.Video;
import com.titanx.videoplayerz.model.VideoFolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;

public class VideoLoader {

    private FolderListCallback listener;
    private WeakReference<Activity> activityRef;
    private Future loadTask;

    public VideoLoader(WeakReference<Activity> activityRef, FolderListCallback listener) {
        this.activityRef = activityRef;
        this.listener = listener;
    }

    public void cancel() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    public void loadVideos() {
        if (activityRef != null) {
            final Activity activity = activityRef.get();
            if (activity != null) {
                loadTask = AppExecutors.getInstance().ioExecutor().submit(new PriorityRunnable(Priority.HIGH) {
                    @Override
                    public void run() {
                        ArrayList<VideoFolder> folders = new ArrayList<>();
                        List<Video> videos = new ArrayList<>();
                        String[] projection = new String[]{MediaStore.Video.Media.DATA,
                                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media._ID};
                        List<String> listDirectory = new ArrayList<>();
                        // All rows are requested with no selection or sort order, and only path,
                        // display name and id are read.
                        Cursor cursor = activity.getContentResolver().query(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                projection,
                                null,
                                null,
                                null);
                        if (cursor != null) {
                            try {
                                // On an empty cursor, moveToFirst fails and the first read throws.
                                // The catch absorbs it, so the scan ends with no folders and calls
                                // onNoFolders.
                                cursor.moveToFirst();
                                do {
                                    String dataVideo = cursor.getString(cursor
                                            .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                                    String videoName = cursor.getString(cursor
                                            .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                                    String videoId = cursor.getString(cursor
                                            .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                                    File fileDirectory = new File(dataVideo);
                                    File directory = new File(fileDirectory.getParent());
                                    // The thumbnail is generated from the file itself, then scaled
                                    // and cropped to 64x64. OutOfMemoryError is caught separately,
                                    // so a memory failure ends the scan but keeps the videos
                                    // gathered so far.
                                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(dataVideo, MediaStore.Video.Thumbnails.MINI_KIND);
                                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, 64, 64);
                                    // Only the id, paths, names and thumbnail are filled;
                                    // duration, size, date, MIME type and resolution are empty
                                    // strings.
                                    Video video = new Video(videoId, directory.getAbsolutePath(),
                                            directory.getName(), videoName, dataVideo, bitmap, "", "",
                                            "", "", "");
                                    videos.add(video);
                                    listDirectory.add(directory.getAbsolutePath());
                                } while (cursor.moveToNext());
                            } catch (OutOfMemoryError error) {
                                error.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                cursor.close();
                            }
                        }
                        // Passing the directories through a HashSet removes duplicates but loses
                        // their order, so folder order is unspecified.
                        Set<String> hashSet = new HashSet<>(listDirectory);
                        listDirectory.clear();
                        listDirectory.addAll(hashSet);
                        for (int i = 0; i < listDirectory.size(); i++) {
                            VideoFolder folder = new VideoFolder(listDirectory.get(i),
                                    new File(listDirectory.get(i)).getName());
                            // Each folder scans the full video list. Because parent paths are
                            // compared exactly, every video lands in exactly one folder.
                            for (int j = 0; j < videos.size(); j++) {
                                if (videos.get(j).getParentPath().equals(folder.getPathFolder())) {
                                    folder.getVideos().add(videos.get(j));
                                }
                            }
                            folders.add(folder);
                        }
                        // Exactly one of onFolders and onNoFolders fires per completed scan.
                        if (folders.size() > 0) {
                            listener.onFolders(folders);
                        } else {
                            listener.onNoFolders();
                        }
                    }
                });
            }
        }
    }
}
