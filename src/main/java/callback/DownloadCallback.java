package callback;

import java.io.File;

/**
 * Callback for the start, progress and the resulting file.
 */
public interface DownloadCallback {
    /**
     * Progress arrives as a plain int, with no range fixed here.
     */
    void onProgress(int progress);

    void onStart();

    void onSaved(File file);
}
