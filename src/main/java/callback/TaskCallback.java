/*
 * Callback for task start, a string result, or no result.
 */
package callback;

public interface TaskCallback {
    void onNoResult();

    void onResult(String response);

    void onStart();
}
