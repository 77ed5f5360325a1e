/*
 * Plays one video with the standard media controls and resumes it where it was last left. onCreate
 * looks up the saved position for the key and seeks there. onPause writes the current position and
 * duration back before pausing.
 */
package com.titanx.videoplayerz.player;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.titan.videoplayer.R;
import com.titanx.videoplayerz.model.Recent;

import database.DatabaseHelper;

/**
 * Plays extra "path" (a file or a URL) and keeps its position in the recent table, keyed by extra
 * "id" (the media store's id) or, without one, by the path.
 */
public class PlayerActivity extends Activity {
    private VideoView videoView;
    private DatabaseHelper databaseHelper;
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        setTitle(getIntent().getStringExtra("name"));
        String path = getIntent().getStringExtra("path");
        String id = getIntent().getStringExtra("id");
        // An empty or absent id falls back to the path, so streams and files without an id still
        // get a key.
        key = TextUtils.isEmpty(id) ? path : id;
        databaseHelper = new DatabaseHelper(this);
        videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(path);
        long position = databaseHelper.getPosition(key);
        // Only a positive position seeks, so 0 plays from the start; the cast limits it to int
        // milliseconds.
        if (position > 0) {
            videoView.seekTo((int) position);
        }
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Recent recent = new Recent();
        recent.setId(key);
        // Read before pause, so the saved position is where playback stopped.
        recent.setCurrentPos(String.valueOf(videoView.getCurrentPosition()));
        recent.setDuration(String.valueOf(videoView.getDuration()));
        databaseHelper.saveRecent(recent);
        videoView.pause();
    }
}
