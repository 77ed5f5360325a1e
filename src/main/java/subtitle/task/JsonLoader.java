package subtitle.task;

import callback.PlaybackCallback;

import e.c.e.l_2;

import subtitle.api.SubtitleRequests;

public class JsonLoader {

    private PlaybackCallback listener;
    private h.a.p0.c_2 subscription;
    private String jsonUrl = "https://raw.githubusercontent.com/sample-dev/sample-repo/main/sample.json";

    public JsonLoader(PlaybackCallback listener) {
        this.listener = listener;
    }

    public void cancel() {
        if (subscription != null) {
            subscription.l();
        }
    }

    public void load() {
        subscription = SubtitleRequests.fetchByUrl(jsonUrl)
                .n5(h.a.z0.a.c())
                .F3(h.a.n0.e.a.b())
                .j5(new h.a.s0.g_2<l_2>() {
                    @Override
                    public void b(@h.a.o0.f_2 l_2 subtitleResponse) {
                        if (subtitleResponse != null) {
                            listener.onSourceReady(subtitleResponse);
                        } else {
                            listener.onPrepare();
                        }
                    }
                }, new h.a.s0.g_2<Throwable>() {
                    @Override
                    public void b(@h.a.o0.f_2 Throwable throwable) {
                        listener.onPrepare();
                    }
                });
    }
}
