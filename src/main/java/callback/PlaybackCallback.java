/*
 * Callback signalling preparation, then delivering a JSON source response.
 */
package callback;

import com.google.gson.JsonElement;

public interface PlaybackCallback {
    void onPrepare();

    void onSourceReady(JsonElement response);
}
