/*
 * Callback for the loading, loaded and error stages of work.
 */
package callback;

public interface LoadCallback {
    void onLoading();

    void onLoaded();

    void onError(String message);

}
