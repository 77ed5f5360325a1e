package callback;

import subtitle.model.SubtitleParser;

import java.io.InputStream;

public interface StreamLoadCallback {
    /**
     * Hands over a stream together with its file name and parser.
     */
    void onStreamLoaded(InputStream inputStream, String fileName, SubtitleParser parser);
}
