package subtitle.model;

import java.util.ArrayList;

/**
 * Writes the entries as SubRip: index, "hh:mm:ss,mmm --> hh:mm:ss,mmm", text and a blank line each.
 */
public class LinesConverter {

    public String[] convert(ParsedSubtitle subtitle) {
        ArrayList<String> lines = new ArrayList<>();
        int index = 1;
        for (SubtitleSearch entry : subtitle.entriesByIndex.values()) {
            lines.add(String.valueOf(index++));
            lines.add(entry.first.toSrt() + " --> " + entry.second.toSrt());
            lines.add(entry.language);
            lines.add("");
        }
        return lines.toArray(new String[0]);
    }
}
