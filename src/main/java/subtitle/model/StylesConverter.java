/*
 * Parses SubStation Alpha text line by line into a ParsedSubtitle and writes one back as lines.
 * parse tracks the current [section] header and routes each "Key: value" line by section: script
 * info fills title, version and author, and style lines fill styleTable. Dialogue lines become
 * SubtitleSearch entries through parseDialogue. Bad dialogue goes to error, which throws or
 * records it according to the strict flag copied onto the subtitle.
 */
package subtitle.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads and writes SubStation Alpha scripts (.ssa, .ass): script info, styles and dialogue events.
 */
public class StylesConverter implements SubtitleParser {

    /**
     * When set, a bad line throws SubtitleException instead of being logged.
     */
    public boolean strict = false;

    @Override
    public ParsedSubtitle parse(String filePath, InputStream stream, String charset) throws IOException, SubtitleException {
        ParsedSubtitle subtitle = new ParsedSubtitle();
        subtitle.format = "SubStation Alpha";
        subtitle.encoding = charset;
        subtitle.strict = strict;
        // The charset is both used to decode here and stored as the subtitle's encoding, which
        // BytesConverter uses when writing.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset));
        String section = "";
        String styleFormat = null;
        String[] eventFormat = null;
        int lineNumber = 0;
        String line;
        while ((line = reader.readLine()) != null) {
            lineNumber++;
            // Strips a byte order mark wherever it appears, then trims, so section names and keys
            // compare exactly.
            line = line.replace("\uFEFF", "").trim();
            if (line.startsWith("[")) {
                section = line;
                continue;
            }
            int colon = line.indexOf(':');
            // Lines without a colon, such as blank lines, are skipped before the comment test; a
            // line starting with ";" is skipped too.
            if (colon < 0 || line.startsWith(";")) {
                continue;
            }
            String key = line.substring(0, colon).trim();
            // Splits at the first colon only, so colons inside a dialogue's text stay in the
            // value.
            String value = line.substring(colon + 1).trim();
            if (section.equals("[Script Info]")) {
                if (key.equals("Title")) {
                    subtitle.title = value;
                } else if (key.equals("ScriptType")) {
                    subtitle.version = value;
                } else if (key.equals("Original Script")) {
                    subtitle.author = value;
                }
            } else if (section.equals("[V4+ Styles]") || section.equals("[V4 Styles]")) {
                if (key.equals("Format")) {
                    styleFormat = value;
                } else if (key.equals("Style")) {
                    // The style's name is its first comma field. The whole value is kept as its
                    // definition, along with the Format line seen so far.
                    String name = value.split(",", 2)[0].trim();
                    subtitle.styleTable.put(name, new Style(name, styleFormat, value));
                }
            } else if (section.equals("[Events]")) {
                if (key.equals("Format")) {
                    // Stays null until a Format line appears, so parseDialogue rejects any
                    // Dialogue before it.
                    eventFormat = value.split(",");
                } else if (key.equals("Dialogue")) {
                    SubtitleSearch entry = parseDialogue(value, eventFormat, subtitle);
                    if (entry == null) {
                        error(subtitle, "line " + lineNumber + ": bad dialogue: " + line);
                    } else {
                        // Entries are keyed by start time in ms, and equal starts move to the next
                        // free key; for example, two entries at 5000 get 5000 and 5001.
                        int index = entry.start.mseconds;
                        while (subtitle.entriesByIndex.containsKey(index)) {
                            index++;
                        }
                        subtitle.entriesByIndex.put(index, entry);
                    }
                }
            }
        }
        subtitle.buildLookup();
        return subtitle;
    }

    /**
     * Returns null when the line does not fit the events' Format line or holds a bad time.
     */
    private SubtitleSearch parseDialogue(String value, String[] format, ParsedSubtitle subtitle) {
        if (format == null) {
            return null;
        }
        // The limit keeps commas in the last field whole: with ten format fields, the text "Hi,
        // there" stays one value.
        String[] values = value.split(",", format.length);
        if (values.length < format.length) {
            return null;
        }
        SubtitleSearch entry = new SubtitleSearch();
        try {
            for (int i = 0; i < format.length; i++) {
                String field = format[i].trim();
                if (field.equals("Start")) {
                    entry.start = SubtitleItem.fromAss(values[i]);
                } else if (field.equals("End")) {
                    entry.end = SubtitleItem.fromAss(values[i]);
                } else if (field.equals("Style")) {
                    // Looked up by trimmed name, so styles must come before the events that use
                    // them.
                    entry.style = subtitle.styleTable.get(values[i].trim());
                } else if (field.equals("Text")) {
                    entry.text = values[i];
                }
            }
        } catch (NumberFormatException exception) {
            return null;
        }
        // Both times are required; a missing Start or End column rejects the line.
        return entry.start != null && entry.end != null ? entry : null;
    }

    private void error(ParsedSubtitle subtitle, String message) throws SubtitleException {
        if (subtitle.strict) {
            throw new SubtitleException(message);
        }
        subtitle.errorLog += message + "\n";
        subtitle.errorCount++;
        subtitle.hasErrors = true;
    }

    @Override
    public String[] convert(ParsedSubtitle subtitle) {
        // A missing version is written as v4+. Any version without "+" keeps its own ScriptType,
        // the older section name and the Marked field.
        boolean v4plus = subtitle.version == null || subtitle.version.contains("+");
        ArrayList<String> lines = new ArrayList<>();
        lines.add("[Script Info]");
        lines.add("Title: " + (subtitle.title == null ? "" : subtitle.title));
        lines.add("ScriptType: " + (v4plus ? "v4.00+" : subtitle.version));
        if (subtitle.author != null) {
            lines.add("Original Script: " + subtitle.author);
        }
        lines.add("");
        lines.add(v4plus ? "[V4+ Styles]" : "[V4 Styles]");
        for (Style style : subtitle.styleTable.values()) {
            // True only right after the section header, so one Format line is written, taken from
            // the first style.
            if (lines.get(lines.size() - 1).startsWith("[")) {
                lines.add("Format: " + style.format);
            }
            lines.add("Style: " + style.definition);
        }
        lines.add("");
        lines.add("[Events]");
        lines.add("Format: " + (v4plus ? "Layer" : "Marked") + ", Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text");
        for (SubtitleSearch entry : subtitle.entriesByIndex.values()) {
            String style = entry.style == null ? "Default" : entry.style.name;
            // Ten fields matching the Format line above: layer, both times, style, empty Name,
            // zero margins, empty Effect and the text.
            lines.add("Dialogue: " + (v4plus ? "0" : "Marked=0") + "," + entry.start.toAss() + "," + entry.end.toAss() + ","
                    + style + ",,0,0,0,," + entry.text);
        }
        return lines.toArray(new String[0]);
    }
}
