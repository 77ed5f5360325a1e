/*
 * Searches a subtitle site by scraping an HTML results page and reports each accepted link to the
 * callback as a Subtitles object. The search path, season and episode setters must run before
 * execute. doInBackground builds season-episode tags and appends the query to the search path,
 * then parses the page, calling onSubtitles from the background thread for each hit. A collected
 * Context or an empty search path does nothing. A page without result rows, or an error, calls
 * onNoSubtitles. Rows that all fail the episode filter produce no callback at all.
 */
package subtitle.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import callback.SubtitleCallback;

import com.titanx.videoplayerz.model.Subtitles;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SubsceneSearchTask extends AsyncTask<Void, Void, ArrayList<Subtitles>> {

    private WeakReference<Context> contextRef;
    private SubtitleCallback listener;
    private int mode;
    private String query;
    private String searchPath;
    private int season;
    private int episode;

    public SubsceneSearchTask(WeakReference<Context> contextRef, int mode, String query, SubtitleCallback listener) {
        this.listener = listener;
        this.mode = mode;
        this.query = query;
        this.contextRef = contextRef;
    }

    /**
     * Each entry is tagged UTF-8 with the site name as its source, and empty links are dropped.
     * doInBackground passes the query as countryName.
     */
    private void addSubtitle(String downloadLink, String name, String countryName) {
        if (!TextUtils.isEmpty(downloadLink)) {
            Subtitles subtitle = new Subtitles();
            subtitle.setName(name);
            subtitle.setLink_sub(downloadLink);
            subtitle.setEncoding("UTF-8");
            subtitle.setSources("Subscene");
            subtitle.setCountryName(countryName);
            listener.onSubtitles(subtitle);
        }
    }

    private void parseResults(String searchPath,
                              int mode,
                              String countryName,
                              String seId, String epiId) {
        try {
            ArrayList<Element> htmlElements = Jsoup.connect(searchPath)
                    .method(Connection.Method.GET)
                    .execute()
                    .parse()
                    .select(".a1");
            if (htmlElements != null && htmlElements.size() > 0) {
                for (Element htmlElement : htmlElements) {
                    Element mediaElement = htmlElement.selectFirst("a");
                    if (mediaElement != null) {
                        String downloadLink = mediaElement.attr("href");
                        if (!TextUtils.isEmpty(downloadLink)) {
                            String name = mediaElement.text();
                            // The filter reads the mode field rather than the mode parameter. In
                            // mode 1 a row is kept when its title contains either tag, so season 3
                            // episode 7 matches S03E07 or S3E07.
                            if (this.mode == 1) {
                                if (name.contains(seId) || name.contains(epiId)) {
                                    addSubtitle("https://subscene.com" + downloadLink, name, countryName);
                                }
                            } else {
                                addSubtitle("https://subscene.com" + downloadLink, name, countryName);
                            }
                        }
                    }
                }
            } else {
                if (listener != null) {
                    listener.onNoSubtitles();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            if (listener != null) {
                listener.onNoSubtitles();
            }
        }
    }

    @Override
    protected ArrayList<Subtitles> doInBackground(Void... params) {
        Context context = contextRef.get();
        if (context != null) {
            String sea = "";
            String epi = "";
            if (mode == 1) {
                // Builds two tags that share a zero-padded episode: sea has a zero-padded season
                // and epi an unpadded one. Season 2 episode 11 gives S02E11 and S2E11, and season
                // 12 episode 5 gives S12E05 for both. Outside mode 1 both tags stay empty.
                sea = season < 10 ? "S0".concat(String.valueOf(season)) : "S".concat(String.valueOf(season));
                String sea2 = "S".concat(String.valueOf(season));
                if (episode < 10) {
                    epi = "E0".concat(String.valueOf(episode));
                } else {
                    epi = "E".concat(String.valueOf(episode));
                }
                sea = sea.concat(epi);
                sea2 = sea2.concat(epi);
                epi = sea2;
            }
            try {
                if (!TextUtils.isEmpty(searchPath)) {
                    // The query is lower-cased and appended as a path segment without URL
                    // encoding.
                    parseResults(searchPath + "/" + query.toLowerCase(), 1, query, sea, epi);
                }
            } catch (NullPointerException exception) {
                exception.printStackTrace();
            } catch (IndexOutOfBoundsException exception) {

            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<Subtitles> subtitles) {
        super.onPostExecute(subtitles);
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public void setSearchPath(String searchPath) {
        this.searchPath = searchPath;
    }
}
