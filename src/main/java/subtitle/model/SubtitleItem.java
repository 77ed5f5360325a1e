/*
 * Holds a time as whole milliseconds and converts it to and from the SubStation Alpha and SubRip
 * text forms.
 */
package subtitle.model;

import java.util.Locale;

/**
 * A point in time of a subtitle, in milliseconds.
 */
public class SubtitleItem {
    public int mseconds;

    public SubtitleItem(int mseconds) {
        this.mseconds = mseconds;
    }

    /**
     * Reads SubStation Alpha's "h:mm:ss.cc".
     */
    public static SubtitleItem fromAss(String value) {
        // Splitting on colon or dot must give exactly four parts. Any other shape, or a
        // non-number, throws NumberFormatException, which parseDialogue catches. For example,
        // "1:02:03.45" gives 3723450.
        String[] parts = value.trim().split("[:.]");
        if (parts.length != 4) {
            throw new NumberFormatException("not a h:mm:ss.cc time: " + value);
        }
        int hours = Integer.parseInt(parts[0]);
        int minutes = Integer.parseInt(parts[1]);
        int seconds = Integer.parseInt(parts[2]);
        int centiseconds = Integer.parseInt(parts[3]);
        return new SubtitleItem(((hours * 60 + minutes) * 60 + seconds) * 1000 + centiseconds * 10);
    }

    public String toAss() {
        // Centiseconds drop the last millisecond digit, so 3723450 gives "1:02:03.45", while toSrt
        // gives "01:02:03,450".
        return String.format(Locale.US, "%d:%02d:%02d.%02d", mseconds / 3600000, mseconds / 60000 % 60,
                mseconds / 1000 % 60, mseconds % 1000 / 10);
    }

    public String toSrt() {
        return String.format(Locale.US, "%02d:%02d:%02d,%03d", mseconds / 3600000, mseconds / 60000 % 60,
                mseconds / 1000 % 60, mseconds % 1000);
    }
}
