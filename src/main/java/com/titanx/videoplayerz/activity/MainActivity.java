/*
 * Hosts the folder list and drawer fragments, and makes folder loading wait on runtime
 * permissions. handlePermissionRequest either loads straight away or asks the system. The system's
 * answer returns through onRequestPermissionsResult, which loads the folders or shows the empty
 * state. The menu entry passes the inverted list/grid flag to the folder fragment.
 */
package com.titanx.videoplayerz.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.config.preference.AppPreferences;

import com.titan.videoplayer.R;

import constants.AppConstants;

import fragment.DrawerFragment;
import fragment.VideoFolderFragment;

/**
 * The launcher: the folder list, with the drawer beside it.
 */
public class MainActivity extends FragmentActivity {
    private static final int MENU_VIEW_MODE = 1;

    /**
     * Set in both branches of onCreate; every later call goes through it.
     */
    private VideoFolderFragment videoFolderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores both fragments itself, so adding them
        // again would stack duplicates; only the reference is looked up.
        if (savedInstanceState == null) {
            videoFolderFragment = VideoFolderFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, videoFolderFragment)
                    .replace(R.id.drawer, DrawerFragment.newInstance())
                    .commit();
        } else {
            videoFolderFragment = (VideoFolderFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    /**
     * Loads the folders when every permission is granted, else asks for them.
     */
    public void handlePermissionRequest(int requestCode, String... permissions) {
        // One missing permission is enough to request the whole array again; the check stops at
        // the first miss.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
        }
        videoFolderFragment.loadFolders();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, counts as denied. Otherwise every
        // entry must be granted, so GRANTED plus DENIED gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            videoFolderFragment.loadFolders();
        } else {
            videoFolderFragment.showEmptyState();
        }
    }

    /**
     * Shows the banner slot; its view is a plain stand-in, no ad network is called.
     */
    public void loadAdMobBanner() {
        // Only changes visibility; nothing is loaded into the view.
        findViewById(R.id.adView).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_VIEW_MODE, Menu.NONE, "List / Grid");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_VIEW_MODE) {
            // A fresh AppPreferences reads the stored list flag and the fragment gets its inverse;
            // for example, a stored false asks for list view.
            videoFolderFragment.setListView(!new AppPreferences(this).getBoolean(AppConstants.VIEW_TYPE_MY_VIDEO));
            videoFolderFragment.refreshLayout();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
