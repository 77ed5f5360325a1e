package subtitle.model;

public class SubtitleSearch {
    public Style source;
    public SubtitleItem first;
    public SubtitleItem second;
    /**
     * language starts empty, not null. season and episode default to 0.
     */
    public String language = "";
    public TargetInfo target;
    public int season;
    public int episode;
    public SubtitleSearch() {

    }
}
