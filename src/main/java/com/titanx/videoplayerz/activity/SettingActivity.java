/*
 * Lets the user pick a subtitle colour and size from two horizontal lists, saving each tap at once
 * and marking the stored choice when the screen opens.
 */
package com.titanx.videoplayerz.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ColorAdapter;
import app.adapter.LinkAdapter;
import app.config.preference.AppPreferences;

import callback.PositionCallback;

import com.titan.videoplayer.R;

import constants.AppConstants;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Subtitle settings: the colour is stored under COLOR_SUB, the index of the size under INDEX_SUB_SIZE.
 */
public class SettingActivity extends Activity {
    /**
     * Each entry is turned into an int by Color.parseColor before it is stored or compared, so
     * preferences hold the int, not the string.
     */
    private static final ArrayList<String> COLORS = new ArrayList<>(Arrays.asList("#FFFFFF", "#FFFF00", "#00FF00", "#00FFFF", "#FF0000"));
    /**
     * Only the position in this list is saved, so reordering it changes what saved settings mean.
     */
    private static final ArrayList<String> SIZES = new ArrayList<>(Arrays.asList("12", "14", "16", "18", "20", "24"));

    private AppPreferences settings;
    private ColorAdapter colorAdapter;
    private LinkAdapter sizeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        settings = new AppPreferences(this);

        colorAdapter = new ColorAdapter(COLORS, new PositionCallback() {
            @Override
            public void onPosition(int position) {
                // Saves first, then moves the highlight; only the tapped row is rebound.
                settings.putInt(AppConstants.COLOR_SUB, Color.parseColor(COLORS.get(position)));
                colorAdapter.setSelectedPosition(position);
                colorAdapter.notifyItemChanged(position);
            }
        });
        // Compares the stored int with each colour. A never-set preference reads 0, which no
        // opaque colour here equals, so nothing is highlighted.
        for (int i = 0; i < COLORS.size(); i++) {
            if (Color.parseColor(COLORS.get(i)) == settings.getInt(AppConstants.COLOR_SUB)) {
                colorAdapter.setSelectedPosition(i);
            }
        }
        RecyclerView colorList = findViewById(R.id.rvColor);
        colorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorList.setAdapter(colorAdapter);

        sizeAdapter = new LinkAdapter(SIZES, new ColorSelectListener() {
            @Override
            public void onColorSelected(int position) {
                settings.putInt(AppConstants.INDEX_SUB_SIZE, position);
                sizeAdapter.setSelectedIndex(position);
                // Rebinds every row so the previous highlight is cleared too.
                sizeAdapter.notifyDataSetChanged();
            }
        });
        // An unset preference reads 0, which selects the first size, "12".
        sizeAdapter.setSelectedIndex(settings.getInt(AppConstants.INDEX_SUB_SIZE));
        RecyclerView sizeList = findViewById(R.id.rvSize);
        sizeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sizeList.setAdapter(sizeAdapter);
    }

    public interface ColorSelectListener {
        void onColorSelected(int position);
    }
}
