/*
 * Collects each entry's text from entriesByIndex in the order the map yields, the same walk
 * TimesConverter makes.
 */
package subtitle.model;

import java.util.ArrayList;

/**
 * Each entry's text, in order.
 */
public class TextConverter {

    public String[] convert(ParsedSubtitle subtitle) {
        ArrayList<String> texts = new ArrayList<>();
        for (SubtitleSearch entry : subtitle.entriesByIndex.values()) {
            texts.add(entry.text);
        }
        return texts.toArray(new String[0]);
    }
}
