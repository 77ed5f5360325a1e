/*
 * Formats each entry's start and end with toSrt, as in "00:00:01,500 --> 00:00:03,000", walking
 * entriesByIndex like TextConverter.
 */
package subtitle.model;

import java.util.ArrayList;

/**
 * One "start --> end" line per entry.
 */
public class TimesConverter {

    public String[] convert(ParsedSubtitle subtitle) {
        ArrayList<String> times = new ArrayList<>();
        for (SubtitleSearch entry : subtitle.entriesByIndex.values()) {
            times.add(entry.start.toSrt() + " --> " + entry.end.toSrt());
        }
        return times.toArray(new String[0]);
    }
}
