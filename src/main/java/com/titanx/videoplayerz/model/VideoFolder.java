package com.titanx.videoplayerz.model;

import java.util.ArrayList;

/**
 * A folder that holds videos; the list starts empty and is never null.
 */
public class VideoFolder {
    private String pathFolder;
    private String nameFolder;
    private ArrayList<Video> videos = new ArrayList<>();

    public VideoFolder(String pathFolder, String nameFolder) {
        this.pathFolder = pathFolder;
        this.nameFolder = nameFolder;
    }

    public String getPathFolder() {
        return pathFolder;
    }

    public String getNameFolder() {
        return nameFolder;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }
}
