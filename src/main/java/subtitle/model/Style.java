package subtitle.model;

/**
 * A named style of a SubStation Alpha script, kept as its Style line and its section's Format line.
 */
public class Style {
    public String name;
    public String format;
    public String definition;

    public Style(String name, String format, String definition) {
        this.name = name;
        this.format = format;
        this.definition = definition;
    }
}
