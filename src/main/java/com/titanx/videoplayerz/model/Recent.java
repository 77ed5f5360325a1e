package com.titanx.videoplayerz.model;

/**
 * A saved playback position; every value is kept as a string, as the recent table stores it.
 */
public class Recent {
    private String id;
    private String currentPos;
    private String duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(String currentPos) {
        this.currentPos = currentPos;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
