/*
 * Checked exception whose getLocalizedMessage returns the stored constructor text instead of
 * deferring to getMessage.
 */
package subtitle.model;

public class SubtitleException extends Exception {
    private static final long serialVersionUID = 6798827566637277804L;
    private String message;
    public SubtitleException(String message) {
        super(message);
        this.message = message;
    }
    @Override
    public String getLocalizedMessage() {
        return message;
    }
}
