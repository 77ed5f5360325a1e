/*
 * One video as listed from storage, plus state the screens change later: playback progress and
 * whether its row is selected. Everything fixed at creation comes through the constructor; only
 * currentPosition, percent and selected have setters.
 */
package com.titanx.videoplayerz.model;

import android.graphics.Bitmap;

public class Video {
    /**
     * Passed to PlayerActivity as extra "id"; it is a string, not a number.
     */
    private String id;
    private String parentPath;
    private String parentName;
    private String name;
    private String path;
    private Bitmap thumb;
    private String time;
    /**
     * Shown with a " bytes" suffix in DetailFolderActivity's details dialog.
     */
    private String size;
    private String dateAdded;
    private String mimeType;
    private String resolution;
    /**
     * Write-only here, since there is no getter.
     */
    private long currentPosition;
    private int percent;
    /**
     * Toggled by DetailFolderActivity's onItemSelect; it starts false.
     */
    private boolean selected;

    /**
     * Eleven arguments, eight of them strings in a row. A swapped pair still compiles, so keep the
     * order time, size, dateAdded, mimeType, resolution.
     */
    public Video(String id, String parentPath, String parentName, String name, String path, Bitmap thumb,
                 String time, String size, String dateAdded, String mimeType, String resolution) {
        this.id = id;
        this.parentPath = parentPath;
        this.parentName = parentName;
        this.name = name;
        this.path = path;
        this.thumb = thumb;
        this.time = time;
        this.size = size;
        this.dateAdded = dateAdded;
        this.mimeType = mimeType;
        this.resolution = resolution;
    }

    public String getId() {
        return id;
    }

    public String getParentPath() {
        return parentPath;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Bitmap getThumb() {
        return thumb;
    }

    public String getTime() {
        return time;
    }

    public String getSize() {
        return size;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getResolution() {
        return resolution;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
