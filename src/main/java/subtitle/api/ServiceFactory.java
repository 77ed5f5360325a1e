package subtitle.api;

import java.io.IOException;

import l.c0;
import l.e0;
import l.w;
import l.z;

import o.n_2;
import o.q.a.h_2;

public class ServiceFactory {

    private static z openSubtitlesClient = null;
    private static z clipWatchingClient = null;
    private static z userAgentClient = null;
    private static SubtitleApi clipWatchingApi = null;
    private static SubtitleApi clipWatchingUaApi = null;
    /**
     * Public and built on first use. Setting it to null makes the next getOpenSubtitlesApi call
     * rebuild the API on the existing client.
     */
    public static SubtitleApi openSubtitlesApi = null;
    private static SubtitleApi vttFilesApi = null;

    /**
     * The interceptor reads this on every request, so a new value applies to later calls without
     * rebuilding the client.
     */
    public static String userAgent =
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 11_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.88 Safari/537.36";

    public static SubtitleApi getClipWatchingApi() {
        if (clipWatchingApi == null) {
            if (clipWatchingClient == null) {
                clipWatchingClient = new z.b_2().d();
            }
            // Built on the first call and reused after that. The client is created only if no
            // earlier build left one.
            clipWatchingApi = new n_2.b_2().c("https://clipwatching.com").b(o.r.a.a.d()).a(h_2.e()).h(clipWatchingClient).e().g(SubtitleApi.class);
        }

        return clipWatchingApi;
    }

    /**
     * Same base URL as getClipWatchingApi but a separate client, so only calls through this
     * instance get the User-Agent header.
     */
    public static SubtitleApi getClipWatchingUaApi() {
        if (clipWatchingUaApi == null) {
            if (userAgentClient == null) {
                // Set header interceptor
                w headerInterceptor = new w() {
                    @Override
                    public e0 a(w.a chain) throws IOException {
                        c0 originalRequest = chain.k();

                        c0 requestWithUserAgent = originalRequest.h()
                                .a("User-Agent", userAgent)
                                .b();

                        return chain.c(requestWithUserAgent);
                    }
                };
                userAgentClient = new z.b_2().a(headerInterceptor).d();
            }
            clipWatchingUaApi = new n_2.b_2().c("https://clipwatching.com").b(o.r.b.c_2.d()).a(h_2.e()).h(userAgentClient).e().g(SubtitleApi.class);
        }

        return clipWatchingUaApi;
    }

    public static SubtitleApi getOpenSubtitlesApi() {
        if (openSubtitlesApi == null) {
            if (openSubtitlesClient == null) {
                l.l0.a httpLoggingInterceptor = new l.l0.a();
                httpLoggingInterceptor.e(l.l0.a.a_2.BODY);
                openSubtitlesClient = new z.b_2().a(httpLoggingInterceptor).d();
            }
            openSubtitlesApi = new n_2.b_2().c("https://rest.opensubtitles.org").b(o.r.a.a.d()).a(h_2.e()).h(openSubtitlesClient).e().g(SubtitleApi.class);
        }

        return openSubtitlesApi;
    }

    /**
     * Unlike the others, this client is held only inside the API instance, so it is built once,
     * together with vttFilesApi.
     */
    public static SubtitleApi getVttFilesApi() {
        if (vttFilesApi == null) {
            // Rebuild each request with its original method and body
            w headerInterceptor = new w() {
                @Override
                public e0 a(w.a chain) throws IOException {
                    c0 original = chain.k();

                    c0 request = original.h()
                            .j(original.g(), original.a()).b();

                    return chain.c(request);
                }
            };

            z vttFilesClient = new z.b_2().a(headerInterceptor).d();
            vttFilesApi = new n_2.b_2().c("https://upload.example").b(o.r.a.a.d()).a(h_2.e()).h(vttFilesClient).e().g(SubtitleApi.class);
        }

        return vttFilesApi;
    }
}
