/*
 * Callback that delivers a single integer position to its listener.
 */
package callback;

public interface PositionCallback {
    void onPosition(int position);
}
