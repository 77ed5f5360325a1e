package subtitle.model;

import java.util.ArrayList;

/**
 * Writes the entries as SubRip: index, "hh:mm:ss,mmm --> hh:mm:ss,mmm", text and a blank line each.
 */
public class LinesConverter {

    public String[] convert(ParsedSubtitle subtitle) {
        String[] times = new TimesConverter().convert(subtitle);
        String[] texts = new TextConverter().convert(subtitle);
        ArrayList<String> lines = new ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            lines.add(String.valueOf(i + 1));
            lines.add(times[i]);
            lines.add(texts[i]);
            lines.add("");
        }
        return lines.toArray(new String[0]);
    }
}
