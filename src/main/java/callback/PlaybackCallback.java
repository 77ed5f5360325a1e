package callback;

import e.c.e.l_2;

/**
 * One hook takes no data; the other receives the response object.
 */
public interface PlaybackCallback {
    void onPrepare();

    void onSourceReady(l_2 response);
}
