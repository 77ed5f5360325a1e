package callback;

import java.io.File;

/**
 * Callback for progress, completion and the resulting file.
 */
public interface DownloadCallback {
    /**
     * Progress arrives as a plain int, with no range fixed here.
     */
    void onProgress(int progress);

    void onComplete();

    void onSaved(File file);
}
