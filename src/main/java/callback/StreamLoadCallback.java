package callback;

import app.config.subtitle.model.SubtitleEntry;

import java.io.InputStream;

public interface StreamLoadCallback {
    /**
     * Hands over a stream together with its format name and entry.
     */
    void onStreamLoaded(InputStream inputStream, String format, SubtitleEntry subtitleEntry);
}
