package callback;

/**
 * Three hooks around a task that yields one String response.
 */
public interface TaskCallback {
    void onStart();

    void onResult(String response);

    void onEnd();
}
