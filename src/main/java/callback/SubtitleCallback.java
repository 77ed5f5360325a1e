package callback;

import com.titanx.videoplayerz.model.Subtitles;

/**
 * Callback for receiving subtitles
 */
public interface SubtitleCallback {
    void onSubtitles(Subtitles subtitles);

    /**
     * Has no argument, so listeners receive no Subtitles object here.
     */
    void onNoSubtitles();
}
