package callback;

/**
 * Callback for successful or not results.
 */
public interface ResultCallback {
    void onSuccess(String response);

    /**
     * Has no argument, so this path delivers no response string.
     */
    void onEmpty();
}
