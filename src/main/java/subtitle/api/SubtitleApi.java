package subtitle.api;

import e.c.e.l_2;

import h.a.y;

import java.util.Map;

import l.d0;

import o.s.e_2;
import o.s.f_2;
import o.s.i_2;
import o.s.k_2;
import o.s.o_2;
import o.s.q;
import o.s.s;
import o.s.u;
import o.s.x;

public interface SubtitleApi {
    @f_2("/youtube/v3/playlistItems")
    y<l_2> listPlaylistItems(@u Map<String, String> queryParams);


    @f_2
    y<l_2> fetchUrl(@x String url);

    @k_2("Content-Type: application/x-www-form-urlencoded")
    @o_2("/api/v2/get_link_yt")
    @e_2
    y<l_2> postLinkYt(@o.s.d_2 Map<String, String> queryParams);

    @o_2("{fullUrl}")
    @e_2
    y<String> postFullUrl(@s(value = "fullUrl", encoded = true)  String url, @o.s.d_2 Map<String, String> queryParams);

    /**
     * Same path shape as searchImdb. The two differ only by the prefix on the first value,
     * "query-" or "imdbid-", which SubtitleRequests adds.
     */
    @f_2("/search/{query}/{language}")
    y<l_2> searchQuery(@s("query") String query, @s("language") String language, @i_2("user-agent") String ua);

    @f_2("/search/{episode}/{query}/{season}/{language}")
    y<l_2> searchEpisodeQuery(@s("episode") String episode, @s("query") String query, @s("season") String season, @s("language") String language, @i_2("user-agent") String ua);

    @f_2("/search/{imdbid}/{language}")
    y<l_2> searchImdb(@s("imdbid") String imdb, @s("language") String language, @i_2("user-agent") String ua);

    /**
     * Parameters list season before imdbid, but each value goes to the placeholder with its name,
     * so the path order stays episode, imdbid, season, language.
     */
    @f_2("/search/{episode}/{imdbid}/{season}/{language}")
    y<l_2> searchEpisodeImdb(@s("episode") String episode, @s("season") String season, @s("imdbid") String imdb, @s("language") String language, @i_2("user-agent") String ua);

    @o.s.l_2
    @o_2("/file/upload")
    y<l_2> uploadFile(@q("partner_code") d0 id, @q("request_time") d0 time, @q("filename") d0 file, @q("hash") d0 hash, @q l.y.b_2 filePart);
}
