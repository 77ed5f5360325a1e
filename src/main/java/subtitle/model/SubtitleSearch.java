package subtitle.model;

public class SubtitleSearch {
    public Style style;
    public SubtitleItem start;
    public SubtitleItem end;
    /**
     * text starts empty, not null. season and episode default to 0.
     */
    public String text = "";
    public TargetInfo target;
    public int season;
    public int episode;
    public SubtitleSearch() {

    }
}
