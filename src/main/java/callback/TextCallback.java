/*
 * Callback that delivers a single piece of text to a listener.
 */
package callback;

public interface TextCallback {
    void onText(String text);
}
