/*
 * Shows the videos of one folder in a grid or list and reloads them from the media store each time
 * the screen resumes. onCreate builds the adapter over the shared videos list. onResume starts a
 * FolderVideoLoader whose callbacks refill that list on the UI thread. Taps open PlayerActivity,
 * and the menu flips the list/grid preference, which applyViewMode turns into a span count.
 */
package com.titanx.videoplayerz.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.VideoRecyclerAdapter;
import app.config.preference.AppPreferences;

import callback.VideoListCallback;

import com.titan.videoplayer.R;
import com.titanx.videoplayerz.model.Video;
import com.titanx.videoplayerz.player.PlayerActivity;

import constants.AppConstants;

import subtitle.task.FolderVideoLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The videos of one folder, extra "item" (its path) titled by extra "name".
 */
public class DetailFolderActivity extends Activity {
    /**
     * Item id of the single menu entry, matched in onOptionsItemSelected.
     */
    private static final int MENU_VIEW_MODE = 1;

    /**
     * The adapter gets this same instance, so the list is filled and cleared in place and never
     * replaced, and the adapter must be notified after each change.
     */
    private final ArrayList<Video> videos = new ArrayList<>();
    private VideoRecyclerAdapter adapter;
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private View emptyText;
    private AppPreferences settings;
    private FolderVideoLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_folder);
        setTitle(getIntent().getStringExtra("name"));
        settings = new AppPreferences(this);
        recyclerView = findViewById(R.id.rvVideo);
        emptyText = findViewById(R.id.tvEmpty);
        adapter = new VideoRecyclerAdapter(videos, new VideoItemListener() {
            @Override
            public void onItemClick(int position) {
                Video video = videos.get(position);
                Intent intent = new Intent(DetailFolderActivity.this, PlayerActivity.class);
                intent.putExtra("name", video.getName());
                intent.putExtra("path", video.getPath());
                // The id lets PlayerActivity key the saved position by id rather than by path.
                intent.putExtra("id", video.getId());
                startActivity(intent);
            }

            @Override
            public void onItemOptionsClick(int position, View view) {
                Video video = videos.get(position);
                new AlertDialog.Builder(DetailFolderActivity.this)
                        .setTitle(video.getName())
                        .setMessage("Path: " + video.getPath() + "\nDuration: " + video.getTime()
                                + "\nResolution: " + video.getResolution() + "\nSize: " + video.getSize()
                                + " bytes\nType: " + video.getMimeType() + "\nAdded: " + video.getDateAdded())
                        .setPositiveButton("OK", null)
                        .show();
            }

            @Override
            public void onItemSelect(int position) {
                // Flips the flag on the model and redraws only that row.
                videos.get(position).setSelected(!videos.get(position).isSelected());
                adapter.notifyItemChanged(position);
            }
        });
        // Starts at one column; applyViewMode sets the real span right after.
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        applyViewMode();
    }

    /**
     * Reloads on every return, so progress saved by the player shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The folder path from extra "item" is the argument for the DATA column's LIKE clause. The
        // activity is held weakly, so a pending load does not keep a closed screen alive.
        loader = new FolderVideoLoader(new WeakReference<Activity>(this), MediaStore.Video.Media.DATA + " like ?",
                getIntent().getStringExtra("item"), new VideoListCallback() {
            @Override
            public void onVideos(final ArrayList<Video> loaded) {
                // The callback may arrive on the loader's thread, so the list is changed only on
                // the UI thread, where the adapter reads it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videos.clear();
                        videos.addAll(loaded);
                        emptyText.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onNoVideos() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the empty text changes here; rows from an earlier load stay in the
                        // list.
                        emptyText.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        loader.loadAsync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the activity is destroyed before its first onResume.
        if (loader != null) {
            loader.cancel();
        }
    }

    private void applyViewMode() {
        // A stored true means list mode with one column; false uses the column count from
        // R.integer.number_column_folder.
        int spanCount = settings.getBoolean(AppConstants.VIEW_TYPE_MY_VIDEO) ? 1 : getResources().getInteger(R.integer.number_column_folder);
        layoutManager.setSpanCount(spanCount);
        // The adapter is told the same span count, then every row is rebound.
        adapter.setViewMode(spanCount);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_VIEW_MODE, Menu.NONE, "List / Grid");
        return true;
    }

    /**
     * The list/grid toggle stores the preference and hands it back as "is_list".
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_VIEW_MODE) {
            // Inverts the stored flag and saves it before redrawing; for example, false (grid)
            // becomes true (list).
            boolean isList = !settings.getBoolean(AppConstants.VIEW_TYPE_MY_VIDEO);
            settings.putBoolean(AppConstants.VIEW_TYPE_MY_VIDEO, isList);
            applyViewMode();
            // The result carries the new mode back to the screen that started this one.
            setResult(RESULT_OK, new Intent().putExtra("is_list", isList));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Implemented in onCreate and passed to VideoRecyclerAdapter; each method receives the
     * position of the row.
     */
    public interface VideoItemListener {
        void onItemClick(int position);

        void onItemOptionsClick(int position, View view);

        void onItemSelect(int position);
    }
}
