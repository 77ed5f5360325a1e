package callback;

import com.titanx.videoplayerz.model.Video;

import java.util.ArrayList;

/**
 * Callback for loaded video lists.
 */
public interface VideoListCallback {
    void onVideos(ArrayList<Video> videos);

    /**
     * Has no argument, so listeners receive no list on this path.
     */
    void onNoVideos();
}
