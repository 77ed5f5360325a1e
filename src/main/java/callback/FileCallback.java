/*
 * Defines a single callback that hands over a resulting file.
 */
package callback;

import java.io.File;

public interface FileCallback {
        void onFile(File file);
    }
