/*
 * Declares the Retrofit endpoints that ServiceFactory turns into proxies. One interface serves
 * several base URLs, so each method only makes sense on the host its proxy targets. Searches go to
 * the OpenSubtitles proxy, fetchUrl and postFullUrl to the ClipWatching ones, and uploadFile to
 * the upload host.
 */
package subtitle.api;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface SubtitleApi {
    @GET("/youtube/v3/playlistItems")
    Observable<JsonElement> listPlaylistItems(@QueryMap Map<String, String> queryParams);


    @GET
    Observable<JsonElement> fetchUrl(@Url String url);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/api/v2/get_link_yt")
    @FormUrlEncoded
    Observable<JsonElement> postLinkYt(@FieldMap Map<String, String> queryParams);

    /**
     * With encoded=true the value is inserted without escaping, so slashes and query characters in
     * url pass through as written.
     */
    @POST("{fullUrl}")
    @FormUrlEncoded
    Observable<String> postFullUrl(@Path(value = "fullUrl", encoded = true)  String url, @FieldMap Map<String, String> queryParams);

    /**
     * Each path segment receives a prefixed value built by SubtitleRequests, such as query-… and
     * sublanguageid-…. Retrofit escapes these because encoded defaults to false.
     */
    @GET("/search/{query}/{language}")
    Observable<JsonElement> searchQuery(@Path("query") String query, @Path("language") String language, @Header("user-agent") String ua);

    @GET("/search/{episode}/{query}/{season}/{language}")
    Observable<JsonElement> searchEpisodeQuery(@Path("episode") String episode, @Path("query") String query, @Path("season") String season, @Path("language") String language, @Header("user-agent") String ua);

    @GET("/search/{imdbid}/{language}")
    Observable<JsonElement> searchImdb(@Path("imdbid") String imdb, @Path("language") String language, @Header("user-agent") String ua);

    /**
     * The parameter order differs from the path order, but Retrofit binds by name, so season still
     * lands in the last-but-one segment.
     */
    @GET("/search/{episode}/{imdbid}/{season}/{language}")
    Observable<JsonElement> searchEpisodeImdb(@Path("episode") String episode, @Path("season") String season, @Path("imdbid") String imdb, @Path("language") String language, @Header("user-agent") String ua);

    /**
     * The four named parts are sent as separate form-data fields, alongside the raw file part.
     */
    @Multipart
    @POST("/file/upload")
    Observable<JsonElement> uploadFile(@Part("partner_code") RequestBody id, @Part("request_time") RequestBody time, @Part("filename") RequestBody file, @Part("hash") RequestBody hash, @Part MultipartBody.Part filePart);
}
