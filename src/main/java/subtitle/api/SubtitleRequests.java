/*
 * Static entry points that build request values and route each call to the matching ServiceFactory
 * proxy. The OpenSubtitles searches turn plain arguments into key-prefixed path segments and send
 * a fixed user-agent header. The ClipWatching calls pass URLs through, and the upload forwards its
 * parts unchanged.
 */
package subtitle.api;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SubtitleRequests {

    public static Observable<JsonElement> fetchByUrl(String url) {
        return ServiceFactory.getClipWatchingApi().fetchUrl(url);
    }

    /**
     * Posts two form fields, query and an empty l, to url on the raw-string client that carries
     * the browser User-Agent.
     */
    public static Observable<String> postToUrl(String url, String query) {
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("query", query );
        queryMap.put("l", "");
        return ServiceFactory.getClipWatchingUaApi().postFullUrl(url, queryMap);
    }

    public static Observable<JsonElement> searchByImdbId(String imdbId, String language) {
        // For imdbId "123" and language "eng", the request path becomes
        // /search/imdbid-123/sublanguageid-eng.
        String imdb = "imdbid-" + imdbId;
        String lang = "sublanguageid-" + language;
        return ServiceFactory.getOpenSubtitlesApi().searchImdb(imdb, lang, "YOUR_USER_AGENT");
    }

    public static Observable<JsonElement> searchEpisodeByImdb(String season, String episode, String imdbId, String language) {
        String ep = "episode-" + episode;
        String se = "season-" + season;
        String imdb = "imdbid-" + imdbId;
        String lang = "sublanguageid-" + language;
        return ServiceFactory.getOpenSubtitlesApi().searchEpisodeImdb(ep, se, imdb, lang, "YOUR_USER_AGENT");
    }

    public static Observable<JsonElement> searchByQuery(String query, String language) {
        String q = "query-" + query;
        String lang = "sublanguageid-" + language;
        return ServiceFactory.getOpenSubtitlesApi().searchQuery(q, lang, "YOUR_USER_AGENT");
    }

    /**
     * For query "x", season "1" and episode "2", the result is
     * /search/episode-2/query-x/season-1/sublanguageid-eng; Retrofit binds by name, not argument
     * order.
     */
    public static Observable<JsonElement> searchEpisodeByQuery(String query, String season, String episode, String language) {
        String q = "query-" + query;
        String lang = "sublanguageid-" + language;
        String se = "season-" + season;
        String ep = "episode-" + episode;
        return ServiceFactory.getOpenSubtitlesApi().searchEpisodeQuery(ep, q, se, lang, "YOUR_USER_AGENT");
    }

    public static Observable<JsonElement> uploadSubtitle(
      RequestBody partnerCode, RequestBody
      requestTime, RequestBody filename, RequestBody hash, MultipartBody.Part file) {
        return ServiceFactory.getVttFilesApi().uploadFile(partnerCode, requestTime, filename, hash, file);
    }

}
