/*
 * Lazily builds and caches Retrofit proxies of SubtitleApi in static fields, one per host or
 * client setup. Each getter creates its OkHttpClient on first use, wires a converter (Gson for
 * JSON, scalars for raw strings) and the RxJava2 call adapter, then reuses the proxy on later
 * calls. SubtitleRequests is the caller that picks which getter serves each request.
 */
package subtitle.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServiceFactory {

    /**
     * Clients are cached apart from the proxies, so rebuilding a proxy reuses the existing client.
     */
    private static OkHttpClient openSubtitlesClient = null;
    private static OkHttpClient clipWatchingClient = null;
    private static OkHttpClient userAgentClient = null;
    private static SubtitleApi clipWatchingApi = null;
    private static SubtitleApi clipWatchingUaApi = null;
    /**
     * This field is public, unlike its siblings. Assigning null makes the next getOpenSubtitlesApi
     * call build a new proxy on the cached client, which picks up a changed openSubtitlesBaseUrl.
     */
    public static SubtitleApi openSubtitlesApi = null;
    private static SubtitleApi vttFilesApi = null;

    /**
     * The interceptor in getClipWatchingUaApi reads this field on every request, so changing it
     * affects later requests without rebuilding anything.
     */
    public static String userAgent =
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 11_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.88 Safari/537.36";

    /**
     * Base URLs, read when each API is first built.
     */
    public static String clipWatchingBaseUrl = "https://clipwatching.com";
    public static String openSubtitlesBaseUrl = "https://rest.opensubtitles.org";
    public static String vttFilesBaseUrl = "https://upload.example";

    /**
     * Plain client with no interceptors and a Gson converter, so responses must parse as JSON.
     */
    public static SubtitleApi getClipWatchingApi() {
        if (clipWatchingApi == null) {
            if (clipWatchingClient == null) {
                clipWatchingClient = new OkHttpClient.Builder().build();
            }
            clipWatchingApi = new Retrofit.Builder().baseUrl(clipWatchingBaseUrl).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(clipWatchingClient).build().create(SubtitleApi.class);
        }

        return clipWatchingApi;
    }

    /**
     * Uses the scalars converter so responses arrive as raw strings, as postFullUrl's
     * Observable<String> needs. Its client adds the browser User-Agent to every call.
     */
    public static SubtitleApi getClipWatchingUaApi() {
        if (clipWatchingUaApi == null) {
            if (userAgentClient == null) {
                // Set header interceptor
                Interceptor headerInterceptor = new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request originalRequest = chain.request();

                        // header() replaces any User-Agent already on the request rather than
                        // adding a second one.
                        Request requestWithUserAgent = originalRequest.newBuilder()
                                .header("User-Agent", userAgent)
                                .build();

                        return chain.proceed(requestWithUserAgent);
                    }
                };
                userAgentClient = new OkHttpClient.Builder().addInterceptor(headerInterceptor).build();
            }
            clipWatchingUaApi = new Retrofit.Builder().baseUrl(clipWatchingBaseUrl).addConverterFactory(ScalarsConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(userAgentClient).build().create(SubtitleApi.class);
        }

        return clipWatchingUaApi;
    }

    /**
     * Every request and response is logged in full at BODY level, bodies included.
     */
    public static SubtitleApi getOpenSubtitlesApi() {
        if (openSubtitlesApi == null) {
            if (openSubtitlesClient == null) {
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                openSubtitlesClient = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor).build();
            }
            openSubtitlesApi = new Retrofit.Builder().baseUrl(openSubtitlesBaseUrl).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(openSubtitlesClient).build().create(SubtitleApi.class);
        }

        return openSubtitlesApi;
    }

    /**
     * The client is held only in a local variable, not a field. It is still built once, because
     * the proxy that holds it is cached.
     */
    public static SubtitleApi getVttFilesApi() {
        if (vttFilesApi == null) {
            // Rebuild each request with its original method and body
            Interceptor headerInterceptor = new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request original = chain.request();

                    // Copies the original method and body, so the request that proceeds keeps the
                    // same URL, headers, method and body as the one Retrofit built.
                    Request request = original.newBuilder()
                            .method(original.method(), original.body()).build();

                    return chain.proceed(request);
                }
            };

            OkHttpClient vttFilesClient = new OkHttpClient.Builder().addInterceptor(headerInterceptor).build();
            vttFilesApi = new Retrofit.Builder().baseUrl(vttFilesBaseUrl).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(vttFilesClient).build().create(SubtitleApi.class);
        }

        return vttFilesApi;
    }
}
