/*
 * Holds one parsed subtitle's metadata, error state, style table and index-ordered entries. Each
 * getter and toBytes creates a new converter object and passes this instance to it.
 */
package subtitle.model;

import java.util.Hashtable;
import java.util.TreeMap;

public class ParsedSubtitle {

    public String format;
    public String version;
    public String title;
    public String author;
    public String language;
    public String encoding;
    public boolean strict = false;
    public boolean hasErrors;
    public int errorCount = 0;
    public Hashtable<String, Style> styleTable = new Hashtable<String, Style>();
    public Hashtable<String, Entry> entryTable = new Hashtable<String, Entry>();
    public TreeMap<Integer, SubtitleSearch> entriesByIndex = new TreeMap<Integer, SubtitleSearch>();

    public String errorLog = "List of non fatal errors produced during parsing:\n\n";

    protected ParsedSubtitle() {
    }

    /**
     * Rebuilds styleTable from the styles that entriesByIndex refers to, walking entries in
     * ascending index order. The first entry that uses a style name supplies the stored object,
     * and entries without a style are skipped. The old table is replaced as a whole rather than
     * merged.
     */
    protected void buildLookup() {
        Hashtable<String, Style> styleTable = new Hashtable<String, Style>();
        for (SubtitleSearch entry : entriesByIndex.values()) {
            if (entry.style != null) {
                String styleName = entry.style.name;
                if (!styleTable.containsKey(styleName)) {
                    styleTable.put(styleName, entry.style);
                }
            }
        }
        this.styleTable = styleTable;
    }

    public String[] getLines() {
        return new LinesConverter().convert(this);
    }

    public String[] getTimes() {
        return new TimesConverter().convert(this);
    }

    public String[] getStyles() {
        return new StylesConverter().convert(this);
    }

    public byte[] toBytes() {
        return new BytesConverter().convert(this);
    }

    public String[] getText() {
        return new TextConverter().convert(this);
    }
}
