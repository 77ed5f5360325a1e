package callback;

import subtitle.model.SubtitleParser;

import java.io.InputStream;

public interface StreamLoadCallback {
    /**
     * Hands over a stream together with its format name and entry.
     */
    void onStreamLoaded(InputStream inputStream, String format, SubtitleParser subtitleEntry);
}
