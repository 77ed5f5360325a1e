package app.util;

import java.net.URL;
import java.util.Locale;

public class FormatUtils {

    /**
     * 65000 gives "1:05"; an hour or more gives "h:mm:ss".
     */
    public static String formatDuration(int millis) {
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
    }

    /**
     * The last segment of the URL's path.
     */
    public static String nameFrom(URL url) {
        String path = url.getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
